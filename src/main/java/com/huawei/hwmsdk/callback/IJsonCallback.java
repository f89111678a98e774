package com.huawei.hwmsdk.callback;

import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmJsonCallback;

import java.util.List;

/**
 * Relays JSON messages (TUP replies and notifications) from the native layer to every listener in
 * the constructor's list. Unlike the other wrappers it does not post to the main thread: the
 * receivers hand replies on to their own schedulers, so delivery stays on the calling thread.
 */
public class IJsonCallback extends BaseCallback {
    List<IHwmJsonCallback> callbacks;

    public IJsonCallback(List<IHwmJsonCallback> callbacks) {
        super("IHwmJsonCallback");
        this.callbacks = callbacks;
    }

    public void notifyMsgFunPtr(int msgId, String msgBody) {
        for (IHwmJsonCallback callback : callbacks) {
            callback.notifyMsgFunPtr(msgId, msgBody);
        }
    }
}
