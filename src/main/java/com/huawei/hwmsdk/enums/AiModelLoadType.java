package com.huawei.hwmsdk.enums;

/**
 * AI模型加载类型: whether an AI model is loaded or unloaded.
 */
public enum AiModelLoadType {
    /**
     * Indicates loading the model.:加载模型
     */
    AI_MODEL_LOAD(0, "Indicates loading the model.:加载模型"),

    /**
     * Indicates unloading the model.:卸载模型
     */
    AI_MODEL_UNLOAD(1, "Indicates unloading the model.:卸载模型");

    private int value;
    private String description;

    AiModelLoadType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static AiModelLoadType enumOf(int value) {
        for (AiModelLoadType type : AiModelLoadType.values()) {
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
