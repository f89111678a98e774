/*
 * Stand-in for the IM SDK's user description, which can't be had: the IM SDK is closed outside
 * code that is not published on any package registry.
 */
package com.huawei.imsdk;

/**
 * The user who logs in to the message server.
 */
public class HwMUserInfo {
    private final String userId;

    private final String displayName;

    private final String token;

    private final String appType;

    private final String deviceId;

    private final String language;

    private final String deviceModel;

    private final byte deviceType;

    /**
     * Builds the user.
     *
     * @param userId      account
     * @param displayName display name
     * @param token       login token
     * @param appType     application type
     * @param deviceId    device id
     * @param language    language
     * @param deviceModel device model
     * @param deviceType  device type
     */
    public HwMUserInfo(String userId, String displayName, String token, String appType, String deviceId,
            String language, String deviceModel, byte deviceType) {
        this.userId = userId;
        this.displayName = displayName;
        this.token = token;
        this.appType = appType;
        this.deviceId = deviceId;
        this.language = language;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
    }

    String getUserId() {
        return userId;
    }

    String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "user: " + userId + " name: " + displayName + " appType: " + appType + " language: " + language
                + " model: " + deviceModel + " deviceType: " + deviceType + " deviceId set: " + (deviceId != null);
    }
}
