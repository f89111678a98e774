/*
 * Declares share notifications, and because it extends IListener an implementation can be passed
 * wherever an IListener is expected.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmconf.sdk.common.IListener;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * sdk->app共享相关接口
 *
 */
public interface IHwmConfShareNotifyCallback extends IListener {
    // 共享用户改变通知
    void onSharingUserChanged(AttendeeInfo info);

    // 共享状态改变通知
    void onShareAvailableChanged(boolean bShareAvailable);

    // 接收共享状态改变通知
    void onRecvShareStatusChanged(ShareReceivingStatus status);

    void onDisconnectNotify();

    void onReconnectNotify();

    void onReconnectTimeout();

    void onScreenShareStarted();

    /**
     * Only the stop notice carries a reason; the start notice takes no arguments.
     */
    void onScreenShareStopped(ScreenShareStoppedReason reason);

    void onCanDoAnnotationChanged(boolean isAnnotationSupported);
}
