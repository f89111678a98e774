package com.huawei.hwmsdk.enums;

/**
 * 共享编码版本.
 */
public enum EncodeVersionType {
    /**
     * Indicates encoding version 3.0, the default.:3.0编码版本
     */
    ENCODE_VERSION_TYPE_30(0, "Indicates encoding version 3.0, the default.:3.0编码版本");

    private int value;
    private String description;

    EncodeVersionType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static EncodeVersionType enumOf(int value) {
        for (EncodeVersionType type : EncodeVersionType.values()) {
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
