package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * 组件状态更新通知: which data conference component (e.g. 2 screen share, 512 whiteboard) changed
 * to which status.
 */
public class ComponentStatusUpdateNotifyMsg extends UpdateParamNotifyMsg {
    private final int componet;
    private final int status;

    public ComponentStatusUpdateNotifyMsg(int componet, int status) {
        this.componet = componet;
        this.status = status;
    }

    public int getComponet() {
        return componet;
    }

    public int getStatus() {
        return status;
    }
}
