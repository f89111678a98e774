package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the uuid of the logged-in user.
 */
public class UuidState {
    private String uuid;

    public UuidState(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
