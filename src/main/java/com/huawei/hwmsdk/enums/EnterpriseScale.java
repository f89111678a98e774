package com.huawei.hwmsdk.enums;

/**
 * 企业人员规模.
 */
public enum EnterpriseScale {
    /**
     * Indicates 1 to 50 people.:1-50人
     */
    ENTERPRISE_SCALE_1_TO_50(0, "Indicates 1 to 50 people.:1-50人"),

    /**
     * Indicates 51 to 200 people.:51-200人
     */
    ENTERPRISE_SCALE_51_TO_200(1, "Indicates 51 to 200 people.:51-200人"),

    /**
     * Indicates 201 to 1000 people.:201-1000人
     */
    ENTERPRISE_SCALE_201_TO_1000(2, "Indicates 201 to 1000 people.:201-1000人"),

    /**
     * Indicates more than 1000 people.:1000人以上
     */
    ENTERPRISE_SCALE_ABOVE_1000(3, "Indicates more than 1000 people.:1000人以上");

    private int value;
    private String description;

    EnterpriseScale(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static EnterpriseScale enumOf(int value) {
        for (EnterpriseScale type : EnterpriseScale.values()) {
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
