/*
 * Maps the two audience layout modes to the codes 1 and 2, each with a bilingual description.
 * enumOf scans values() in declaration order and returns null for any other code, for example 0.
 */
package com.huawei.hwmsdk.enums;

/**
 * 观众布局类型
 */
public enum AudienceLayoutType {
    /**
     * Indicates audience watch speaker mode.:观众观看演讲者模式
     */
    AUDIENCE_SPEAKER(1, "Indicates audience watch speaker mode.:观众观看演讲者模式"),

    /**
     * Indicates audience watch multiave mode.:观众观看画廊模式
     */
    AUDIENCE_MULTIAVE(2, "Indicates audience watch multiave mode.:观众观看画廊模式");
    private int value;
    private String description;

    AudienceLayoutType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public static AudienceLayoutType enumOf(int value) {
        for (AudienceLayoutType type : AudienceLayoutType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * getValue gives back the code enumOf accepts, so enumOf(AUDIENCE_MULTIAVE.getValue()) returns
     * AUDIENCE_MULTIAVE.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
