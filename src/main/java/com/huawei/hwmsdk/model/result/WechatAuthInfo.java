/*
 * Pairs a credential string with a LoginClientType as a mutable bean; each setter stores its
 * argument unchanged and returns this, so both can be set in one chained call.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;

public class WechatAuthInfo {
    private String credential;
    private LoginClientType clientType;

    public String getCredential() {
        return credential;
    }

    public WechatAuthInfo setCredential(String credential) {
        this.credential = credential;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public WechatAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }
}
