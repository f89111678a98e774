/*
 * Process-wide static settings: switches for screen share, feedback, conference chat and external
 * capture, plus a screen share notification handler and a virtual background resource path. Each
 * value has its own static getter and setter with no locking or volatile, so another thread may
 * not see a new value at once. A value lasts until it is set again or the process ends.
 */
package com.huawei.cloudlink.tup;

import com.huawei.hwmconf.sdk.dependency.IScreenShareNotificationHandle;

public class TupConfig {
    /**
     * Screen share starts enabled, while feedback, chat and external capture start disabled.
     */
    private static boolean needScreenShare = true;

    private static boolean needFeedback = false;

    private static boolean needConfChat = false;

    /**
     * Null until a handler is set, so readers of the getter must allow for null.
     */
    private static IScreenShareNotificationHandle screenShareNotificationHandle;

    /**
     * Null until a path is set.
     */
    private static String virtualBackgroundResourcePath;

    private static boolean isEnableExternalCapture = false;

    public static boolean isNeedFeedback() {
        return needFeedback;
    }

    public static void setNeedFeedback(boolean needFeedback) {
        TupConfig.needFeedback = needFeedback;
    }

    public static boolean isNeedScreenShare() {
        return needScreenShare;
    }

    public static void setNeedScreenShare(boolean needScreenShare) {
        TupConfig.needScreenShare = needScreenShare;
    }

    public static boolean isNeedConfChat() {
        return needConfChat;
    }

    public static void setNeedConfChat(boolean needConfChat) {
        TupConfig.needConfChat = needConfChat;
    }

    public static IScreenShareNotificationHandle getScreenShareNotificationHandle() {
        return screenShareNotificationHandle;
    }

    public static void setScreenShareNotificationHandle(IScreenShareNotificationHandle screenShareNotificationHandle) {
        TupConfig.screenShareNotificationHandle = screenShareNotificationHandle;
    }

    public static String getVirtualBackgroundResourcePath() {
        return virtualBackgroundResourcePath;
    }

    public static void setVirtualBackgroundResourcePath(String virtualBackgroundResourcePath) {
        TupConfig.virtualBackgroundResourcePath = virtualBackgroundResourcePath;
    }

    public static boolean isIsEnableExternalCapture() {
        return isEnableExternalCapture;
    }

    public static void setIsEnableExternalCapture(boolean isEnableExternalCapture) {
        TupConfig.isEnableExternalCapture = isEnableExternalCapture;
    }
}
