package com.huawei.hwmsdk.enums;

/**
 * 会议提示音语言.
 */
public enum ConfPromptLanguageType {
    /**
     * Indicates Chinese prompts.:中文提示音
     */
    CONF_PROMPT_LANGUAGE_ZH_CN(0, "Indicates Chinese prompts.:中文提示音"),

    /**
     * Indicates US English prompts.:英文提示音
     */
    CONF_PROMPT_LANGUAGE_EN_US(1, "Indicates US English prompts.:英文提示音");

    private int value;
    private String description;

    ConfPromptLanguageType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfPromptLanguageType enumOf(int value) {
        for (ConfPromptLanguageType type : ConfPromptLanguageType.values()) {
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
