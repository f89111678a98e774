/*
 * Pairs a post-registration token with a client type for login. It has the same shape as
 * AccountAuthInfo and AuthCodeAuthInfo, with a token in place of their credentials.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;

/**
 * 注册后免密登录参数
 */
public class RegisterAuthInfo {
    /**
     * 注册成功后返回的token
     */
    private String token;

    /**
     * 登录终端类型
     */
    private LoginClientType clientType;

    public String getToken() {
        return token;
    }

    public RegisterAuthInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public RegisterAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }
}
