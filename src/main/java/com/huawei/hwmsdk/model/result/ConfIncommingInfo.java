/*
 * Describes an incoming conference call with an int handle, the conference ID and subject, and its
 * media and server types, each set through a setter that returns this.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * 会议来电信息
 */
public class ConfIncommingInfo {
    /**
     * 会议句柄, 接受或拒绝会议时使用
     */
    private int confHandle;

    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议主题
     */
    private String confSubject;

    /**
     * 会议媒体类型
     */
    private ConfMediaType confMediaType;

    /**
     * 会议服务器类型
     */
    private ConfServerType confServerType;

    /**
     * Reads 0 when no handle has been set, so 0 cannot be told apart from an unset handle here.
     */
    public int getConfHandle() {
        return confHandle;
    }

    public ConfIncommingInfo setConfHandle(int confHandle) {
        this.confHandle = confHandle;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    /**
     * Kept as a String, unlike the int handle beside it.
     */
    public ConfIncommingInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public ConfIncommingInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ConfIncommingInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    /**
     * Like getConfMediaType, returns null unless its setter ran; the two enums are set
     * independently of each other.
     */
    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfIncommingInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }
}
