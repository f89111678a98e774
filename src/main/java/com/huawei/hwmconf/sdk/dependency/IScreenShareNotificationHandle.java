package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmfoundation.foregroundservice.entity.Message;

/**
 * Handed in by the app (TupConfig) to style the notification shown while the screen is shared.
 */
public interface IScreenShareNotificationHandle {
    /**
     * Gives the title, text and small icon of the notification.
     *
     * @return the notification content
     */
    Message configNotification();
}
