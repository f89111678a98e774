/*
 * Groups the account, token and language sent when requesting a verification code; each setter
 * returns this for chaining, and unset fields stay null.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 获取验证码入参
 */

public class ReqVerifyCodeParam {
    /**
     * 账号
     */
    private String account;

    /**
     * 验证码标记
     */
    private String token;

    /**
     * 语言
     */
    private String language;

    public String getAccount() {
        return account;
    }

    public ReqVerifyCodeParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ReqVerifyCodeParam setToken(String token) {
        this.token = token;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The language string is stored as given; no format is enforced here.
     */
    public ReqVerifyCodeParam setLanguage(String language) {
        this.language = language;
        return this;
    }
}
