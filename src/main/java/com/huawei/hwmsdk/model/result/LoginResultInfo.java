package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthType;

public class LoginResultInfo {

    private String uuid;

    /**
     * False until set; the accessors are named getIsGrayUser and setIsGrayUser rather than
     * isGrayUser, and the other boolean field follows the same scheme.
     */
    private boolean isGrayUser;

    private String bindToken;

    /**
     * The three token strings are stored independently, so setting usgToken leaves bindToken and
     * refreshToken as they were.
     */
    private String usgToken;

    private String refreshToken;

    private AuthType authType;

    private boolean isFirstLogin;

    public String getUuid() {
        return uuid;
    }

    public LoginResultInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public boolean getIsGrayUser() {
        return isGrayUser;
    }

    public LoginResultInfo setIsGrayUser(boolean grayUser) {
        isGrayUser = grayUser;
        return this;
    }

    public String getBindToken() {
        return bindToken;
    }

    public LoginResultInfo setBindToken(String bindToken) {
        this.bindToken = bindToken;
        return this;
    }

    public String getUsgToken() {
        return usgToken;
    }

    public LoginResultInfo setUsgToken(String usgToken) {
        this.usgToken = usgToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public LoginResultInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public LoginResultInfo setAuthType(AuthType authType) {
        this.authType = authType;
        return this;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public LoginResultInfo setIsFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
        return this;
    }

}
