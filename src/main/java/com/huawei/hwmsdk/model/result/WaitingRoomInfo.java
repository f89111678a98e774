/*
 * Carries a conference id, subject, waiting-room notice and IM group id as four String fields,
 * each with a getter and a setter that stores the value unchanged and returns this for chaining.
 */
package com.huawei.hwmsdk.model.result;

public class WaitingRoomInfo {
    private String confId;
    private String confSubject;
    private String waitingRoomNotice;
    private String waitingRoomIMGroupId;

    public String getConfId() {
        return confId;
    }

    public WaitingRoomInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public WaitingRoomInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public String getWaitingRoomNotice() {
        return waitingRoomNotice;
    }

    public WaitingRoomInfo setWaitingRoomNotice(String waitingRoomNotice) {
        this.waitingRoomNotice = waitingRoomNotice;
        return this;
    }

    /**
     * Accessor names keep the IMGroupId casing of the field, so the getter is
     * getWaitingRoomIMGroupId; all four fields read back as null until set.
     */
    public String getWaitingRoomIMGroupId() {
        return waitingRoomIMGroupId;
    }

    public WaitingRoomInfo setWaitingRoomIMGroupId(String waitingRoomIMGroupId) {
        this.waitingRoomIMGroupId = waitingRoomIMGroupId;
        return this;
    }
}
