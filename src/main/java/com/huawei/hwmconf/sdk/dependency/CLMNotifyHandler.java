package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * Handed in by the app (BizSdkConfig) to receive conference detail updates.
 */
public interface CLMNotifyHandler {
    /**
     * The detail of the current conference changed.
     *
     * @param confInfo the new detail, with the guest link already built
     */
    void onConfDetailNotify(ConfInfo confInfo);
}
