/*
 * Maps the integer codes of a role switch status to enum constants, each pairing a code with a
 * readable description, and enumOf turns a raw code back into its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 角色转换状态
 */
public enum SwitchRoleStatusType {
    SWITCH_ROLE_START(0, "Indicates xxx:角色转换开始"),
    SWITCH_ROLE_END(1, "Indicates xxx:角色结束结束"),
    SWITCH_ROLE_TIMEOUT(2, "Indicates xxx:角色结束超时"),
    SWITCH_ROLE_BUTT(3, "Indicates xxx:无效状态,放在最后");

    private int value;
    private String description;

    SwitchRoleStatusType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans values() in declaration order and returns null for any code with no constant, such as
     * 4 or -1, so callers must check for null.
     */
    public static SwitchRoleStatusType enumOf(int value){
        SwitchRoleStatusType[] switchRoleStatusTypeList = SwitchRoleStatusType.values();
        for (SwitchRoleStatusType switchRoleStatusType : switchRoleStatusTypeList) {
            if(switchRoleStatusType.value == value){
                return switchRoleStatusType;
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
