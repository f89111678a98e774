/*
 * Carries the ID of the conference to cancel; setConfId returns this, so calls chain.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 取消会议参数
 */
public class CancelConfParam {
    /**
     * 会议ID
     */
    private String confId;

    public String getConfId() {
        return confId;
    }

    public CancelConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }
}
