package com.huawei.hwmsdk.enums;

/**
 * 啸叫状态.
 */
public enum HowlStatus {
    /**
     * Indicates no howling.:无啸叫
     */
    HOWL_STATUS_NORMAL(0, "Indicates no howling.:无啸叫"),

    /**
     * Indicates howling was detected.:检测到啸叫
     */
    HOWL_STATUS_HOWLING(1, "Indicates howling was detected.:检测到啸叫");

    private int value;
    private String description;

    HowlStatus(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static HowlStatus enumOf(int value) {
        for (HowlStatus type : HowlStatus.values()) {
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
