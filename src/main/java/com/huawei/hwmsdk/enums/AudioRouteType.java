package com.huawei.hwmsdk.enums;

/**
 * 音频路由类型.
 */
public enum AudioRouteType {
    /**
     * Indicates the handset receiver.:听筒
     */
    AUDIO_ROUTE_RECEIVER(0, "Indicates the handset receiver.:听筒"),

    /**
     * Indicates the loudspeaker.:扬声器
     */
    AUDIO_ROUTE_SPEAK(1, "Indicates the loudspeaker.:扬声器"),

    /**
     * Indicates a wired headset.:有线耳机
     */
    AUDIO_ROUTE_HEADSET(2, "Indicates a wired headset.:有线耳机"),

    /**
     * Indicates a bluetooth headset.:蓝牙耳机
     */
    AUDIO_ROUTE_BLUETOOTH(3, "Indicates a bluetooth headset.:蓝牙耳机");

    private int value;
    private String description;

    AudioRouteType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static AudioRouteType enumOf(int value) {
        for (AudioRouteType type : AudioRouteType.values()) {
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
