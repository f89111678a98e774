package com.huawei.hwmsdk.jni.callback;

/**
 * sdk->app设备操作结果回调。操作结果经 CallbackManager 交给各请求的回调，此接口无方法
 *
 */
public interface IHwmConfDeviceResultCallback {
}
