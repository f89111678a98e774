package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsResultCallback;

import java.util.List;

/**
 * Routes utility results from the native layer to CallbackManager. Each handler posts to the main
 * thread and forwards the raw result string, keyed by the operation name that IUtils registered.
 */
public class IUtilsResultCallback extends BaseCallback {
    List<IHwmUtilsResultCallback> callbacks;

    public IUtilsResultCallback(List<IHwmUtilsResultCallback> callbacks) {
        super("IHwmUtilsResultCallback");
        this.callbacks = callbacks;
    }

    public synchronized void onGetProxyResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("getProxy", result, preAction, null);
        });
    }

    public synchronized void onNetDetectResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("netDetect", result, preAction, null);
        });
    }
}
