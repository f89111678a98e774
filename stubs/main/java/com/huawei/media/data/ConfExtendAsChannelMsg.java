/*
 * Stand-in for the data-conference engine's application-share channel data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a sharing-state message: the share action.
 */
public class ConfExtendAsChannelMsg extends ConfExtendMsg {
    private final long action;

    /**
     * Builds the data.
     *
     * @param action share action
     */
    public ConfExtendAsChannelMsg(long action) {
        this.action = action;
    }

    public long getAction() {
        return action;
    }
}
