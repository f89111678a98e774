package com.huawei.hwmsdk.callback;

import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceResultCallback;

import java.util.List;

/**
 * Result callback object of the device manager, registered with the native layer. The device
 * manager's requests are all synchronous, so no result is routed through CallbackManager here.
 */
public class IConfDeviceResultCallback extends BaseCallback {
    List<IHwmConfDeviceResultCallback> callbacks;

    public IConfDeviceResultCallback(List<IHwmConfDeviceResultCallback> callbacks) {
        super("IHwmConfDeviceResultCallback");
        this.callbacks = callbacks;
    }
}
