package com.huawei.hwmsdk.enums;

/**
 * 接收共享的状态.
 */
public enum ShareReceivingStatus {
    /**
     * Indicates no share is being received.:未接收共享
     */
    SHARE_RECEIVING_STATUS_STOP(0, "Indicates no share is being received.:未接收共享"),

    /**
     * Indicates receiving has started.:开始接收共享
     */
    SHARE_RECEIVING_STATUS_START(1, "Indicates receiving has started.:开始接收共享"),

    /**
     * Indicates share data is being received.:正在接收共享数据
     */
    SHARE_RECEIVING_STATUS_RECV(2, "Indicates share data is being received.:正在接收共享数据"),

    /**
     * Indicates receiving failed.:接收共享异常
     */
    SHARE_RECEIVING_STATUS_ERROR(3, "Indicates receiving failed.:接收共享异常");

    private int value;
    private String description;

    ShareReceivingStatus(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ShareReceivingStatus enumOf(int value) {
        for (ShareReceivingStatus type : ShareReceivingStatus.values()) {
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
