package com.huawei.hwmsdk.enums;

/**
 * 登录鉴权类型
 */
public enum AuthTypePrivate {
    /**
     * Indicates account+password authentication.:帐号鉴权
     */
    AUTH_ACCOUNT_PRIVATE(0, "Indicates account+password authentication.:帐号鉴权"),

    /**
     * Indicates the ticket authentication.:中台toke登录usg
     */
    AUTH_MIDDLE_TOKEN_PRIVATE(1, "Indicates the ticket authentication.:中台toke登录usg"),

    /**
     * Indicates the app ID authentication.:应用ID鉴权
     */
    AUTH_APPID_PRIVATE(2, "Indicates the app ID authentication.:应用ID鉴权"),

    /**
     * Indicates the android smart auth type.:安卓智慧屏
     */
    AUTH_AUTHCODE_PRIVATE(3, "Indicates the android smart auth type.:安卓智慧屏"),

    /**
     * Indicates the register token auth type.:注册时鉴权
     */
    AUTH_REGISTER_TOKEN_PRIVATE(4, "Indicates the register token auth type.:注册时鉴权"),

    /**
     * Indicates the verifycode auth type.:验证码登录
     */
    AUTH_VERIFYCODE_PRIVATE(5, "Indicates the verifycode auth type.:验证码登录"),

    /**
     * Indicates the wechat auth type.:微信登录验证
     */
    AUTH_WECHAT_PRIVATE(6, "Indicates the wechat auth type.:微信登录验证"),

    /**
     * Indicates the refresh token auth type.:usg长token登录usg
     */
    AUTH_USG_TOKEN_PRIVATE(7, "Indicates the refresh token auth type.:usg长token登录usg"),

    /**
     * Codes differ from AuthType for the same method. For example, app ID is 1 in AuthType and 2
     * here, so codes must not be passed between the two enums.
     */
    AUTH_TYPE_BUTT_PRIVATE(8, "TODO");
    private int value;
    private String description;

    AuthTypePrivate(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * AUTH_TYPE_BUTT_PRIVATE (8) is returned for code 8. Only codes outside 0 to 8 give null.
     */
    public static AuthTypePrivate enumOf(int value) {
        for (AuthTypePrivate type : AuthTypePrivate.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
