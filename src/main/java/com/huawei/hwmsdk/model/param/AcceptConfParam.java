/*
 * Holds the options for accepting a conference: a handle plus video, camera and microphone flags.
 * Each is set through a chained setter that returns this same object.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 会议接受参数
 */
public class AcceptConfParam {
    /**
     * If never set, the handle stays 0 and every flag stays false, because nothing here assigns
     * defaults or checks values.
     */
    private int confHandle;
    private boolean isVideo;
    private boolean isCamOn;
    private boolean isMicOn;

    public int getConfHandle() {
        return confHandle;
    }

    public AcceptConfParam setConfHandle(int confHandle) {
        this.confHandle = confHandle;
        return this;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public AcceptConfParam setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptConfParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AcceptConfParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}
