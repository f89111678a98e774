/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the static natives of HwmNativeSDK. It records the init data, hands
 * out a stable handle per module, keeps the JSON callback and carries the TUP commands of
 * sendMsg to TupStandIn, which answers on that callback.
 */
package com.huawei.sdkstub;

import android.util.Log;

import com.huawei.hwmsdk.callback.IJsonCallback;
import com.huawei.hwmsdk.jni.HwmNativeSDK;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of {@link HwmNativeSDK}.
 */
@Implements(HwmNativeSDK.class)
public class ShadowHwmNativeSDK {
    private static final String TAG = "ShadowHwmNativeSDK";

    /**
     * Version the stand-in reports.
     */
    static final String SDK_VERSION = "1.0.0";

    static final int RESULT_SUCCESS = 0;

    static final int RESULT_FAILED = 1;

    static final long LOGIN_API = 0x7e000100L;

    static final long CONF_MGR_API = 0x7e000200L;

    static final long DEVICE_MGR_API = 0x7e000300L;

    static final long CONF_STATE_API = 0x7e000400L;

    static final long CONF_CTRL_API = 0x7e000500L;

    static final long NETWORK_API = 0x7e000600L;

    static final long CALL_API = 0x7e000700L;

    static final long UTILS_API = 0x7e000800L;

    private static volatile AppInfoParam appInfo;

    private static volatile LogParam logParam;

    private static volatile IJsonCallback jsonCallback;

    @Implementation
    protected static int init(AppInfoParam info) {
        appInfo = info;
        return RESULT_SUCCESS;
    }

    @Implementation
    protected static int initPrivate(AndroidAppInfoParamPrivate info) {
        appInfo = info;
        return RESULT_SUCCESS;
    }

    /**
     * Drops the init data and closes the TUP modules (databases, KMC). The JSON callback stays:
     * NativeSDK registers it once, when its class loads.
     */
    @Implementation
    protected static void release() {
        appInfo = null;
        TupStandIn.release();
    }

    @Implementation
    protected static int setLog(LogParam param) {
        logParam = param;
        return RESULT_SUCCESS;
    }

    /**
     * Returns {"sdkInfo":{"version":"..."}}, the form NativeSDK.getSdkVersion parses.
     */
    @Implementation
    protected static String getSdkVersion() {
        try {
            return new JSONObject().put("sdkInfo", new JSONObject().put("version", SDK_VERSION)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Implementation
    protected static long getLoginApi() {
        return LOGIN_API;
    }

    @Implementation
    protected static long getConfMgrApi() {
        return CONF_MGR_API;
    }

    @Implementation
    protected static long getDeviceMgrApi() {
        return DEVICE_MGR_API;
    }

    @Implementation
    protected static long getConfStateApi() {
        return CONF_STATE_API;
    }

    @Implementation
    protected static long getConfCtrlApi() {
        return CONF_CTRL_API;
    }

    @Implementation
    protected static long getNetworkApi() {
        return NETWORK_API;
    }

    @Implementation
    protected static long getCallApi() {
        return CALL_API;
    }

    @Implementation
    protected static long getUtilsApi() {
        return UTILS_API;
    }

    /**
     * Keeps the IJsonCallback registered under the handle; an unknown handle fails.
     */
    @Implementation
    protected static int setJsonCallback(long msgFunc) {
        Object callback = ShadowCallbackFactory.getCallback(msgFunc);
        if (!(callback instanceof IJsonCallback)) {
            Log.e(TAG, "setJsonCallback: no IJsonCallback under handle " + msgFunc);
            return RESULT_FAILED;
        }
        jsonCallback = (IJsonCallback) callback;
        return RESULT_SUCCESS;
    }

    /**
     * Takes one TUP command ({"cmd":..,"sno":..,"description":..,"param":{..}}) for the module
     * msgId and returns at once; the reply comes later on the JSON callback.
     */
    @Implementation
    protected static int sendMsg(int msgId, String msg) {
        return TupStandIn.sendMsg(msgId, msg);
    }

    /**
     * The app info given to init or initPrivate, null before init and after release.
     */
    public static AppInfoParam getAppInfo() {
        return appInfo;
    }

    /**
     * The log settings given to setLog.
     */
    public static LogParam getLogParam() {
        return logParam;
    }

    /**
     * Delivers one JSON message on the registered JSON callback, as the native layer does.
     *
     * @param msgId   the module key
     * @param msgBody the JSON text
     * @return false when no JSON callback is registered
     */
    public static boolean notifyJson(int msgId, String msgBody) {
        IJsonCallback callback = jsonCallback;
        if (callback == null) {
            Log.e(TAG, "notifyJson: no JSON callback registered, message dropped");
            return false;
        }
        callback.notifyMsgFunPtr(msgId, msgBody);
        return true;
    }
}
