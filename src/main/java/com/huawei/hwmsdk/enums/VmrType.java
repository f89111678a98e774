/*
 * Pairs the commercial and trial VMR kinds with codes 0 and 1 and a bilingual description, and
 * enumOf resolves a code back to its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * VMR类型
 */
public enum VmrType {
    COMMERCIAL_TYPE(0, "Indicates commercial type:商用版本"),
    TRIAL_TYPE(1, "Indicates trial type:试用版本");

    private int value;
    private String description;

    VmrType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans values() for a matching code, so anything but 0 or 1 returns null.
     */
    public static VmrType enumOf(int value) {
        VmrType[] vmrTypeList = VmrType.values();
        for (VmrType vmrType : vmrTypeList) {
            if (vmrType.value == value) {
                return vmrType;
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
