/*
 * Stand-in for the data-conference engine's token data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a token message: what happened to which token, and for whom.
 */
public class ConfExtendTokenMsg extends ConfExtendMsg {
    private final int ucMsgType;

    private final int ucTokenType;

    private final int ulUserID;

    private final int userType;

    /**
     * Builds the data.
     *
     * @param ucMsgType   token message type
     * @param ucTokenType token type
     * @param ulUserID    user id
     * @param userType    user type
     */
    public ConfExtendTokenMsg(int ucMsgType, int ucTokenType, int ulUserID, int userType) {
        this.ucMsgType = ucMsgType;
        this.ucTokenType = ucTokenType;
        this.ulUserID = ulUserID;
        this.userType = userType;
    }

    public int getUcMsgType() {
        return ucMsgType;
    }

    public int getUcTokenType() {
        return ucTokenType;
    }

    public int getUlUserID() {
        return ulUserID;
    }

    public int getUserType() {
        return userType;
    }
}
