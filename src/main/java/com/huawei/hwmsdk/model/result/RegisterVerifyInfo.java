package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VerifyType;

/**
 * Registration verification request. Per the field docs, verifyType decides whether mail or SMS is
 * sent. All fields start null, and no setter validates its argument.
 */
public class RegisterVerifyInfo {
    /**
     * 账号
     */
    private String account;

    /**
     * 区号
     */
    private String countryCode;

    /**
     * 通过该标识来判断发送邮箱或者短信
     *
     * @see VerifyType
     */
    private VerifyType verifyType;

    /**
     * 用户账号校验时使用的滑块校验 Token
     */
    private String sliderToken;

    /**
     * 语言
     */
    private String language;

    public RegisterVerifyInfo(){
    }

    /**
     * 账号
     *
     * @return 账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 账号
     *
     * @param account 账号
     * @return RegisterVerifyInfo
     */
    public RegisterVerifyInfo setAccount(final String account) {
        this.account = account;

        return this;
    }

    /**
     * 区号
     *
     * @return 区号
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 区号
     *
     * @param countryCode 区号
     * @return RegisterVerifyInfo
     */
    public RegisterVerifyInfo setCountryCode(final String countryCode) {
        // Kept as a String, so a leading plus sign or zeros are preserved exactly as passed.
        this.countryCode = countryCode;

        return this;
    }

    /**
     * 通过该标识来判断发送邮箱或者短信
     *
     * @return VerifyType
     * @see VerifyType
     */
    public VerifyType getVerifyType() {
        return verifyType;
    }

    /**
     * 通过该标识来判断发送邮箱或者短信
     *
     * @param verifyType VerifyType
     * @return RegisterVerifyInfo
     * @see VerifyType
     */
    public RegisterVerifyInfo setVerifyType(final VerifyType verifyType) {
        this.verifyType = verifyType;

        return this;
    }

    /**
     * 用户账号校验时使用的滑块校验 Token
     *
     * @return 用户账号校验时使用的滑块校验 Token
     */
    public String getSliderToken() {
        return sliderToken;
    }

    /**
     * 用户账号校验时使用的滑块校验 Token
     *
     * @param sliderToken 用户账号校验时使用的滑块校验 Token
     * @return RegisterVerifyInfo
     */
    public RegisterVerifyInfo setSliderToken(final String sliderToken) {
        // Token from an earlier slider check. It is stored unchanged, and this class does no
        // expiry tracking.
        this.sliderToken = sliderToken;

        return this;
    }

    /**
     * 语言
     *
     * @return 语言
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 语言
     *
     * @param language 语言
     * @return RegisterVerifyInfo
     */
    public RegisterVerifyInfo setLanguage(final String language) {
        // Free-form String. No format such as a locale tag is enforced here.
        this.language = language;

        return this;
    }
}
