package com.huawei.hwmsdk.enums;

/**
 * 网络检测结果质量.
 */
public enum UtilsNetDetectQos {
    /**
     * Indicates a good network.:网络良好
     */
    NET_DETECT_QOS_GOOD(0, "Indicates a good network.:网络良好"),

    /**
     * Indicates a normal network.:网络一般
     */
    NET_DETECT_QOS_NORMAL(1, "Indicates a normal network.:网络一般"),

    /**
     * Indicates a poor network.:网络差
     */
    NET_DETECT_QOS_BAD(2, "Indicates a poor network.:网络差"),

    /**
     * Indicates the target was unreachable.:网络不可达
     */
    NET_DETECT_QOS_UNREACHABLE(3, "Indicates the target was unreachable.:网络不可达");

    private int value;
    private String description;

    UtilsNetDetectQos(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static UtilsNetDetectQos enumOf(int value) {
        for (UtilsNetDetectQos type : UtilsNetDetectQos.values()) {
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
