/*
 * Summarizes raised hands as a count plus the name of the latest attendee to raise one, each with
 * a chained setter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 与会者举手信息
 */
public class ConfHandupInfo {
    /**
     * 举手人数
     */
    private int handupSize;

    /**
     * 最近举手的与会者名称
     */
    private String latestHandupName;

    public int getHandupSize() {
        return handupSize;
    }

    public ConfHandupInfo setHandupSize(int handupSize) {
        this.handupSize = handupSize;
        return this;
    }

    public String getLatestHandupName() {
        return latestHandupName;
    }

    /**
     * Set apart from the count; with a count of 0 the name still holds whatever was last set.
     */
    public ConfHandupInfo setLatestHandupName(String latestHandupName) {
        this.latestHandupName = latestHandupName;
        return this;
    }
}
