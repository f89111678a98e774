package com.huawei.hwmsdk.enums;

/**
 * 终端平台类型.
 */
public enum PlatformType {
    /**
     * Indicates an Android phone.:安卓手机
     */
    PLATFORM_ANDROID(0, "Indicates an Android phone.:安卓手机"),

    /**
     * Indicates an Android tablet.:安卓平板
     */
    PLATFORM_ANDROID_PAD(1, "Indicates an Android tablet.:安卓平板"),

    /**
     * Indicates an Android phone logged in by middle token.:中间令牌登录的安卓手机
     */
    PLATFORM_WELINK_ANDROID_PHONE(2, "Indicates an Android phone logged in by middle token.:中间令牌登录的安卓手机"),

    /**
     * Indicates an Android tablet logged in by middle token.:中间令牌登录的安卓平板
     */
    PLATFORM_WELINK_ANDROID_PAD(3, "Indicates an Android tablet logged in by middle token.:中间令牌登录的安卓平板");

    private int value;
    private String description;

    PlatformType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static PlatformType enumOf(int value) {
        for (PlatformType type : PlatformType.values()) {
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
