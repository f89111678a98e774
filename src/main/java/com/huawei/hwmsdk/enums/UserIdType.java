package com.huawei.hwmsdk.enums;

/**
 * 查询用户信息时的用户标识类型.
 */
public enum UserIdType {
    /**
     * Indicates the account.:帐号
     */
    USER_ID_TYPE_ACCOUNT(0, "Indicates the account.:帐号"),

    /**
     * Indicates the user UUID.:用户UUID
     */
    USER_ID_TYPE_UUID(1, "Indicates the user UUID.:用户UUID"),

    /**
     * Indicates the number.:号码
     */
    USER_ID_TYPE_NUMBER(2, "Indicates the number.:号码");

    private int value;
    private String description;

    UserIdType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static UserIdType enumOf(int value) {
        for (UserIdType type : UserIdType.values()) {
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
