package com.huawei.hwmsdk.enums;

/**
 * 视图刷新事件.
 */
public enum RefreshViewEvent {
    /**
     * Indicates a view to add.:添加视图
     */
    REFRESH_VIEW_EVENT_ADD(0, "Indicates a view to add.:添加视图"),

    /**
     * Indicates a view to remove.:移除视图
     */
    REFRESH_VIEW_EVENT_REMOVE(1, "Indicates a view to remove.:移除视图");

    private int value;
    private String description;

    RefreshViewEvent(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static RefreshViewEvent enumOf(int value) {
        for (RefreshViewEvent type : RefreshViewEvent.values()) {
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
