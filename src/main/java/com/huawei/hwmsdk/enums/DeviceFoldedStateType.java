package com.huawei.hwmsdk.enums;

/**
 * 折叠屏的状态 (SdkPreInit logs 0 for unfolded, 1 for folded).
 */
public enum DeviceFoldedStateType {
    /**
     * Indicates the unfolded large screen.:展开(大屏)
     */
    DEVICE_FOLDED_STATE_UNFOLDED(0, "Indicates the unfolded large screen.:展开(大屏)"),

    /**
     * Indicates the folded small screen.:折叠(小屏)
     */
    DEVICE_FOLDED_STATE_FOLDED(1, "Indicates the folded small screen.:折叠(小屏)");

    private int value;
    private String description;

    DeviceFoldedStateType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static DeviceFoldedStateType enumOf(int value) {
        for (DeviceFoldedStateType type : DeviceFoldedStateType.values()) {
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
