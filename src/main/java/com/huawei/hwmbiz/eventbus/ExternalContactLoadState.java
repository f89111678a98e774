package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: whether external contacts may be loaded.
 */
public class ExternalContactLoadState {
    private boolean load;

    public ExternalContactLoadState(boolean load) {
        this.load = load;
    }

    public boolean isLoad() {
        return load;
    }
}
