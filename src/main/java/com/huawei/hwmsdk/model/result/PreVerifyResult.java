/*
 * Returns a single pre-verification token string, null until its chained setter runs.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 用户注册预校验结果
 */
public class PreVerifyResult {
    /**
     * 预校验token
     */
    private String token;

    public String getToken() {
        return token;
    }

    public PreVerifyResult setToken(String token) {
        this.token = token;
        return this;
    }
}
