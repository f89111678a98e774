/*
 * Carries what is needed to join a conference by its ID: the ID, its password, and whether camera
 * and microphone start on. Every setter returns this, so a caller can build the object in one
 * chained expression.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 根据会议ID入会参数
 */
public class JoinConfByIdParam {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议密码
     */
    private String confPassword;

    /**
     * 入会时是否打开摄像头
     */
    private boolean isCamOn;

    /**
     * 入会时是否打开麦克风
     */
    private boolean isMicOn;

    public String getConfId() {
        return confId;
    }

    public JoinConfByIdParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * Null unless setConfPassword is called; nothing here checks or changes the value.
     */
    public String getConfPassword() {
        return confPassword;
    }

    public JoinConfByIdParam setConfPassword(String confPassword) {
        this.confPassword = confPassword;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public JoinConfByIdParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfByIdParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}
