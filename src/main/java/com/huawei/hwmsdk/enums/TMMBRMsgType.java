package com.huawei.hwmsdk.enums;

/**
 * 网络抖动TMMBR消息类型.
 */
public enum TMMBRMsgType {
    /**
     * Indicates the bandwidth was reduced.:带宽受限
     */
    TMMBR_MSG_TYPE_LIMITED(0, "Indicates the bandwidth was reduced.:带宽受限"),

    /**
     * Indicates the bandwidth has recovered.:带宽恢复
     */
    TMMBR_MSG_TYPE_RECOVERED(1, "Indicates the bandwidth has recovered.:带宽恢复");

    private int value;
    private String description;

    TMMBRMsgType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static TMMBRMsgType enumOf(int value) {
        for (TMMBRMsgType type : TMMBRMsgType.values()) {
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
