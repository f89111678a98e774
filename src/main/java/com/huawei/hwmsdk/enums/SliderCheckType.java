package com.huawei.hwmsdk.enums;

/**
 * 滑块校验类型.
 */
public enum SliderCheckType {
    /**
     * Indicates a check before login.:登录校验
     */
    SLIDER_CHECK_TYPE_LOGIN(0, "Indicates a check before login.:登录校验"),

    /**
     * Indicates a check before sending a verification code.:发送验证码校验
     */
    SLIDER_CHECK_TYPE_VERIFY_CODE(1, "Indicates a check before sending a verification code.:发送验证码校验");

    private int value;
    private String description;

    SliderCheckType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static SliderCheckType enumOf(int value) {
        for (SliderCheckType type : SliderCheckType.values()) {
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
