package com.huawei.hwmsdk.enums;

/**
 * 同声传译语言频道设置类型.
 */
public enum SetLanguageChannelType {
    /**
     * Indicates the channel to listen to.:收听频道
     */
    SET_LANGUAGE_CHANNEL_LISTEN(0, "Indicates the channel to listen to.:收听频道"),

    /**
     * Indicates the channel an interpreter speaks in.:传译频道
     */
    SET_LANGUAGE_CHANNEL_SPEAK(1, "Indicates the channel an interpreter speaks in.:传译频道");

    private int value;
    private String description;

    SetLanguageChannelType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static SetLanguageChannelType enumOf(int value) {
        for (SetLanguageChannelType type : SetLanguageChannelType.values()) {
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
