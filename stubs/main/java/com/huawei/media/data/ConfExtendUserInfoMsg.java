/*
 * Stand-in for the data-conference engine's user data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a user enter or leave message.
 */
public class ConfExtendUserInfoMsg extends ConfExtendMsg {
    private final long userid;

    private final String userUri;

    private final String userName;

    private final int deviceType;

    /**
     * Builds the data.
     *
     * @param userid     user id in the conference
     * @param userUri    user URI
     * @param userName   display name
     * @param deviceType device type
     */
    public ConfExtendUserInfoMsg(long userid, String userUri, String userName, int deviceType) {
        this.userid = userid;
        this.userUri = userUri;
        this.userName = userName;
        this.deviceType = deviceType;
    }

    public long getUserid() {
        return userid;
    }

    public String getUserUri() {
        return userUri;
    }

    public String getUserName() {
        return userName;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
