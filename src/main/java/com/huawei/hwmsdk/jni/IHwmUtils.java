/*
 * Exposes one shared Java object whose methods are all native, so each call crosses into a library
 * implemented outside Java and bound through JNI. Apart from its own instance the class holds no
 * Java fields, so whatever the config and set calls store lives on the native side.
 */
package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.param.UtilsCustomParam;
import com.huawei.hwmsdk.model.param.UtilsPublicParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

public class IHwmUtils {
    /**
     * Built eagerly during class initialisation, so getInstance never returns null and needs no
     * locking.
     */
    private static final IHwmUtils INSTANCE = new IHwmUtils();

    public static IHwmUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Like every native method here, this throws UnsatisfiedLinkError if the native library was
     * not loaded before the first call.
     */
    public native void configPublicParam(UtilsPublicParam param);

    public native void configCustomParam(UtilsCustomParam param);

    public native int addUserTrack(UtilSpecialParam param);

    public native int addMediaTrack(UtilSpecialParam param);

    public native int addConfMediaTrack(int confMediaType, String param);

    public native int startEvent(String eventType);

    public native int finishEvent(String eventType, UtilSpecialParam param);

    public native int uploadData();

    public native int getProxy();

    public native void networkChange(String netWorkInfo);

    public native String getDeviceGuid();

    public native int httpSetProxy(ProxyInfo param);

    public native int setNetDetectSrvs(UtilsNetDetectSrvs param);

    public native int setLocalIp(String ipv4, String ipv6);

    public native int netDetect(int type);

    /**
     * The long is handed to native code as it is; Java neither checks nor keeps it.
     */
    public native void setUtilsResultCallback(long instance);

    public native void setUtilsNotifyCallback(long instance);

}
