/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the static natives of HwmSDK, the twin of HwmNativeSDK. Every call
 * goes to the same stand-in state as ShadowHwmNativeSDK.
 */
package com.huawei.sdkstub;

import com.huawei.hwmsdk.jni.HwmSDK;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of {@link HwmSDK}.
 */
@Implements(HwmSDK.class)
public class ShadowHwmSDK {
    @Implementation
    protected static int init(AppInfoParam appInfo) {
        return ShadowHwmNativeSDK.init(appInfo);
    }

    @Implementation
    protected static int initPrivate(AndroidAppInfoParamPrivate appInfo) {
        return ShadowHwmNativeSDK.initPrivate(appInfo);
    }

    @Implementation
    protected static void release() {
        ShadowHwmNativeSDK.release();
    }

    @Implementation
    protected static int setLog(LogParam logParam) {
        return ShadowHwmNativeSDK.setLog(logParam);
    }

    /**
     * The stub always reports the fixed version "1.0.0" in the form {"sdkInfo":{"version":...}},
     * while the native SDK reports the version of the library that is loaded.
     */
    @Implementation
    protected static String getSdkVersion() {
        return ShadowHwmNativeSDK.getSdkVersion();
    }

    /**
     * Each API getter returns a fixed constant that no native module sits behind, unlike the
     * native SDK, which hands out a pointer to its module.
     */
    @Implementation
    protected static long getLoginApi() {
        return ShadowHwmNativeSDK.getLoginApi();
    }

    @Implementation
    protected static long getConfMgrApi() {
        return ShadowHwmNativeSDK.getConfMgrApi();
    }

    @Implementation
    protected static long getDeviceMgrApi() {
        return ShadowHwmNativeSDK.getDeviceMgrApi();
    }

    @Implementation
    protected static long getConfStateApi() {
        return ShadowHwmNativeSDK.getConfStateApi();
    }

    @Implementation
    protected static long getConfCtrlApi() {
        return ShadowHwmNativeSDK.getConfCtrlApi();
    }

    @Implementation
    protected static long getNetworkApi() {
        return ShadowHwmNativeSDK.getNetworkApi();
    }

    @Implementation
    protected static long getCallApi() {
        return ShadowHwmNativeSDK.getCallApi();
    }

    @Implementation
    protected static int setJsonCallback(long msgFunc) {
        return ShadowHwmNativeSDK.setJsonCallback(msgFunc);
    }

    @Implementation
    protected static int sendMsg(int msgId, String msg) {
        return ShadowHwmNativeSDK.sendMsg(msgId, msg);
    }

    @Implementation
    protected static long getUtilsApi() {
        return ShadowHwmNativeSDK.getUtilsApi();
    }
}
