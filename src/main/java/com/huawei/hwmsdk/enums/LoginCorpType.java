package com.huawei.hwmsdk.enums;

/**
 * 登录帐号的企业类型.
 */
public enum LoginCorpType {
    /**
     * Indicates an enterprise account.:企业帐号
     */
    LOGIN_CORP_TYPE_ENTERPRISE(0, "Indicates an enterprise account.:企业帐号"),

    /**
     * Indicates a personal account.:个人帐号
     */
    LOGIN_CORP_TYPE_PERSONAL(1, "Indicates a personal account.:个人帐号");

    private int value;
    private String description;

    LoginCorpType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LoginCorpType enumOf(int value) {
        for (LoginCorpType type : LoginCorpType.values()) {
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
