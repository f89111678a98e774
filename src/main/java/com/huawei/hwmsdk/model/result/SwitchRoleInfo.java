/*
 * Reports a role change as a status and the role being switched to, two enums set through chained
 * setters.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;

/**
 * 角色转换通知信息
 */
public class SwitchRoleInfo {
    /**
     * 角色转换状态
     */
    private SwitchRoleStatusType switchRoleStatus;

    /**
     * 目标角色
     */
    private ConfRole destRole;

    public SwitchRoleStatusType getSwitchRoleStatus() {
        return switchRoleStatus;
    }

    public SwitchRoleInfo setSwitchRoleStatus(SwitchRoleStatusType switchRoleStatus) {
        this.switchRoleStatus = switchRoleStatus;
        return this;
    }

    /**
     * Null until setDestRole is called; the class stores the target role without tying it to the
     * status value.
     */
    public ConfRole getDestRole() {
        return destRole;
    }

    public SwitchRoleInfo setDestRole(ConfRole destRole) {
        this.destRole = destRole;
        return this;
    }
}
