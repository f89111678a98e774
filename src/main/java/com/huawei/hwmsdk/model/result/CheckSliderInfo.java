package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;
import com.huawei.hwmsdk.enums.SliderCheckType;

/**
 * 滑块校验信息。
 */
public class CheckSliderInfo {

    /**
     * 账号(可以是手机号/邮箱)。
     */
    private String account;

    /**
     * 国家码，免密登录手机号时，可以选填(不填就是当前定位的国家码)。
     */
    private String countryCode;

    /**
     * 登录客户端类型。
     */
    private LoginClientType clientType;

    /**
     * 校验类型。
     */
    private SliderCheckType checkType;

    /**
     * 滑动token
     */
    private String token;

    /**
     * 滑动点
     */
    private int pointX;

    /**
     * 滑动时长
     */
    private int slideTime;

    /**
     * 账号(可以是手机号/邮箱)。
     * @return String
     */
    public String getAccount() {
        // The account may be a phone number or an email in the same field. Nothing here records
        // which kind was given.
        return account;
    }

    /**
     * 账号(可以是手机号/邮箱)。
     * @param account 账号
     * @return CheckSliderInfo
     */
    public CheckSliderInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    /**
     * 国家码，免密登录手机号时，可以选填(不填就是当前定位的国家码)。
     * @return String
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 国家码，免密登录手机号时，可以选填(不填就是当前定位的国家码)。
     * @param countryCode 国家码
     * @return CheckSliderInfo
     */
    public CheckSliderInfo setCountryCode(String countryCode) {
        // Null is stored as is. The fallback to the located country code is not applied in this
        // class.
        this.countryCode = countryCode;
        return this;
    }

    /**
     * 登录客户端类型。
     * @return LoginClientType
     */
    public LoginClientType getClientType() {
        return clientType;
    }

    /**
     * 登录客户端类型。
     * @param clientType 登录类型
     * @return CheckSliderInfo
     */
    public CheckSliderInfo setClientType(LoginClientType clientType) {
        // clientType and checkType stay null until set. This object never picks a default for
        // either.
        this.clientType = clientType;
        return this;
    }

    /**
     * 校验类型。
     * @return SliderCheckType
     */
    public SliderCheckType getCheckType() {
        return checkType;
    }

    /**
     * 校验类型。
     * @param checkType 验证类型
     * @return CheckSliderInfo
     */
    public CheckSliderInfo setCheckType(SliderCheckType checkType) {
        this.checkType = checkType;
        return this;
    }

    /**
     * 滑动token。
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * 滑动token。
     * @param token 滑动token
     * @return CheckSliderInfo
     */
    public CheckSliderInfo setToken(String token) {
        // The token is kept as the same String reference and is returned unchanged by getToken.
        this.token = token;
        return this;
    }

    /**
     * 滑动点。
     * @return int
     */
    public int getPointX() {
        return pointX;
    }

    /**
     * 滑动点。
     * @param pointX 滑动点x值
     * @return CheckSliderInfo
     */
    public CheckSliderInfo setPointX(int pointX) {
        // pointX and slideTime are plain ints with no range check. Negative values are stored as
        // given, and 0 is also what they read when never set.
        this.pointX = pointX;
        return this;
    }


    /**
     * 滑动时长。
     * @return int
     */
    public int getSlideTime() {
        return slideTime;
    }

    /**
     * 滑动时长。
     * @param slideTime 滑动时长
     * @return CheckSliderInfo
     */
    public CheckSliderInfo setSlideTime(int slideTime) {
        this.slideTime = slideTime;
        return this;
    }
}
