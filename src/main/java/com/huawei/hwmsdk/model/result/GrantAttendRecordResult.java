/*
 * Reports a local recording grant or revoke as the attendee's int ID and a flag, true for grant,
 * each set through a chained setter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 授予/取消与会者本地录制权限结果
 */
public class GrantAttendRecordResult {
    /**
     * 与会者ID
     */
    private int userId;

    /**
     * 是否授予
     */
    private boolean isGrant;

    public int getUserId() {
        return userId;
    }

    public GrantAttendRecordResult setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public boolean getIsGrant() {
        return isGrant;
    }

    public GrantAttendRecordResult setIsGrant(boolean isGrant) {
        this.isGrant = isGrant;
        return this;
    }
}
