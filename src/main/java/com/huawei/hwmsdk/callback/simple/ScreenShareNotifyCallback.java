/*
 * Gives both screen-share callbacks empty bodies, so a subclass overrides only the start or the
 * stop event it needs.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmsdk.jni.callback.IHwmScreenShareNotifyCallback;

/**
 * 实现IHwmScreenShareNotifyCallback接口，可以接收IHwmScreenShareNotifyCallback的回调事件，此类为ScreenShareNotifyCallback重写方法
 */

public class ScreenShareNotifyCallback implements IHwmScreenShareNotifyCallback {
    @Override
    public void onScreenShareStarted() {}

    @Override
    public void onScreenShareStopped(ScreenShareStoppedReason reason) {}
}
