/*
 * Bundles a user name, password and client type for account-and-password login, each set through a
 * setter that returns this so the three can be filled in one chain.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;

/**
 * 账号密码登录参数
 */
public class AccountAuthInfo {
    /**
     * 用户登录账号
     */
    private String userName;

    /**
     * 用户登录密码
     */
    private String password;

    /**
     * 登录终端类型
     */
    private LoginClientType clientType;

    public String getUserName() {
        return userName;
    }

    public AccountAuthInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the string as passed; the class does no trimming, checking or encoding of it.
     */
    public AccountAuthInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public AccountAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }
}
