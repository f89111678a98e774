package com.huawei.hwmfoundation.foregroundservice;

/**
 * 前台服务通知常量
 */
public final class HWNotificationManager {
    /**
     * Id of the notification channel for meeting notifications (screen share and the like). The
     * host app creates the channel under this id.
     */
    public static final String notificationChannelMeeting = "hwm_meeting";

    private HWNotificationManager() {
    }
}
