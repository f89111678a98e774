/*
 * Describes a change to a conference named by confId: a new start time and length, a nested
 * ConfCommonParam, and three notify flags. It parallels BookConfParam but adds confId and its own
 * SMS and notify flags. Setters return this for chaining.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 会议修改参数
 */
public class ModifyConfParam {
    private String confId;
    private long startTime;
    private int confLen;
    /**
     * Stored by reference and null until set; later changes to the passed object show up here.
     */
    private ConfCommonParam confCommonParam;
    /**
     * isSendNotify and isSendSms here are separate from the same-named flags inside
     * ConfCommonParam. Setting one does not update the other, so the code that reads this object
     * decides which copy applies.
     */
    private boolean isSendNotify;
    private boolean isSendSms;
    private boolean isSendCalendarNotify;

    public String getConfId() {
        return confId;
    }

    public ModifyConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public ModifyConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getConfLen() {
        return confLen;
    }

    public ModifyConfParam setConfLen(int confLen) {
        this.confLen = confLen;
        return this;
    }

    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    public ModifyConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        this.confCommonParam = confCommonParam;
        return this;
    }

    public boolean getIsSendNotify() {
        return isSendNotify;
    }

    public ModifyConfParam setIsSendNotify(boolean isSendNotify) {
        this.isSendNotify = isSendNotify;
        return this;
    }

    public boolean getIsSendSms() {
        return isSendSms;
    }

    public ModifyConfParam setIsSendSms(boolean isSendSms) {
        this.isSendSms = isSendSms;
        return this;
    }

    public boolean getIsSendCalendarNotify() {
        return isSendCalendarNotify;
    }

    public ModifyConfParam setIsSendCalendarNotify(boolean isSendCalendarNotify) {
        this.isSendCalendarNotify = isSendCalendarNotify;
        return this;
    }
}
