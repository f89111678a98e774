package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmbiz.login.model.UpgradeInfoModel;

/**
 * Sticky state: the result of an upgrade check and whether to show the upgrade dialog.
 */
public class UpgradeState {
    private UpgradeInfoModel upgradeInfoModel;

    private boolean showDialog;

    public UpgradeState(UpgradeInfoModel upgradeInfoModel, boolean showDialog) {
        this.upgradeInfoModel = upgradeInfoModel;
        this.showDialog = showDialog;
    }

    public UpgradeInfoModel getUpgradeInfoModel() {
        return upgradeInfoModel;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
