package com.huawei.hwmsdk.model.result;

/**
 * 校验滑块返回的Token信息。
 */
public class CheckSliderResult {

    /**
     * 校验滑块返回Token。
     */
    private String token;

    /**
     * 校验滑块返回Token有效期，单位：秒。
     */
    private int expire;

    /**
     * 校验滑块返回Token。
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * 校验滑块返回Token。
     * @param token Token
     * @return CheckSliderResult
     */
    public CheckSliderResult setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * 校验滑块返回Token有效期，单位：秒。
     * @return int
     */
    public int getExpire() {
        // expire is a relative duration in seconds, not a timestamp. A value of 300 means the
        // token lapses 300,000 ms after it was issued.
        return expire;
    }

    /**
     * 校验滑块返回Token有效期，单位：秒。
     * @param expire 有效期
     * @return CheckSliderResult
     */
    public CheckSliderResult setExpire(int expire) {
        this.expire = expire;
        return this;
    }

}
