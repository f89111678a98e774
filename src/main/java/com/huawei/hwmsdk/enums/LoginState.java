package com.huawei.hwmsdk.enums;

/**
 * 登录状态. Declared in the order of LoginInfoModel.LoginStatus, which LoginInfoCache indexes by
 * ordinal; 2 is logged in.
 */
public enum LoginState {
    /**
     * Indicates not logged in.:未登录
     */
    LOGIN_STATUS_UN_LOGIN(0, "Indicates not logged in.:未登录"),

    /**
     * Indicates logging in.:登录中
     */
    LOGIN_STATUS_LOGINING(1, "Indicates logging in.:登录中"),

    /**
     * Indicates logged in.:已登录
     */
    LOGIN_STATUS_LOGINED(2, "Indicates logged in.:已登录"),

    /**
     * Indicates logging out.:登出中
     */
    LOGIN_STATUS_LOGOUTING(3, "Indicates logging out.:登出中");

    private int value;
    private String description;

    LoginState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LoginState enumOf(int value) {
        for (LoginState type : LoginState.values()) {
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
