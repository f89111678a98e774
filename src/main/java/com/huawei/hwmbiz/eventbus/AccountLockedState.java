package com.huawei.hwmbiz.eventbus;

/**
 * Posted when an auto login fails because the account is locked.
 */
public class AccountLockedState {
    private boolean locked;

    public AccountLockedState(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
