/*
 * Maps client device kinds to codes. Desktop through other take 0 to 4, and unknown takes 99, so
 * the codes are not contiguous.
 */
package com.huawei.hwmsdk.enums;

/**
 * 客户端类型
 */
public enum ClientDeviceType {
    /**
     * desktop:pc登录
     */
    CLIENT_DEVICE_DESKTOP(0, "desktop:pc登录"),

    /**
     * mobile:移动端登录
     */
    CLIENT_DEVICE_MOBILE(1, "mobile:移动端登录"),

    /**
     * pad:平板登录
     */
    CLIENT_DEVICE_PAD(2, "pad:平板登录"),

    /**
     * board:硬终端登录
     */
    CLIENT_DEVICE_BOARD(3, "pad:硬终端登录"),

    /**
     * other:其他
     */
    CLIENT_DEVICE_OTHER(4, "other:其他"),

    /**
     * unknown:未知
     */
    CLIENT_DEVICE_UNKONW(99, "unkown:未知");
    private int value;
    private String description;

    ClientDeviceType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * The scan compares stored codes, not ordinals. enumOf(99) returns CLIENT_DEVICE_UNKONW, while
     * enumOf(5) returns null.
     */
    public static ClientDeviceType enumOf(int value) {
        for (ClientDeviceType type : ClientDeviceType.values()) {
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
