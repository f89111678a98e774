/*
 * Extra call details that CallRecordDaoModel.newInstance fills and serializes into the exparams
 * JSON string. isCallSuccess and isVideo are ints rather than booleans: newInstance sets
 * isCallSuccess to 1 or 0 and isVideo to the call type value.
 */
package com.huawei.hwmconf.sdk.dao.model;

import com.huawei.hwmfoundation.base.BaseModel;

public class CallRecordExparamDaoModel extends BaseModel {

    private int isCallSuccess;

    /**
     * Defaults to empty so the name is never null when unset.
     */
    private String callUserName = "";

    private int isVideo;

    private int contact_id;

    public int getIsCallSuccess() {
        return isCallSuccess;
    }

    public void setIsCallSuccess(int isCallSuccess) {
        this.isCallSuccess = isCallSuccess;
    }

    public String getCallUserName() {
        return callUserName;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getContact_id() {
        return contact_id;
    }

    public void setContact_id(int contact_id) {
        this.contact_id = contact_id;
    }
}
