package com.huawei.hwmsdk.enums;

/**
 * 企业推送给用户的消息类型.
 */
public enum PushUserMessageType {
    /**
     * Indicates the user joined an enterprise.:加入企业
     */
    PUSH_USER_MESSAGE_JOIN_CORP(0, "Indicates the user joined an enterprise.:加入企业"),

    /**
     * Indicates the user was removed from the enterprise.:退出企业
     */
    PUSH_USER_MESSAGE_QUIT_CORP(1, "Indicates the user was removed from the enterprise.:退出企业"),

    /**
     * Indicates the enterprise was dissolved.:企业解散
     */
    PUSH_USER_MESSAGE_CANCEL_CORP(2, "Indicates the enterprise was dissolved.:企业解散");

    private int value;
    private String description;

    PushUserMessageType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static PushUserMessageType enumOf(int value) {
        for (PushUserMessageType type : PushUserMessageType.values()) {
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
