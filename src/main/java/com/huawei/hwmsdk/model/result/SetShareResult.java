/*
 * Reports a share invitation or reply as an attendee's int ID and an isShare flag, each with a
 * setter returning this so both fit in one chain.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 邀请共享/应答共享邀请结果
 */
public class SetShareResult {
    /**
     * 与会者ID
     */
    private int userId;

    /**
     * 是否共享
     */
    private boolean isShare;

    public int getUserId() {
        return userId;
    }

    public SetShareResult setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public SetShareResult setIsShare(boolean isShare) {
        this.isShare = isShare;
        return this;
    }
}
