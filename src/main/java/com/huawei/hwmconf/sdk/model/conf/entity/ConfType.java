package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Kind of conference.
 */
@OpenSdkClass(name = "ConfType")
public enum ConfType {
    /**
     * 普通会议
     */
    NORMAL,

    /**
     * 网络研讨会
     */
    WEBINAR
}
