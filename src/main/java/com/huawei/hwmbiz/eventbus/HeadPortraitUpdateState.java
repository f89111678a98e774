package com.huawei.hwmbiz.eventbus;

/**
 * Posted when the head portrait of a user is downloaded to a new path.
 */
public class HeadPortraitUpdateState {
    private String uuid;

    private String path;

    public HeadPortraitUpdateState(String uuid, String path) {
        this.uuid = uuid;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return path;
    }
}
