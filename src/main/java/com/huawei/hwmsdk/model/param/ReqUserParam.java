/*
 * Holds one entry of a user-info query list: a lookup value and an int update time, both set by
 * chained setters.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 查询用户信息入参
 */

public class ReqUserParam {
    /**
     * 各种类型的查询条件值：userId/LoginName/PhoneNum
     */
    private String userId;

    /**
     * 获取某个时间点后变化的用户信息
     */
    private int updateTime;

    public String getUserId() {
        return userId;
    }

    public ReqUserParam setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * Defaults to 0 when never set.
     */
    public ReqUserParam setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
