package com.huawei.hwmbiz.eventbus;

/**
 * Progress of the upgrade package download, in percent; -1 on failure.
 */
public class UpgradeProgressState {
    private int progress;

    public UpgradeProgressState(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
