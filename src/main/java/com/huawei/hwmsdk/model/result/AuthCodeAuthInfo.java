/*
 * Carries an authorization code and client type for code-based login. It has the same shape as
 * AccountAuthInfo and RegisterAuthInfo, but holds the code where they hold credentials or a token.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;

/**
 * 扫码(授权码)登录参数
 */
public class AuthCodeAuthInfo {
    /**
     * 授权码
     */
    private String authCode;

    /**
     * 登录终端类型
     */
    private LoginClientType clientType;

    public String getAuthCode() {
        return authCode;
    }

    public AuthCodeAuthInfo setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public AuthCodeAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }
}
