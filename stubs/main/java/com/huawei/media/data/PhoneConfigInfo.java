/*
 * Stand-in for the data-conference engine's phone-conference settings, which can't be had: the
 * engine is closed outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Phone-side settings handed to a conference instance before it joins.
 */
public class PhoneConfigInfo {
    private String confId;

    private String confNum;

    private String sessFlag;

    private String serverUrl;

    private String attendeeNum;

    private String hostPwd;

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfNum(String confNum) {
        this.confNum = confNum;
    }

    public void setSessFlag(String sessFlag) {
        this.sessFlag = sessFlag;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setAttendeeNum(String attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }

    @Override
    public String toString() {
        return "PhoneConfigInfo{confId=" + confId + ", confNum=" + confNum + ", sessFlag=" + sessFlag
                + ", serverUrl=" + serverUrl + ", attendeeNum=" + attendeeNum + "}";
    }
}
