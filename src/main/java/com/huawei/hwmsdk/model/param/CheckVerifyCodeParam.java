/*
 * Carries an account, which the field comment gives as a phone number or email, and the
 * verification code to check for it; both setters return this, so the two calls can be chained.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 校验验证码参数
 */
public class CheckVerifyCodeParam {
    /**
     * 账号(手机号或邮箱)
     */
    private String account;

    /**
     * 验证码
     */
    private String verifyCode;

    public String getAccount() {
        return account;
    }

    public CheckVerifyCodeParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public CheckVerifyCodeParam setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }
}
