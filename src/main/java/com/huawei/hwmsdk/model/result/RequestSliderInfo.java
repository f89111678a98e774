package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;
import com.huawei.hwmsdk.enums.SliderCheckType;

/**
 * Request for a slider check: account, country code, client type and check type. Fields start
 * null, and setters store their arguments unchanged.
 */
public class RequestSliderInfo {
    /**
     * user's account
     */
    private String account;

    /**
     * country code
     */
    private String countryCode;

    /**
     * 客户端类型
     */
    private LoginClientType clientType;

    /**
     * 滑块校验类型
     */
    private SliderCheckType checkType;

    public RequestSliderInfo(){
    }

    /**
     * user's account
     *
     * @return account
     */
    public String getAccount() {
        return account;
    }

    /**
     * user's account
     *
     * @param account account
     * @return RequestSliderInfo
     */
    public RequestSliderInfo setAccount(final String account) {
        this.account = account;

        return this;
    }

    /**
     * country code
     *
     * @return country code
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * country code
     *
     * @param countryCode country code
     * @return RequestSliderInfo
     */
    public RequestSliderInfo setCountryCode(final String countryCode) {
        // Held as a String, so the code is kept exactly as passed, including any leading zeros.
        this.countryCode = countryCode;

        return this;
    }

    /**
     * 客户端类型
     *
     * @return LoginClientType
     */
    public LoginClientType getClientType() {
        return clientType;
    }

    /**
     * 客户端类型
     *
     * @param clientType LoginClientType
     * @return RequestSliderInfo
     */
    public RequestSliderInfo setClientType(final LoginClientType clientType) {
        // Null is accepted. The enum is not defaulted here.
        this.clientType = clientType;

        return this;
    }

    /**
     * 滑块校验类型
     *
     * @return SliderCheckType 滑块校验类型
     */
    public SliderCheckType getCheckType() {
        return checkType;
    }

    /**
     * 滑块校验类型
     *
     * @param checkType SliderCheckType 滑块校验类型
     * @return RequestSliderInfo
     */
    public RequestSliderInfo setCheckType(final SliderCheckType checkType) {
        // Independent of clientType. No combination of the two is rejected in this class.
        this.checkType = checkType;

        return this;
    }

}
