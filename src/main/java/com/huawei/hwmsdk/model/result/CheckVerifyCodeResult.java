package com.huawei.hwmsdk.model.result;

/**
 * 校验验证码返回信息。
 */
public class CheckVerifyCodeResult {

    /**
     * 校验验证码返回Token。
     */
    private String token;

    /**
     * 校验验证码返回Token有效期，单位：秒。
     */
    private int expire;

    /**
     * 校验验证码返回Token。
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * 校验验证码返回Token。
     * @param token Token
     * @return CheckVerifyCodeResult
     */
    public CheckVerifyCodeResult setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * 校验验证码返回Token有效期，单位：秒。
     * @return int
     */
    public int getExpire() {
        // Seconds, not milliseconds. To compare with System.currentTimeMillis, multiply by 1000,
        // so 120 becomes 120,000 ms. An unset value reads as 0.
        return expire;
    }

    /**
     * 校验验证码返回Token有效期，单位：秒。
     * @param expire 校验验证码返回Token有效期，单位：秒
     * @return CheckVerifyCodeResult
     */
    public CheckVerifyCodeResult setExpire(int expire) {
        this.expire = expire;
        return this;
    }
}
