/*
 * Receives device-state notifications as JSON strings, reads one field from each, and passes the
 * typed value to every IHwmConfDeviceNotifyCallback in mCallbacks through HwmContext's main-thread
 * runner. Each handler works in two stages. It first parses into locals under the instance lock,
 * then hands off a lambda that checks the parse-failure flag and loops over the listeners. If the
 * string is not valid JSON, no listener is called. If the JSON is valid but lacks the key,
 * listeners get the org.json default of false or 0. The listener list is the one given to the
 * constructor, so its owner and this class share it.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IConfDeviceNotifyCallback extends BaseCallback {

    /**
     * Every handler notifies these listeners in list order. The list reference is stored as given,
     * so changes its owner makes appear at the next dispatch. The lambdas read this field when
     * they run, not when they are posted.
     */
    List<IHwmConfDeviceNotifyCallback> mCallbacks;

    public IConfDeviceNotifyCallback(List<IHwmConfDeviceNotifyCallback> callbacks) {
        super("IHwmConfDeviceNotifyCallback");
        mCallbacks = callbacks;
    }

    /**
     * Examples: {"status":true} reaches listeners as true. {} reaches them as false, because
     * optBoolean defaults to false. Text that is not a JSON object makes the constructor throw,
     * and then no listener is called.
     */
    public synchronized void onCameraStateChanged(String cameraStatus) {
        boolean status = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(cameraStatus);
            status = jsonObject.optBoolean("status");
        } catch (JSONException e) {
            // The failure is carried into the lambda by this flag rather than by an early return,
            // so the main-thread side skips delivery. The exception text is logged here on the
            // calling thread, and the lambda logs a second line.
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // A lambda can only capture effectively final locals. status and hasJsonException are
        // reassigned above, so the lambda reads these single-assignment copies instead.
        boolean finalStatus = status;
        boolean finalHasJsonException = hasJsonException;
        // The lock from synchronized covers the parse and this hand-off. It covers the listener
        // loop only if runOnMainThread runs the task inline.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onCameraStateChanged(finalStatus);
            }
        });
    }

    public synchronized void onMicStateChanged(String micStatus) {
        boolean status = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(micStatus);
            // This works like the camera handler. A missing "status" key reads as false, so
            // listeners get the same value as for an explicit false.
            status = jsonObject.optBoolean("status");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        boolean finalStatus = status;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onMicStateChanged(finalStatus);
            }
        });
    }

    public synchronized void onDevicesHowlStatusNotify(String howlObj) {
        HowlStatus howlstate = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(howlObj);
            // optInt gives 0 when "howlstate" is absent or not a number, so enumOf(0) decides what
            // listeners receive then. howlstate stays null only when the parse throws, and that
            // case is stopped before the loop.
            howlstate = HowlStatus.enumOf(jsonObject.optInt("howlstate"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        HowlStatus finalHowlstate = howlstate;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onDevicesHowlStatusNotify(finalHowlstate);
            }
        });
    }

    public synchronized void onMicInputLevelChangeNotify(String micLevel) {
        int result = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(micLevel);
            // The level is passed to listeners as a plain int with no mapping. A missing "result"
            // key gives 0.
            result = jsonObject.optInt("result");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int finalResult = result;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onMicInputLevelChangeNotify(finalResult);
            }
        });
    }

    public synchronized void onVoiceDetectNotify() {
        // No payload is parsed here, so this flag is always false and the check below never
        // returns early. Every listener is called.
        boolean hasJsonException = false;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onVoiceDetectNotify();
            }
        });
    }

    public synchronized void onAudioRouteChanged(String audioRouteType) {
        AudioRouteType audioRoute = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(audioRouteType);
            // An absent "audioRouteType" becomes enumOf(0), as in the howl handler.
            audioRoute = AudioRouteType.enumOf(jsonObject.optInt("audioRouteType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        AudioRouteType finalResult = audioRoute;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onAudioRouteChanged(finalResult);
            }
        });
    }

    public synchronized void onLowNetQualiteNotify(String lowNetWorkTypeIn) {
        LowNetWorkType lowNetWorkType = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(lowNetWorkTypeIn);
            // The same default applies: a missing "lowNetWorkType" key is mapped through
            // enumOf(0).
            lowNetWorkType = LowNetWorkType.enumOf(jsonObject.optInt("lowNetWorkType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        LowNetWorkType finalResult = lowNetWorkType;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onLowNetQualiteNotify(finalResult);
            }
        });
    }

    public synchronized void onNetJitterTMMBRMsgNotify(String jitterMsgType) {
        TMMBRMsgType netJitterTMMBRMsgType = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jitterMsgType);
            // The key read here is "netJitterTMMBRMsgType". Its absence gives enumOf(0), like the
            // other enum fields.
            netJitterTMMBRMsgType = TMMBRMsgType.enumOf(jsonObject.optInt("netJitterTMMBRMsgType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        TMMBRMsgType finalResult = netJitterTMMBRMsgType;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfDeviceNotifyCallback callback : mCallbacks) {
                callback.onNetJitterTMMBRMsgNotify(finalResult);
            }
        });
    }
}
