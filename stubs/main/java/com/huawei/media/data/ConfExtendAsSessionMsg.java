/*
 * Stand-in for the data-conference engine's application-share session data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a sharing-session message: the session owner's user id.
 */
public class ConfExtendAsSessionMsg extends ConfExtendMsg {
    private final long userid;

    /**
     * Builds the data.
     *
     * @param userid user id of the session owner
     */
    public ConfExtendAsSessionMsg(long userid) {
        this.userid = userid;
    }

    public long getUserid() {
        return userid;
    }
}
