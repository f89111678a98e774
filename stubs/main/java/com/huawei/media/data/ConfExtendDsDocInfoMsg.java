/*
 * Stand-in for the data-conference engine's document data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a new-document message: who created it and its id.
 */
public class ConfExtendDsDocInfoMsg extends ConfExtendMsg {
    private final long userId;

    private final long docId;

    /**
     * Builds the data.
     *
     * @param userId creator's user id
     * @param docId  document id
     */
    public ConfExtendDsDocInfoMsg(long userId, long docId) {
        this.userId = userId;
        this.docId = docId;
    }

    public long getUserId() {
        return userId;
    }

    public long getDocId() {
        return docId;
    }
}
