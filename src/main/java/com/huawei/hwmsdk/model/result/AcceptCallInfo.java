/*
 * Carries the local choices for answering a call: whether it is video, and whether the camera and
 * the microphone are on. The three booleans default to false and the setters can be chained.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 接听本地设备音视频数据模型
 */
public class AcceptCallInfo {
    /**
     * 是否视频通话
     */
    private boolean isVideo;

    /**
     * 本端摄像头状态
     */
    private boolean isCamOn;

    /**
     * 本端麦克风状态
     */
    private boolean isMicOn;

    public boolean getIsVideo() {
        return isVideo;
    }

    /**
     * No setter checks the flags against each other, so the camera can be set on while isVideo is
     * false.
     */
    public AcceptCallInfo setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptCallInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AcceptCallInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

}
