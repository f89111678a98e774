package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: whether calls are enabled.
 */
public class SipState {
    private boolean callEnable;

    public SipState(boolean callEnable) {
        this.callEnable = callEnable;
    }

    public boolean isCallEnable() {
        return callEnable;
    }
}
