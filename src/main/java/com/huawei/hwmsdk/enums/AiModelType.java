package com.huawei.hwmsdk.enums;

/**
 * AI模型类型: the dynamically downloaded models (virtual background, super resolution).
 */
public enum AiModelType {
    /**
     * Indicates the virtual background segmentation model.:虚拟背景模型
     */
    AI_MODEL_VIRTUAL_BACKGROUND(0, "Indicates the virtual background segmentation model.:虚拟背景模型"),

    /**
     * Indicates the super resolution model.:超分辨率模型
     */
    AI_MODEL_SUPER_RESOLUTION(1, "Indicates the super resolution model.:超分辨率模型");

    private int value;
    private String description;

    AiModelType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static AiModelType enumOf(int value) {
        for (AiModelType type : AiModelType.values()) {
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
