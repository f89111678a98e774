package com.huawei.hwmsdk.enums;

/**
 * 共享连接状态.
 */
public enum ShareConnectStatus {
    /**
     * Indicates the share component is connected.:连接成功
     */
    SHARE_CONNECED_SUCCESS(0, "Indicates the share component is connected.:连接成功"),

    /**
     * Indicates the share component is not connected.:连接失败
     */
    SHARE_CONNECED_FAILED(1, "Indicates the share component is not connected.:连接失败");

    private int value;
    private String description;

    ShareConnectStatus(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ShareConnectStatus enumOf(int value) {
        for (ShareConnectStatus type : ShareConnectStatus.values()) {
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
