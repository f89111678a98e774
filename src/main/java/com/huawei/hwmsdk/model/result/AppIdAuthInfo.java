/*
 * Gathers the values for App ID based authentication: identifiers, a signature with its expiry
 * time and nonce, a client type, and optional user details. String fields start as null and
 * numeric fields as 0. Every setter stores its argument unchanged and returns this for chaining.
 * No method computes or verifies the signature; the object only carries what the caller supplies.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Appid鉴权信息
 */
public class AppIdAuthInfo {
    /**
     * 渠道分配给云视讯的唯一标识
     */
    private String appId = null;

    /**
     * 签名信息
     */
    private String signature = null;

    /**
     * 渠道在云视讯租户的唯一标识
     */
    private String corpId = null;

    /**
     * 渠道的用户账号
     */
    private String thirdUserId = null;

    /**
     * 签名过期时间
     */
    private long expireTime = 0;

    /**
     * 随机字符串
     */
    private String nonce = null;

    /**
     * 业务类型
     */
    private int clientType = 0;

    /**
     * 用户真实姓名（业务层传入），可选
     */
    private String userName = null;

    /**
     * 用户邮箱（业务层传入），可选
     */
    private String userEmail = null;

    /**
     * 得到用户手机号（业务层传入），可选
     */
    private String userPhone = null;

    public String getAppId() {
        return appId;
    }

    public AppIdAuthInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AppIdAuthInfo setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getCorpId() {
        return corpId;
    }

    public AppIdAuthInfo setCorpId(String corpId) {
        this.corpId = corpId;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AppIdAuthInfo setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Stored as a raw long with no unit conversion or range check; 0 is also the value held before
     * any call.
     */
    public AppIdAuthInfo setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public String getNonce() {
        return nonce;
    }

    public AppIdAuthInfo setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public int getClientType() {
        return clientType;
    }

    /**
     * Any int is accepted, and the default 0 stays in place until this is called.
     */
    public AppIdAuthInfo setClientType(int clientType) {
        this.clientType = clientType;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * userName, userEmail and userPhone can stay null; nothing in this class requires them or
     * fills them in.
     */
    public AppIdAuthInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public AppIdAuthInfo setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public AppIdAuthInfo setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }
}
