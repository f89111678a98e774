/*
 * Reports how long a requested verification code stays valid as an int; the unit is not fixed
 * here.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 请求验证码结果
 */
public class ReqVerifyCodeResultInfo {
    /**
     * 有效期
     */
    private int expire;

    public int getExpire() {
        return expire;
    }

    public ReqVerifyCodeResultInfo setExpire(int expire) {
        this.expire = expire;
        return this;
    }
}
