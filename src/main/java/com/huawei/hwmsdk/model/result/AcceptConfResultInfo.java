/*
 * Reports the result of accepting a conference invitation as the conference ID and its media type,
 * both set through chained setters.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;

/**
 * 接受会议邀请结果
 */
public class AcceptConfResultInfo {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议媒体类型
     */
    private ConfMediaType confMediaType;

    public String getConfId() {
        return confId;
    }

    public AcceptConfResultInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * Returns null if setConfMediaType was never called, so callers reading it should handle that
     * case.
     */
    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public AcceptConfResultInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }
}
