package com.huawei.hwmsdk.enums;

/**
 * 登录帐号的会议服务器类型.
 */
public enum LoginConfServerType {
    /**
     * Indicates MCU conferences, the default.:MCU会议
     */
    LOGIN_CONF_SERVER_TYPE_MCU(0, "Indicates MCU conferences, the default.:MCU会议"),

    /**
     * Indicates RTC conferences.:RTC会议
     */
    LOGIN_CONF_SERVER_TYPE_RTC(1, "Indicates RTC conferences.:RTC会议");

    private int value;
    private String description;

    LoginConfServerType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LoginConfServerType enumOf(int value) {
        for (LoginConfServerType type : LoginConfServerType.values()) {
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
