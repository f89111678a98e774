package com.huawei.hwmsdk.model.result;

/**
 * Pairs a login account with its middle token. The two setters are independent, and neither checks
 * for null or empty input.
 */
public class MiddleTokenAuthInfo {
    /**
     * 用户登录账号
     */
    private String userName;

    /**
     * 用户登录中间token
     */
    private String middleToken;

    public MiddleTokenAuthInfo(){
    }

    /**
     * 用户登录账号
     *
     * @return 登录账号
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 用户登录账号
     *
     * @param userName 登录账号
     * @return MiddleTokenAuthInfo
     */
    public MiddleTokenAuthInfo setUserName(final String userName) {
        this.userName = userName;

        return this;
    }

    /**
     * 用户登录中间token
     *
     * @return 用户登录中间token
     */
    public String getMiddleToken() {
        return middleToken;
    }

    /**
     * 用户登录中间token
     *
     * @param middleToken 用户登录中间token
     * @return MiddleTokenAuthInfo
     */
    public MiddleTokenAuthInfo setMiddleToken(final String middleToken) {
        // Kept as given, with no trimming or format check.
        this.middleToken = middleToken;

        return this;
    }
}
