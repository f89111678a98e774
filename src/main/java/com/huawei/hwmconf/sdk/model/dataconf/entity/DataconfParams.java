/*
 * Plain holder for the values used to start or join a data conference: site, conference and user
 * identifiers, server addresses, a key, pin and bind codes, and three int settings. NewConfMsg
 * wraps one instance passed to its constructor and hands it back through getConfUriData. No field
 * has an initializer, so strings start null and ints start 0. Every setter stores what it is given
 * without checks, so each field a caller needs must be set before the object is passed on.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * dataconf创会参数
 *
 */
public class DataconfParams {
    // 入会版本标识
    private String hostKey;

    // 站点ID
    private String siteId;

    // 站点URL
    private String siteUrl;

    // 服务器IP
    private String serverIp;

    // 服务器和Share通信的加密密钥
    private String cryptKey;

    // 信令服务器地址
    private String cmAddress;

    // 交换服务器地址
    private String sbcServerAddress;

    // 协同服务器地址
    private String stgServerAddress;

    // 使用模式
    private int t;

    // 会议ID
    private String confId;

    // 会议模式
    private int m;

    private String partSecureConfNum;

    // 会议名称
    private String confName;

    // 用户ID
    private String userId;

    // 用户号码uri
    private String userUri;

    // 用户携带的入会码
    private String accessCode;

    // 用户显示名称
    private String userName;

    // 会控角色令牌
    private int userRole;

    // 与会者ID
    private String participantId;

    // 用户pincode信息
    private String pinCode;

    // 用户bindNumber信息
    private String bindNumber;

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Returned exactly as set; neither accessor encodes, trims or checks the value.
     */
    public String getCryptKey() {
        return cryptKey;
    }

    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    public String getCmAddress() {
        return cmAddress;
    }

    public void setCmAddress(String cmAddress) {
        this.cmAddress = cmAddress;
    }

    /**
     * The conference id is plain text and is null if never set; no format is enforced here.
     */
    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * Accessors for the one-letter int fields keep the field names as they stand and return 0
     * until set.
     */
    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getPartSecureConfNum() {
        return partSecureConfNum;
    }

    public void setPartSecureConfNum(String partSecureConfNum) {
        this.partSecureConfNum = partSecureConfNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public String getSbcServerAddress() {
        return sbcServerAddress;
    }

    public void setSbcServerAddress(String sbcServerAddress) {
        this.sbcServerAddress = sbcServerAddress;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The role is an int that starts at 0, so an unset role and an explicit 0 cannot be told
     * apart.
     */
    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getStgServerAddress() {
        return stgServerAddress;
    }

    public void setStgServerAddress(String stgServerAddress) {
        this.stgServerAddress = stgServerAddress;
    }

    /**
     * Kept as a String, while DataConfCallback.onSharedMemberChanged reports participant ids as
     * int, so comparing the two needs a conversion.
     */
    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getBindNumber() {
        return bindNumber;
    }

    public void setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
    }
}
