package com.huawei.hwmsdk.enums;

/**
 * 密码类型.
 */
public enum PasswordType {
    /**
     * Indicates the account login password.:登录密码
     */
    PASSWORD_TYPE_LOGIN(0, "Indicates the account login password.:登录密码"),

    /**
     * Indicates the initial password that must be changed.:初始密码
     */
    PASSWORD_TYPE_INITIAL(1, "Indicates the initial password that must be changed.:初始密码");

    private int value;
    private String description;

    PasswordType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static PasswordType enumOf(int value) {
        for (PasswordType type : PasswordType.values()) {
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
