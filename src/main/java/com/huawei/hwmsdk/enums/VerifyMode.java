package com.huawei.hwmsdk.enums;

/**
 * 证书校验方式.
 */
public enum VerifyMode {
    /**
     * Indicates no certificate verification.:不校验证书
     */
    VERIFY_MODE_NONE(0, "Indicates no certificate verification.:不校验证书"),

    /**
     * Indicates the server certificate is verified.:校验服务器证书
     */
    VERIFY_MODE_SERVER(1, "Indicates the server certificate is verified.:校验服务器证书");

    private int value;
    private String description;

    VerifyMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static VerifyMode enumOf(int value) {
        for (VerifyMode type : VerifyMode.values()) {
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
