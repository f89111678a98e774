package com.huawei.cloudlink.db.eventbus;

/**
 * Sticky state: whether the private database of the logged-in user is ready.
 */
public class IsPrivateDbInitState {
    private boolean init;

    public IsPrivateDbInitState(boolean init) {
        this.init = init;
    }

    public boolean isInit() {
        return init;
    }
}
