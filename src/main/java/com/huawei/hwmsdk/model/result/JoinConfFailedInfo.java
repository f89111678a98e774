/*
 * Reports a failed join as the conference ID plus optional conflict details, each set through a
 * setter that returns this.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 入会失败信息
 */
public class JoinConfFailedInfo {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 冲突会议信息, 因已在其他会议中而入会失败时携带
     */
    private ConfConflictInfo conflictInfo;

    public String getConfId() {
        return confId;
    }

    public JoinConfFailedInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * Null unless setConflictInfo was called; check for null before reading its fields.
     */
    public ConfConflictInfo getConflictInfo() {
        return conflictInfo;
    }

    public JoinConfFailedInfo setConflictInfo(ConfConflictInfo conflictInfo) {
        this.conflictInfo = conflictInfo;
        return this;
    }
}
