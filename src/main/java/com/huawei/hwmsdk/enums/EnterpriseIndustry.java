package com.huawei.hwmsdk.enums;

/**
 * 企业行业.
 */
public enum EnterpriseIndustry {
    /**
     * Indicates information technology.:IT
     */
    ENTERPRISE_INDUSTRY_IT(0, "Indicates information technology.:IT"),

    /**
     * Indicates education.:教育
     */
    ENTERPRISE_INDUSTRY_EDUCATION(1, "Indicates education.:教育"),

    /**
     * Indicates finance.:金融
     */
    ENTERPRISE_INDUSTRY_FINANCE(2, "Indicates finance.:金融"),

    /**
     * Indicates government.:政府
     */
    ENTERPRISE_INDUSTRY_GOVERNMENT(3, "Indicates government.:政府"),

    /**
     * Indicates manufacturing.:制造
     */
    ENTERPRISE_INDUSTRY_MANUFACTURING(4, "Indicates manufacturing.:制造"),

    /**
     * Indicates healthcare.:医疗
     */
    ENTERPRISE_INDUSTRY_HEALTHCARE(5, "Indicates healthcare.:医疗"),

    /**
     * Indicates any other industry.:其他
     */
    ENTERPRISE_INDUSTRY_OTHER(6, "Indicates any other industry.:其他");

    private int value;
    private String description;

    EnterpriseIndustry(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static EnterpriseIndustry enumOf(int value) {
        for (EnterpriseIndustry type : EnterpriseIndustry.values()) {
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
