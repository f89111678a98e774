package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRole;

/**
 * Outcome of a role switch: the user id and the role it moves to. destRole is null and userId is 0
 * until set.
 */
public class SwitchRoleResult {
    /**
     * 用户ID
     */
    private int userId;

    /**
     * 角色
     */
    private ConfRole destRole;

    public SwitchRoleResult(){
    }

    /**
     * 用户ID
     *
     * @return 用户 ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 用户ID
     *
     * @param userId 用户ID
     * @return SwitchRoleResult
     */
    public SwitchRoleResult setUserId(final int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 角色
     *
     * @return 角色 {@link ConfRole}.
     * @see ConfRole
     */
    public ConfRole getDestRole() {
        return destRole;
    }

    /**
     * 角色
     *
     * @param destRole {@link ConfRole}.
     * @return SwitchRoleResult
     * @see ConfRole
     */
    public SwitchRoleResult setDestRole(final ConfRole destRole) {
        // Null is accepted.
        this.destRole = destRole;
        return this;
    }
}
