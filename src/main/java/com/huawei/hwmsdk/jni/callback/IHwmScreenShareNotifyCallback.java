package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;

/**
 * sdk->app屏幕共享通知
 *
 */
public interface IHwmScreenShareNotifyCallback {
    // 屏幕共享开始通知
    void onScreenShareStarted();

    // 屏幕共享停止通知
    void onScreenShareStopped(ScreenShareStoppedReason reason);
}
