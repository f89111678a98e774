/*
 * Carries an account, its countryCode, a client type and a verifyCode, assembled with chained
 * setters that return this.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.LoginClientType;

/**
 * 验证码参数
 */
public class PreVerifyParam {
    /**
     * All four fields start null. Nothing here requires verifyCode to be set together with
     * account, or checks the format of countryCode.
     */
    private String account;
    private String countryCode;
    private LoginClientType clientType;
    private String verifyCode;

    public String getAccount() {
        return account;
    }

    public PreVerifyParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public PreVerifyParam setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public PreVerifyParam setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public PreVerifyParam setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }
}
