package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * Handed in by the app (BizSdkConfig) to build the guest link of a conference.
 */
public interface IConfLinkHandle {
    /**
     * Builds the link guests join the conference with.
     *
     * @param confInfo the conference
     * @return the link
     */
    String buildConfLink(ConfInfo confInfo);
}
