/*
 * Parameter object for USG token login that pairs the token with the login client type. Both
 * setters return this, so a caller can build the object in a single chained expression.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;

/**
 * USG token登录参数
 */
public class UsgTokenAuthInfo {
    /**
     * USG token(刷新token)
     */
    private String usgToken;

    /**
     * 登录终端类型
     */
    private LoginClientType clientType;

    public String getUsgToken() {
        return usgToken;
    }

    public UsgTokenAuthInfo setUsgToken(String usgToken) {
        this.usgToken = usgToken;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public UsgTokenAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }
}
