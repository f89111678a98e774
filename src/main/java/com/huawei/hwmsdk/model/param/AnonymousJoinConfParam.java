/*
 * Holds the inputs for joining a conference without an account: conference ID, password, nickname,
 * and whether the camera and microphone start on. Each setter stores its value and returns the
 * same object, so calls can be chained, e.g. new
 * AnonymousJoinConfParam().setConfId(id).setNickName(name).
 */
package com.huawei.hwmsdk.model.param;

/**
 * 匿名入会参数
 */
public class AnonymousJoinConfParam {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议密码
     */
    private String confPassword;

    /**
     * 入会显示的昵称
     */
    private String nickName;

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

    public AnonymousJoinConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public AnonymousJoinConfParam setConfPassword(String confPassword) {
        this.confPassword = confPassword;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public AnonymousJoinConfParam setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /**
     * Reads false if setIsCamOn was never called, because the field is a plain boolean; the same
     * holds for getIsMicOn.
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AnonymousJoinConfParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AnonymousJoinConfParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}
