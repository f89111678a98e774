package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the push url got at login.
 */
public class PushUrlState {
    private String pushUrl;

    public PushUrlState(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
