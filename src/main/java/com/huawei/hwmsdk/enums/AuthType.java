package com.huawei.hwmsdk.enums;

/**
 * 登录鉴权类型
 */
public enum AuthType {
    /**
     * Indicates account+password authentication.:帐号鉴权
     */
    AUTH_ACCOUNT(0, "Indicates account+password authentication.:帐号鉴权"),

    /**
     * Indicates the app ID authentication.:应用ID鉴权
     */
    AUTH_APPID(1, "Indicates the app ID authentication.:应用ID鉴权"),

    /**
     * Indicates the register token auth type.:注册时鉴权
     */
    AUTH_REGISTER_TOKEN(2, "Indicates the register token auth type.:注册时鉴权"),

    /**
     * Indicates the verifycode auth type.:验证码登录
     */
    AUTH_VERIFYCODE(3, "Indicates the verifycode auth type.:验证码登录"),

    /**
     * Indicates the wechat auth type.:微信登录验证
     */
    AUTH_WECHAT(4, "Indicates the wechat auth type.:微信登录验证"),

    /**
     * Indicates the refresh token auth type.:usg长token登录usg
     */
    AUTH_USG_TOKEN(5, "Indicates the refresh token auth type.:usg长token登录usg"),

    /**
     * AUTH_TYPE_BUTT holds 6, one past the highest real type. enumOf(6) returns this constant, so
     * only codes outside 0 to 6 give null.
     */
    AUTH_TYPE_BUTT(6, "TODO");
    private int value;
    private String description;

    AuthType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Linear search. An unknown code returns null.
     */
    public static AuthType enumOf(int value) {
        for (AuthType type : AuthType.values()) {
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
