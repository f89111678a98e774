package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

/**
 * sdk->app工具相关通知
 *
 */
public interface IHwmUtilsNotifyCallback {
    // 网络探测结果通知
    void onNetDetectInfoNotify(UtilsNetDetectResult result);
}
