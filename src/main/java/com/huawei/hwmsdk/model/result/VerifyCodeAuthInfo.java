/*
 * Carries a verification code, a phone string and a LoginClientType together as one mutable bean;
 * each setter stores its argument as given and returns this, so the three values can be set in one
 * chained expression.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;

public class VerifyCodeAuthInfo {
    private String verifyCode;
    private String phone;
    private LoginClientType clientType;

    public String getVerifyCode() {
        return verifyCode;
    }

    public VerifyCodeAuthInfo setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public VerifyCodeAuthInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public VerifyCodeAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }
}
