/*
 * Reports a co-host change as the attendee's int ID and a flag that is true when co-host was set
 * and false when removed.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 设置/取消联席主持人结果
 */
public class SetCohostResult {
    /**
     * 与会者ID
     */
    private int userId;

    /**
     * 是否设为联席主持人
     */
    private boolean isSetCoHost;

    public int getUserId() {
        return userId;
    }

    public SetCohostResult setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Defaults to false, which reads the same as a removal.
     */
    public boolean getIsSetCoHost() {
        return isSetCoHost;
    }

    public SetCohostResult setIsSetCoHost(boolean isSetCoHost) {
        this.isSetCoHost = isSetCoHost;
        return this;
    }
}
