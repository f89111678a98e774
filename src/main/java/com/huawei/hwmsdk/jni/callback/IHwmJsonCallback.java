package com.huawei.hwmsdk.jni.callback;

/**
 * sdk->app JSON消息回调
 *
 */
public interface IHwmJsonCallback {
    // JSON消息通知
    void notifyMsgFunPtr(int msgId, String msgBody);
}
