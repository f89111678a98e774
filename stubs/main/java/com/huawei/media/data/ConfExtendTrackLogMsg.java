/*
 * Stand-in for the data-conference engine's track-log data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a track-log message: the track id and its raw text.
 */
public class ConfExtendTrackLogMsg extends ConfExtendMsg {
    private final int trackID;

    private final byte[] msgInfo;

    /**
     * Builds the data.
     *
     * @param trackID track id
     * @param msgInfo raw text
     */
    public ConfExtendTrackLogMsg(int trackID, byte[] msgInfo) {
        this.trackID = trackID;
        this.msgInfo = msgInfo;
    }

    public int getTrackID() {
        return trackID;
    }

    public byte[] getMsgInfo() {
        return msgInfo;
    }
}
