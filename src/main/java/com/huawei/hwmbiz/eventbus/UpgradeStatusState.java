/*
 * Wraps a single int status that is read back through getUpgradeStatus; the only named status is
 * UPGRADE_APK_INVALID, 1000.
 */
package com.huawei.hwmbiz.eventbus;

public class UpgradeStatusState {
    public static final int UPGRADE_APK_INVALID = 1000;

    int status;

    public UpgradeStatusState(int status) {
        this.status = status;
    }

    public int getUpgradeStatus() {
        return status;
    }
}
