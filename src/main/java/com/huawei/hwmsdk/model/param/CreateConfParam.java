/*
 * Holds the options for quickly creating a conference. These are a common-parameter object plus
 * the camera and microphone start states, each set through a setter that returns this so calls can
 * be chained.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 快速创建会议参数
 */
public class CreateConfParam {
    /**
     * 会议公共参数
     */
    private ConfCommonParam confCommonParam;

    /**
     * 入会时是否打开摄像头
     */
    private boolean isCamOn;

    /**
     * 入会时是否打开麦克风
     */
    private boolean isMicOn;

    /**
     * Returns null until setConfCommonParam is called.
     */
    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    public CreateConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        this.confCommonParam = confCommonParam;
        return this;
    }

    /**
     * Reads false unless set, since the field takes the boolean default.
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    public CreateConfParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public CreateConfParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}
