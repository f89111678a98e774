/*
 * Stand-in for the data-conference engine's parameter-update data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a parameter-update message: the parameter's name and raw value.
 */
public class ConfExtendParamMsg extends ConfExtendMsg {
    private final String paramName;

    private final byte[] paramData;

    /**
     * Builds the data.
     *
     * @param paramName parameter name
     * @param paramData raw value
     */
    public ConfExtendParamMsg(String paramName, byte[] paramData) {
        this.paramName = paramName;
        this.paramData = paramData;
    }

    public String getParamName() {
        return paramName;
    }

    public byte[] getParamData() {
        return paramData;
    }
}
