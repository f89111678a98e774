package com.huawei.hwmsdk.enums;

/**
 * 选看类型.
 */
public enum GeneralWatchType {
    /**
     * Indicates watching the given user.:选看指定与会者
     */
    GENERAL_WATCH_TYPE_USER(0, "Indicates watching the given user.:选看指定与会者"),

    /**
     * Indicates watching the active speaker.:选看发言人
     */
    GENERAL_WATCH_TYPE_SPEAKER(1, "Indicates watching the active speaker.:选看发言人");

    private int value;
    private String description;

    GeneralWatchType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static GeneralWatchType enumOf(int value) {
        for (GeneralWatchType type : GeneralWatchType.values()) {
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
