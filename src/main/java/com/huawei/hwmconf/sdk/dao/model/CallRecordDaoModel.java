/*
 * Holds one call-history row and builds it from a finished call's CallInfo, packing extra details
 * as a JSON string in exparams. ConfUserDaoImpl.saveCallRecord serializes an instance with
 * GsonUtil, so the field names here shape the stored record.
 */
package com.huawei.hwmconf.sdk.dao.model;

import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmfoundation.base.BaseModel;
import com.huawei.hwmfoundation.utils.GsonUtil;

public class CallRecordDaoModel extends BaseModel {

    private int id;

    /**
     * Text fields default to an empty string, so the ones newInstance leaves unset, such as
     * peeraccount, callernumber, confid and groupid, are stored as empty rather than null.
     */
    private String peeraccount = "";

    private int iscallout;

    private String callernumber = "";

    private String calleenumber = "";

    private String confid = "";

    private String confpasscode = "";

    private String confmembers = "";

    private String groupid = "";

    /**
     * Copied straight from CallInfo.getStartTime and also used as the base for duration.
     */
    private long starttime;

    @Deprecated
    private int callstate;

    private int calltype;

    private int duration;

    private String exparams = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPeeraccount() {
        return peeraccount;
    }

    public void setPeeraccount(String peeraccount) {
        this.peeraccount = peeraccount;
    }

    public int getIscallout() {
        return iscallout;
    }

    public void setIscallout(int iscallout) {
        this.iscallout = iscallout;
    }

    public String getCallernumber() {
        return callernumber;
    }

    public void setCallernumber(String callernumber) {
        this.callernumber = callernumber;
    }

    public String getCalleenumber() {
        return calleenumber;
    }

    public void setCalleenumber(String calleenumber) {
        this.calleenumber = calleenumber;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getConfpasscode() {
        return confpasscode;
    }

    public void setConfpasscode(String confpasscode) {
        this.confpasscode = confpasscode;
    }

    public String getConfmembers() {
        return confmembers;
    }

    public void setConfmembers(String confmembers) {
        this.confmembers = confmembers;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    @Deprecated
    public int getCallstate() {
        return callstate;
    }

    @Deprecated
    public void setCallstate(int callstate) {
        this.callstate = callstate;
    }

    public int getCalltype() {
        return calltype;
    }

    public void setCalltype(int calltype) {
        this.calltype = calltype;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExparams() {
        return exparams;
    }

    public void setExparams(String exparams) {
        this.exparams = exparams;
    }

    /**
     * Returns null for a null call, so callers must check before saving.
     */
    public static CallRecordDaoModel newInstance(CallInfo callInfo) {
        if (callInfo == null) {
            return null;
        }

        CallRecordDaoModel callRecordDaoModel = new CallRecordDaoModel();

        callRecordDaoModel.setCalleenumber(callInfo.getPeerInfo().getPeerNumber());
        // Every built record starts with id 0.
        callRecordDaoModel.setId(0);
        callRecordDaoModel.setStarttime(callInfo.getStartTime());
        // callstate is deprecated but is still filled from CallInfo.
        callRecordDaoModel.setCallstate(callInfo.getCallState());
        CallRecordExparamDaoModel callRecordExparamDaoModel = new CallRecordExparamDaoModel();
        // isVideo receives the raw call type, the same value later put in calltype, and contact_id
        // is fixed at 0.
        callRecordExparamDaoModel.setIsVideo(callInfo.getCallType());
        callRecordExparamDaoModel.setIsCallSuccess(callInfo.isCallSuccess() ? 1 : 0);
        callRecordExparamDaoModel.setCallUserName(callInfo.getPeerInfo().getPeerName());
        callRecordExparamDaoModel.setContact_id(0);
        // The extra details are nested as a JSON string, not an object, so readers must parse
        // exparams a second time.
        callRecordDaoModel.setExparams(GsonUtil.toJson(callRecordExparamDaoModel));
        callRecordDaoModel.setCalltype(callInfo.getCallType());
        //去电为 1，来电为 0
        callRecordDaoModel.setIscallout(callInfo.getIsCallOut() ? 1 : 0);
        // Duration is the time from the start time to now, in the units of
        // System.currentTimeMillis; for example, a start time 90000 ms ago gives 90000. The long
        // difference is cast to int, so gaps longer than Integer.MAX_VALUE milliseconds, about
        // 24.8 days, wrap around.
        callRecordDaoModel.setDuration((int)(System.currentTimeMillis() - callInfo.getStartTime()));
        return callRecordDaoModel;
    }
}
