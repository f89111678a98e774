package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthTypePrivate;

public class LoginPrivateResultInfo {

    private String uuid;

    /**
     * Plain int with no range enforced here; 0 is both the default and a value that can be set, so
     * an unset status cannot be told apart from a status of 0.
     */
    private int ucStatus;

    /**
     * An int rather than a boolean despite the is prefix, so any integer is accepted and callers
     * must compare it against integer values, not true or false.
     */
    private int isBindMobile;

    /**
     * Int code with no validation in this class; defaults to 0.
     */
    private int bindType;

    /**
     * The free and paid pairs are independent fields, so setting one pair neither clears the other
     * nor changes isFreeUser.
     */
    private String freeAccount;

    private String freePassword;

    private boolean isFreeUser;

    private String paidAccount;

    private String paidPassword;

    private boolean isGrayUser;

    private String bindToken;

    private String usgToken;

    private String refreshToken;

    /**
     * Typed as AuthTypePrivate to match LoginInfoPrivate, unlike LoginResultInfo, which uses
     * AuthType.
     */
    private AuthTypePrivate authType;

    private boolean isFirstLogin;

    public String getUuid() {
        return uuid;
    }

    public LoginPrivateResultInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public int getUcStatus() {
        return ucStatus;
    }

    public LoginPrivateResultInfo setUcStatus(int ucStatus) {
        this.ucStatus = ucStatus;
        return this;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public LoginPrivateResultInfo setIsBindMobile(int isBindMobile) {
        this.isBindMobile = isBindMobile;
        return this;
    }

    public int getBindType() {
        return bindType;
    }

    public LoginPrivateResultInfo setBindType(int bindType) {
        this.bindType = bindType;
        return this;
    }

    public String getFreeAccount() {
        return freeAccount;
    }

    public LoginPrivateResultInfo setFreeAccount(String freeAccount) {
        this.freeAccount = freeAccount;
        return this;
    }

    public String getFreePassword() {
        return freePassword;
    }

    public LoginPrivateResultInfo setFreePassword(String freePassword) {
        this.freePassword = freePassword;
        return this;
    }

    public boolean getIsFreeUser() {
        return isFreeUser;
    }

    public LoginPrivateResultInfo setIsFreeUser(boolean freeUser) {
        isFreeUser = freeUser;
        return this;
    }

    public String getPaidAccount() {
        return paidAccount;
    }

    public LoginPrivateResultInfo setPaidAccount(String paidAccount) {
        this.paidAccount = paidAccount;
        return this;
    }

    public String getPaidPassword() {
        return paidPassword;
    }

    public LoginPrivateResultInfo setPaidPassword(String paidPassword) {
        this.paidPassword = paidPassword;
        return this;
    }

    public boolean getIsGrayUser() {
        return isGrayUser;
    }

    public LoginPrivateResultInfo setIsGrayUser(boolean grayUser) {
        isGrayUser = grayUser;
        return this;
    }

    public String getBindToken() {
        return bindToken;
    }

    public LoginPrivateResultInfo setBindToken(String bindToken) {
        this.bindToken = bindToken;
        return this;
    }

    public String getUsgToken() {
        return usgToken;
    }

    public LoginPrivateResultInfo setUsgToken(String usgToken) {
        this.usgToken = usgToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public LoginPrivateResultInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public AuthTypePrivate getAuthType() {
        return authType;
    }

    public LoginPrivateResultInfo setAuthType(AuthTypePrivate authType) {
        this.authType = authType;
        return this;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public LoginPrivateResultInfo setIsFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
        return this;
    }

}
