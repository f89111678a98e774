/*
 * An IHwmUtilsNotifyCallback with empty bodies, so a subclass overrides only the notifications it
 * needs.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.jni.callback.IHwmUtilsNotifyCallback;
import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

/**
 * 实现IHwmUtilsNotifyCallback接口，可以接收IHwmUtilsNotifyCallback的回调事件，此类为UtilsNotifyCallback重写方法
 */
public class UtilsNotifyCallback implements IHwmUtilsNotifyCallback {
    /**
     * Drops the net-detect result unless a subclass overrides it.
     */
    @Override
    public void onNetDetectInfoNotify(UtilsNetDetectResult result) {}
}
