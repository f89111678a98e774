/*
 * Stand-in for the data-conference engine's component-load data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a component-load message: the load type.
 */
public class ConfExtendComLoadMsg extends ConfExtendMsg {
    private final int type;

    /**
     * Builds the data.
     *
     * @param type load type
     */
    public ConfExtendComLoadMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
