/*
 * Gathers the values used to join a data-sharing conference: identifiers for the conference and
 * user, server and site addresses, keys, codec settings and a call ID. The object is only a
 * holder, and each of its 22 fields has a getter and a setter that returns this, so a caller can
 * fill it in one long chain. Strings and the enum read null and ints read 0 until set. No setter
 * checks or links values, so any field left unset simply stays at that default.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.EncodeVersionType;

/**
 * 加入数据(共享)会议的参数
 */
public class JoinShareConfParamInfo {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * M参数
     */
    private int numberM;

    /**
     * T参数
     */
    private int numberT;

    /**
     * 接入码
     */
    private String accessCode;

    /**
     * 会议短名称
     */
    private String shortConfName;

    /**
     * 加密密钥
     */
    private String cryptKey;

    /**
     * 主持人密钥
     */
    private String hostKey;

    /**
     * 与会者安全会议号
     */
    private String partSecureConfNum;

    /**
     * SBC服务器地址
     */
    private String sbcAddress;

    /**
     * 数据会议服务器地址
     */
    private String serverAddr;

    /**
     * 站点ID
     */
    private String siteId;

    /**
     * 站点URL
     */
    private String siteUrl;

    /**
     * STG服务器地址
     */
    private String stgAddress;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户角色
     */
    private int userRole;

    /**
     * 用户URI
     */
    private String userUri;

    /**
     * 绑定号码
     */
    private String bindNumber;

    /**
     * 编码版本类型
     */
    private EncodeVersionType encodeVerType;

    /**
     * 最大编码码率
     */
    private int maxEncBitRate;

    /**
     * 数据编解码版本
     */
    private int dataCodecVer;

    /**
     * 呼叫ID
     */
    private int callId;

    public String getConfId() {
        return confId;
    }

    /**
     * Stores the ID string as passed; a null here passes through to getConfId unchanged.
     */
    public JoinShareConfParamInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * numberM and numberT are plain ints with no range check here; 0 is what they read when never
     * set.
     */
    public int getNumberM() {
        return numberM;
    }

    public JoinShareConfParamInfo setNumberM(int numberM) {
        this.numberM = numberM;
        return this;
    }

    public int getNumberT() {
        return numberT;
    }

    public JoinShareConfParamInfo setNumberT(int numberT) {
        this.numberT = numberT;
        return this;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public JoinShareConfParamInfo setAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    public String getShortConfName() {
        return shortConfName;
    }

    public JoinShareConfParamInfo setShortConfName(String shortConfName) {
        this.shortConfName = shortConfName;
        return this;
    }

    /**
     * Returned exactly as stored, with no encoding or transformation in this class.
     */
    public String getCryptKey() {
        return cryptKey;
    }

    public JoinShareConfParamInfo setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
        return this;
    }

    public String getHostKey() {
        return hostKey;
    }

    public JoinShareConfParamInfo setHostKey(String hostKey) {
        this.hostKey = hostKey;
        return this;
    }

    public String getPartSecureConfNum() {
        return partSecureConfNum;
    }

    public JoinShareConfParamInfo setPartSecureConfNum(String partSecureConfNum) {
        this.partSecureConfNum = partSecureConfNum;
        return this;
    }

    /**
     * sbcAddress, serverAddr and stgAddress are three separate address strings; setting one does
     * not fill the others.
     */
    public String getSbcAddress() {
        return sbcAddress;
    }

    public JoinShareConfParamInfo setSbcAddress(String sbcAddress) {
        this.sbcAddress = sbcAddress;
        return this;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public JoinShareConfParamInfo setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        return this;
    }

    /**
     * siteId and siteUrl are likewise independent strings with no derivation between them.
     */
    public String getSiteId() {
        return siteId;
    }

    public JoinShareConfParamInfo setSiteId(String siteId) {
        this.siteId = siteId;
        return this;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public JoinShareConfParamInfo setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
        return this;
    }

    public String getStgAddress() {
        return stgAddress;
    }

    public JoinShareConfParamInfo setStgAddress(String stgAddress) {
        this.stgAddress = stgAddress;
        return this;
    }

    /**
     * Unlike the int user IDs in the other result classes, this user ID is a String.
     */
    public String getUserId() {
        return userId;
    }

    public JoinShareConfParamInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public JoinShareConfParamInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * userRole is a raw int rather than the ConfRole enum used by SwitchRoleInfo, so no type
     * limits its values here.
     */
    public int getUserRole() {
        return userRole;
    }

    public JoinShareConfParamInfo setUserRole(int userRole) {
        this.userRole = userRole;
        return this;
    }

    /**
     * userUri sits beside userId and userName; the three are set independently.
     */
    public String getUserUri() {
        return userUri;
    }

    public JoinShareConfParamInfo setUserUri(String userUri) {
        this.userUri = userUri;
        return this;
    }

    public String getBindNumber() {
        return bindNumber;
    }

    public JoinShareConfParamInfo setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
        return this;
    }

    /**
     * The only enum field in this class; it reads null, not a default constant, until
     * setEncodeVerType is called.
     */
    public EncodeVersionType getEncodeVerType() {
        return encodeVerType;
    }

    public JoinShareConfParamInfo setEncodeVerType(EncodeVersionType encodeVerType) {
        this.encodeVerType = encodeVerType;
        return this;
    }

    /**
     * An int with no unit or bounds enforced here; it reads 0 when never set.
     */
    public int getMaxEncBitRate() {
        return maxEncBitRate;
    }

    public JoinShareConfParamInfo setMaxEncBitRate(int maxEncBitRate) {
        this.maxEncBitRate = maxEncBitRate;
        return this;
    }

    public int getDataCodecVer() {
        return dataCodecVer;
    }

    public JoinShareConfParamInfo setDataCodecVer(int dataCodecVer) {
        this.dataCodecVer = dataCodecVer;
        return this;
    }

    /**
     * An int call ID, unlike the string conference ID; 0 means it was never set or was set to 0.
     */
    public int getCallId() {
        return callId;
    }

    public JoinShareConfParamInfo setCallId(int callId) {
        this.callId = callId;
        return this;
    }
}
