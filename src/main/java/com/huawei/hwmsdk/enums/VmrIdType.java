/*
 * Pairs the two VMR ID kinds with codes 0 and 1, and enumOf maps a code back to its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * VMR ID类型
 */

public enum VmrIdType {
    FIXED_ID(0, "TODO"),
    RANDOM_ID(1, "TODO");

    private int value;
    private String description;

    VmrIdType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null for any code other than 0 or 1, so a 2 from a caller gives no constant.
     */
    public static VmrIdType enumOf(int value) {
        VmrIdType[] vmrIdTypeList = VmrIdType.values();
        for (VmrIdType vmrIdType : vmrIdTypeList) {
            if (vmrIdType.value == value) {
                return vmrIdType;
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
