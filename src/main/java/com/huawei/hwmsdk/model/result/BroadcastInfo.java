/*
 * Describes the current video broadcast: whether one is running, the ID and name of the attendee
 * being broadcast, and the ID of the viewer. The fields are set independently, so the IDs and name
 * keep their old values when isBroadcasting is set to false.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 广播信息实体
 *
 */
public class BroadcastInfo {
    /**
     * 是否正在广播视频
     */
    private boolean isBroadcasting;

    /**
     * 被广播者id
     */
    private int broadcastedUserId;

    /**
     * 被广播者名称
     */
    private String broadcastedName;

    /**
     * 观看者id
     */
    private int watchUserId;

    public boolean getIsBroadcasting() {
        return isBroadcasting;
    }

    public BroadcastInfo setIsBroadcasting(boolean isBroadcasting) {
        this.isBroadcasting = isBroadcasting;
        return this;
    }

    public int getBroadcastedUserId() {
        return broadcastedUserId;
    }

    /**
     * IDs are ints that start at 0, so an ID that was never set also reads as 0.
     */
    public BroadcastInfo setBroadcastedUserId(int broadcastedUserId) {
        this.broadcastedUserId = broadcastedUserId;
        return this;
    }

    public String getBroadcastedName() {
        return broadcastedName;
    }

    public BroadcastInfo setBroadcastedName(String broadcastedName) {
        this.broadcastedName = broadcastedName;
        return this;
    }

    public int getWatchUserId() {
        return watchUserId;
    }

    public BroadcastInfo setWatchUserId(int watchUserId) {
        this.watchUserId = watchUserId;
        return this;
    }
}
