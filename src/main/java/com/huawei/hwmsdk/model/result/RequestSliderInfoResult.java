package com.huawei.hwmsdk.model.result;

/**
 * Slider check response: two base64 images, their lengths, a token, the y position of the cut
 * image and an expiry value. Every field is stored as given.
 */
public class RequestSliderInfoResult {
    /**
     * base64的阴影图总长度
     */
    private int shadowImageLen;

    /**
     * base64的切割图总长度
     */
    private int cutImageLen;

    /**
     * base64的阴影图内容
     */
    private String shadowImage;

    /**
     * base64的切割图内容
     */
    private String cutImage;

    /**
     * 本次滑块验证Token
     */
    private String token;

    /**
     * 切割图的实际y坐标
     */
    private int pointY;

    /**
     * 有效期
     */
    private int expire;

    public RequestSliderInfoResult(){
    }

    /**
     * base64的阴影图总长度
     *
     * @return base64的阴影图总长度
     */
    public int getShadowImageLen() {
        return shadowImageLen;
    }

    /**
     * base64的阴影图总长度
     *
     * @param shadowImageLen base64的阴影图总长度
     * @return RequestSliderInfoResult
     */
    public RequestSliderInfoResult setShadowImageLen(final int shadowImageLen) {
        // Set separately from shadowImage and never derived from it. Base64 turns every 3 bytes
        // into 4 characters, so a 300-byte image gives 400 characters. Nothing here checks that
        // shadowImage.length() matches this value.
        this.shadowImageLen = shadowImageLen;

        return this;
    }

    /**
     * base64的切割图总长度
     *
     * @return base64的切割图总长度
     */
    public int getCutImageLen() {
        return cutImageLen;
    }

    /**
     * base64的切割图总长度
     *
     * @param cutImageLen base64的切割图总长度
     * @return RequestSliderInfoResult
     */
    public RequestSliderInfoResult setCutImageLen(final int cutImageLen) {
        // Same rule as shadowImageLen: it is not checked against cutImage.length().
        this.cutImageLen = cutImageLen;

        return this;
    }

    /**
     * base64的阴影图内容
     *
     * @return base64的阴影图内容
     */
    public String getShadowImage() {
        return shadowImage;
    }

    /**
     * base64的阴影图内容
     *
     * @param shadowImage base64的阴影图内容
     * @return RequestSliderInfoResult
     */
    public RequestSliderInfoResult setShadowImage(final String shadowImage) {
        this.shadowImage = shadowImage;

        return this;
    }

    /**
     * base64的切割图内容
     *
     * @return base64的切割图内容
     */
    public String getCutImage() {
        return cutImage;
    }

    /**
     * base64的切割图内容
     *
     * @param cutImage base64的切割图内容
     * @return RequestSliderInfoResult
     */
    public RequestSliderInfoResult setCutImage(final String cutImage) {
        this.cutImage = cutImage;

        return this;
    }

    /**
     * 本次滑块验证Token
     *
     * @return 本次滑块验证Token
     */
    public String getToken() {
        return token;
    }

    /**
     * 本次滑块验证Token
     *
     * @param token 本次滑块验证Token
     * @return RequestSliderInfoResult
     */
    public RequestSliderInfoResult setToken(final String token) {
        this.token = token;

        return this;
    }

    /**
     * 切割图的实际y坐标
     *
     * @return 切割图的实际y坐标
     */
    public int getPointY() {
        return pointY;
    }

    /**
     * 切割图的实际y坐标
     *
     * @param pointY 切割图的实际y坐标
     * @return RequestSliderInfoResult
     */
    public RequestSliderInfoResult setPointY(final int pointY) {
        // Only the y coordinate is carried. There is no x field in this class.
        this.pointY = pointY;

        return this;
    }

    /**
     * 有效期
     *
     * @return 有效期
     */
    public int getExpire() {
        return expire;
    }

    /**
     * 有效期
     *
     * @param expire 有效期
     * @return RequestSliderInfoResult
     */
    public RequestSliderInfoResult setExpire(final int expire) {
        // Raw int with no unit conversion. It is 0 when never set.
        this.expire = expire;

        return this;
    }
}
