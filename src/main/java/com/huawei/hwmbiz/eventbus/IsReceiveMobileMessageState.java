package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: whether new-message reminders go to the mobile.
 */
public class IsReceiveMobileMessageState {
    private boolean receiveMobileMessage;

    public IsReceiveMobileMessageState(boolean receiveMobileMessage) {
        this.receiveMobileMessage = receiveMobileMessage;
    }

    public boolean isReceiveMobileMessage() {
        return receiveMobileMessage;
    }
}
