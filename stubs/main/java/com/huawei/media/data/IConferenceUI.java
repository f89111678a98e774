/*
 * Stand-in for the data-conference engine's UI callback interface, which can't be had: the
 * engine is closed outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Receives the messages a conference instance reports.
 */
public interface IConferenceUI {
    /**
     * A conference message, with its extended data when the message type carries any.
     *
     * @param msg       the message
     * @param extendMsg the extended data, or null
     */
    void confMsgNotify(ConfMsg msg, ConfExtendMsg extendMsg);
}
