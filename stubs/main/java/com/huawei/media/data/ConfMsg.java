/*
 * Stand-in for the data-conference engine's message, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * A message reported by a conference instance: its type and two values whose meaning depends on
 * the type.
 */
public class ConfMsg {
    private final int msgType;

    private final int nValue1;

    private final long nValue2;

    /**
     * Builds a message.
     *
     * @param msgType message type
     * @param nValue1 first value
     * @param nValue2 second value
     */
    public ConfMsg(int msgType, int nValue1, long nValue2) {
        this.msgType = msgType;
        this.nValue1 = nValue1;
        this.nValue2 = nValue2;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getnValue1() {
        return nValue1;
    }

    public long getnValue2() {
        return nValue2;
    }

    @Override
    public String toString() {
        return "ConfMsg{msgType=" + msgType + ", nValue1=" + nValue1 + ", nValue2=" + nValue2 + "}";
    }
}
