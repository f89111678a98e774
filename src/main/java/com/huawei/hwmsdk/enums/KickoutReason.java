package com.huawei.hwmsdk.enums;

/**
 * 被踢下线的原因.
 */
public enum KickoutReason {
    /**
     * Indicates the account logged in on another device.:帐号在其他设备登录
     */
    KICKOUT_OTHER_DEVICE_LOGIN(0, "Indicates the account logged in on another device.:帐号在其他设备登录"),

    /**
     * Indicates the password was changed.:密码已修改
     */
    KICKOUT_PASSWORD_CHANGED(1, "Indicates the password was changed.:密码已修改"),

    /**
     * Indicates the account was disabled.:帐号已停用
     */
    KICKOUT_ACCOUNT_DISABLED(2, "Indicates the account was disabled.:帐号已停用");

    private int value;
    private String description;

    KickoutReason(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static KickoutReason enumOf(int value) {
        for (KickoutReason type : KickoutReason.values()) {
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
