package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * 屏幕共享停止原因
 */
public enum ScreenShareStoppedReason {
    /**
     * 主动停止
     */
    ACTIVE_STOP,

    /**
     * 网络异常
     */
    NETWORK_ERROR
}
