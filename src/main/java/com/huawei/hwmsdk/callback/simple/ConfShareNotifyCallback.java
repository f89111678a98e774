/*
 * Implements IHwmConfShareNotifyCallback with empty bodies for sharer changes, receive status,
 * annotation rights, share-channel connection events and screen-share start and stop. Its
 * screen-share start and stop methods are distinct from those in ScreenShareNotifyCallback, and
 * both sets do nothing.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * 实现IHwmConfShareNotifyCallback接口，可以接收IHwmConfShareNotifyCallback的回调事件，此类为ConfShareNotifyCallback重写方法
 */
public class ConfShareNotifyCallback implements IHwmConfShareNotifyCallback {
    @Override
    public void onSharingUserChanged(AttendeeInfo attendeeInfo) {}

    @Override
    public void onShareAvailableChanged(boolean isAvailable) {}

    @Override
    public void onRecvShareStatusChanged(ShareReceivingStatus status) {}

    @Override
    public void onCanDoAnnotationChanged(boolean isCanAnnotation) {}

    /**
     * Disconnect, reconnect and reconnect timeout are three separate empty hooks, so an override
     * that tracks connection state must implement all three to keep that state consistent.
     */
    @Override
    public void onDisconnectNotify() {}

    @Override
    public void onReconnectNotify() {}

    @Override
    public void onReconnectTimeout() {}

    @Override
    public void onScreenShareStarted() {}

    @Override
    public void onScreenShareStopped(ScreenShareStoppedReason screenShareStoppedReason) {}
}
