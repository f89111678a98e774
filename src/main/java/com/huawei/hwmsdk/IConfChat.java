package com.huawei.hwmsdk;

import com.huawei.hwmconf.sdk.model.im.IMManager;
import com.huawei.hwmsdk.jni.callback.IHwmConfChatNotifyCallback;

/**
 * 会议聊天接口。聊天登录登出由 ConfChatHelper 随登录状态驱动，此类供应用注册聊天通知
 */
public class IConfChat {
    /**
     * 注册会议聊天通知回调
     *
     * @param notifyCallback 聊天通知回调 {@link IHwmConfChatNotifyCallback}
     */
    public void addConfChatNotifyCallback(IHwmConfChatNotifyCallback notifyCallback) {
        IMManager.getInstance().addListener(notifyCallback);
    }

    /**
     * 去注册会议聊天通知回调
     *
     * @param notifyCallback 聊天通知回调 {@link IHwmConfChatNotifyCallback}
     */
    public void removeConfChatNotifyCallback(IHwmConfChatNotifyCallback notifyCallback) {
        IMManager.getInstance().removeListener(notifyCallback);
    }
}
