package com.huawei.hwmsdk.enums;

/**
 * 登录客户端类型.
 */
public enum LoginClientType {
    /**
     * Indicates a desktop client.:PC客户端
     */
    LOGIN_CLIENT_PC(0, "Indicates a desktop client.:PC客户端"),

    /**
     * Indicates a mobile client.:移动端
     */
    LOGIN_CLIENT_MOBILE(1, "Indicates a mobile client.:移动端"),

    /**
     * Indicates a tablet client.:平板
     */
    LOGIN_CLIENT_PAD(2, "Indicates a tablet client.:平板");

    private int value;
    private String description;

    LoginClientType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LoginClientType enumOf(int value) {
        for (LoginClientType type : LoginClientType.values()) {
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
