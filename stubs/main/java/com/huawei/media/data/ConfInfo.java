/*
 * Stand-in for the data-conference engine's conference description, which can't be had: the
 * engine is closed outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * What a new conference instance is created from: conference, user and server data.
 */
public class ConfInfo {
    private int confId;

    private String confKey;

    private int confOption;

    private String hostKey;

    private long userId;

    private String userName;

    private int userInfoLen;

    private byte[] userInfo;

    private String svrIp;

    private String svrinterIp;

    private String confTitle;

    private String siteId;

    private String siteUrl;

    private String userUri;

    private int m;

    private int t;

    private int callId;

    private int cooperateDetect;

    public void setConfId(int confId) {
        this.confId = confId;
    }

    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public void setConfOption(int confOption) {
        this.confOption = confOption;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    long getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserInfoLen(int userInfoLen) {
        this.userInfoLen = userInfoLen;
    }

    public void setUserInfo(byte[] userInfo) {
        this.userInfo = userInfo;
    }

    public String getSvrIp() {
        return svrIp;
    }

    public void setSvrIp(String svrIp) {
        this.svrIp = svrIp;
    }

    public String getSvrinterIp() {
        return svrinterIp;
    }

    public void setSvrinterIp(String svrinterIp) {
        this.svrinterIp = svrinterIp;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setCooperateDetect(int cooperateDetect) {
        this.cooperateDetect = cooperateDetect;
    }

    @Override
    public String toString() {
        return "ConfInfo{confId=" + confId + ", confOption=" + confOption + ", userId=" + userId
                + ", svrIp=" + svrIp + ", svrinterIp=" + svrinterIp + ", siteId=" + siteId + ", m=" + m
                + ", t=" + t + ", callId=" + callId + ", cooperateDetect=" + cooperateDetect
                + ", userInfoLen=" + userInfoLen + "}";
    }
}
