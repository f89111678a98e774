/*
 * Carries the values used to join a conference from a link: server address and port, isVerify and
 * caPath, the conference server URL, random, the conference ID and its prefix, a password map
 * value and its flag, a nickname, login state, and camera and microphone flags. Fields are plain
 * values set one by one through chained setters that return this. Nothing here parses a link or
 * validates any field.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 通过链接入会参数
 */
public class ConfJoinByLinkParam {
    private String serverUrl;
    /**
     * serverPort is a plain int with no range check; if not set it is 0.
     */
    private int serverPort;
    /**
     * isVerify and caPath are independent; setting isVerify to true does not require caPath, which
     * stays null until set.
     */
    private boolean isVerify;
    private String caPath;
    private String confServerUrl;
    private String random;
    private boolean isCamOn;
    private boolean isMicOn;
    /**
     * isNeedSmsVerify is only a stored flag; no other field here depends on it.
     */
    private boolean isNeedSmsVerify;
    /**
     * isNeedPwdMapVal and confPwdMapVal are set separately, and nothing ties the flag to whether a
     * value is present, so the flag can be true while the value is null.
     */
    private boolean isNeedPwdMapVal;
    private String confId;
    private String confPwdMapVal;
    private String confIdPrefix;
    private String nickName;
    /**
     * hasLogined defaults to false and is read through getHasLogined, without the "Is" prefix used
     * by the other boolean getters.
     */
    private boolean hasLogined;

    public String getServerUrl() {
        return serverUrl;
    }

    public ConfJoinByLinkParam setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    public ConfJoinByLinkParam setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public boolean getIsVerify() {
        return isVerify;
    }

    public ConfJoinByLinkParam setIsVerify(boolean isVerify) {
        this.isVerify = isVerify;
        return this;
    }

    public String getCaPath() {
        return caPath;
    }

    public ConfJoinByLinkParam setCaPath(String caPath) {
        this.caPath = caPath;
        return this;
    }

    public String getConfServerUrl() {
        return confServerUrl;
    }

    public ConfJoinByLinkParam setConfServerUrl(String confServerUrl) {
        this.confServerUrl = confServerUrl;
        return this;
    }

    public String getRandom() {
        return random;
    }

    public ConfJoinByLinkParam setRandom(String random) {
        this.random = random;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public ConfJoinByLinkParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ConfJoinByLinkParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsNeedSmsVerify() {
        return isNeedSmsVerify;
    }

    public ConfJoinByLinkParam setIsNeedSmsVerify(boolean isNeedSmsVerify) {
        this.isNeedSmsVerify = isNeedSmsVerify;
        return this;
    }

    public boolean getIsNeedPwdMapVal() {
        return isNeedPwdMapVal;
    }

    public ConfJoinByLinkParam setIsNeedPwdMapVal(boolean isNeedPwdMapVal) {
        this.isNeedPwdMapVal = isNeedPwdMapVal;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfJoinByLinkParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPwdMapVal() {
        return confPwdMapVal;
    }

    public ConfJoinByLinkParam setConfPwdMapVal(String confPwdMapVal) {
        this.confPwdMapVal = confPwdMapVal;
        return this;
    }

    public String getConfIdPrefix() {
        return confIdPrefix;
    }

    public ConfJoinByLinkParam setConfIdPrefix(String confIdPrefix) {
        this.confIdPrefix = confIdPrefix;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public ConfJoinByLinkParam setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public boolean getHasLogined() {
        return hasLogined;
    }

    public ConfJoinByLinkParam setHasLogined(boolean hasLogined) {
        this.hasLogined = hasLogined;
        return this;
    }
}
