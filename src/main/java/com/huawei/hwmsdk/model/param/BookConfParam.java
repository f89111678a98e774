/*
 * Describes a conference to book: a start time, a length, a calendar-notify flag, and a nested
 * ConfCommonParam that holds the settings shared with ModifyConfParam.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 创建会议参数
 */
public class BookConfParam {
    private long startTime;
    private int confLen;
    /**
     * Stored by reference, so later changes to the passed ConfCommonParam show up here; it is null
     * until set.
     */
    private ConfCommonParam confCommonParam;
    private boolean isSendCalendarNotify;

    public long getStartTime() {
        return startTime;
    }

    /**
     * No unit or range is enforced on startTime or confLen, and both default to 0.
     */
    public BookConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getConfLen() {
        return confLen;
    }

    public BookConfParam setConfLen(int confLen) {
        this.confLen = confLen;
        return this;
    }

    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    public BookConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        this.confCommonParam = confCommonParam;
        return this;
    }

    public boolean getIsSendCalendarNotify() {
        return isSendCalendarNotify;
    }

    public BookConfParam setIsSendCalendarNotify(boolean isSendCalendarNotify) {
        this.isSendCalendarNotify = isSendCalendarNotify;
        return this;
    }
}
