/*
 * Receives call notifications as JSON strings, turns each into typed values and forwards them to
 * every registered IHwmConfCallNotifyCallback on the main thread. Every notify method follows the
 * same path: it parses resultDesc on the calling thread while holding this object's lock, copies
 * the results into final locals, and then posts a Runnable through HwmContext. That Runnable skips
 * dispatch on a JSON error or a missing object payload. Some methods also drive RenderHelper and
 * AudioRouteHelper inside the Runnable, several of them before the error checks, so those side
 * effects happen even when the listeners are not told.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.RefreshViewParamInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IConfCallNotifyCallback extends BaseCallback {

    /**
     * This is the same list object the constructor received, not a copy. It is iterated inside the
     * Runnables posted to the main thread.
     */
    List<IHwmConfCallNotifyCallback> callbacks;

    /**
     * IConfCallNotifyCallback listener
     */
    public IConfCallNotifyCallback(List<IHwmConfCallNotifyCallback> callbacks) {
        // Passes the listener interface name as a string to BaseCallback.
        super("IHwmConfCallNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * onRingBackNotify
     */
    public synchronized void onRingBackNotify(final String resultDesc) {
        // These defaults survive only if parsing throws, and in that case the Runnable returns
        // before dispatch. A parsed object missing "result" still gives 0 through optInt, and a
        // missing "reasonDesc" gives an empty string through optString, not null.
        int result = 0;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            result = resultDescJson.optInt("result");
            reasonDesc = resultDescJson.optString("reasonDesc");
        } catch (JSONException e) {
            // The failure is recorded instead of returning here, so the Runnable is still posted;
            // it logs a second time and then skips the listeners.
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // Lambdas can capture only effectively final locals, and result, reasonDesc and
        // hasJsonException are reassigned above, so these copies are needed.
        final int finalResult = result;
        final String finalReasonDesc = reasonDesc;
        final boolean finalHasJsonException = hasJsonException;
        // The synchronized lock covers parsing and the runOnMainThread call. The listeners are
        // called from the posted Runnable.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Each listener is called in list order and receives the same values.
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onRingBackNotify(finalResult, finalReasonDesc);
            }
        });
    }

    /**
     * onEndCallNotify
     */
    public synchronized void onEndCallNotify(final String resultDesc) {
        // Stays null unless a "callRecordInfo" object is present and GsonUtil converts it.
        CallRecordInfo callRecordInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            // optJSONObject returns null when the key is absent or is not an object. That leaves
            // callRecordInfo null, so the Runnable logs and skips the listeners without throwing.
            if (resultDescJson.optJSONObject("callRecordInfo") != null) {
                callRecordInfo = GsonUtil.fromJson(resultDescJson
                        .optJSONObject("callRecordInfo")
                        .toString(), CallRecordInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final CallRecordInfo finalCallRecordInfo = callRecordInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // These two calls run before the checks, so renderer teardown and the out-of-call
            // audio state happen even when the JSON is bad or has no callRecordInfo.
            RenderHelper.unInit();
            AudioRouteHelper.setOutCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalCallRecordInfo == null) {
                HCLog.e("SDK", "callRecordInfo is null ");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onEndCallNotify(finalCallRecordInfo);
            }
        });
    }

    /**
     * onStopCallRingingNotify
     */
    public synchronized void onStopCallRingingNotify() {
        boolean hasJsonException = false;
        // There is no payload, so nothing is parsed and the Runnable only forwards the event.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onStopCallRingingNotify();
            }
        });
    }

    /**
     * onCallIncomingNotify
     */
    public synchronized void onCallIncomingNotify(final String resultDesc) {
        CallInComingInfo callBasicInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            if (resultDescJson.optJSONObject("callBasicInfo") != null) {
                callBasicInfo = GsonUtil.fromJson(resultDescJson
                        .optJSONObject("callBasicInfo")
                        .toString(), CallInComingInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final CallInComingInfo finalCallBasicInfo = callBasicInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalCallBasicInfo == null) {
                HCLog.e("SDK", "callBasicInfo is null ");
                return;
            }
            // Rendering is initialised from the incoming call info before any listener hears of
            // the call, and only when a callBasicInfo object was parsed.
            RenderHelper.init(finalCallBasicInfo);
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onCallIncomingNotify(finalCallBasicInfo);
            }
        });
    }

    /**
     * onCallSessionModifyNotify
     */
    public synchronized void onCallSessionModifyNotify(final String resultDesc) {
        CallType callType = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            // A missing "callType" reaches enumOf as 0 through optInt. Unlike the object payloads,
            // the result gets no null check before dispatch.
            callType = CallType.enumOf(resultDescJson.optInt("callType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final CallType finalCallType = callType;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onCallSessionModifyNotify(finalCallType);
            }
        });
    }

    /**
     * onCallConnectedNotify
     */
    public synchronized void onCallConnectedNotify(final String resultDesc) {
        // Read from the "callConnectInfo" key but typed as CallRecordInfo, the same class
        // onEndCallNotify builds.
        CallRecordInfo callConnectInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            if (resultDescJson.optJSONObject("callConnectInfo") != null) {
                callConnectInfo = GsonUtil.fromJson(resultDescJson
                        .optJSONObject("callConnectInfo")
                        .toString(), CallRecordInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final CallRecordInfo finalCallConnectInfo = callConnectInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // The in-call audio state is set before the checks, so it happens even when parsing
            // fails. resetAudioRoute below needs the parsed info and runs only when that info
            // exists.
            AudioRouteHelper.setInCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalCallConnectInfo == null) {
                HCLog.e("SDK", "callConnectInfo is null ");
                return;
            }
            // The audio route is reset from the connect info before the listeners are told.
            AudioRouteHelper.resetAudioRoute(finalCallConnectInfo);
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onCallConnectedNotify(finalCallConnectInfo);
            }
        });
    }

    /**
     * onAcceptCallNotify
     */
    public synchronized void onAcceptCallNotify(final String resultDesc) {
        int result = 0;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            result = resultDescJson.optInt("result");
            reasonDesc = resultDescJson.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final int finalResult = result;
        final String finalReasonDesc = reasonDesc;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // As in onCallConnectedNotify, the in-call audio state is set even when the JSON could
            // not be parsed.
            AudioRouteHelper.setInCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onAcceptCallNotify(finalResult, finalReasonDesc);
            }
        });
    }

    /**
     * onMediaTracelogNotify
     */
    public synchronized void onMediaTracelogNotify(final String resultDesc) {
        String logPath = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            // optString gives an empty string for a missing logPath, so listeners never receive
            // null here. Null remains only on the exception path, which skips dispatch.
            logPath = resultDescJson.optString("logPath");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final String finalLogPath = logPath;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onMediaTracelogNotify(finalLogPath);
            }
        });
    }

    /**
     * onCallTransToConfNotify
     */
    public synchronized void onCallTransToConfNotify(final String resultDesc) {
        ConfConnectedInfo confInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            // Follows the same absent-or-not-an-object rule as the other payloads: a null confInfo
            // is logged and not dispatched.
            if (resultDescJson.optJSONObject("confInfo") != null) {
                confInfo = GsonUtil.fromJson(resultDescJson
                        .optJSONObject("confInfo")
                        .toString(), ConfConnectedInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final ConfConnectedInfo finalConfInfo = confInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalConfInfo == null) {
                HCLog.e("SDK", "confInfo is null ");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onCallTransToConfNotify(finalConfInfo);
            }
        });
    }

    /**
     * onDelVideoNotify
     */
    public synchronized void onDelVideoNotify() {
        boolean hasJsonException = false;
        // There is no payload, so the Runnable only forwards the event to each listener.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onDelVideoNotify();
            }
        });
    }

    /**
     * onDecodeSuccessNotify
     */
    public synchronized void onDecodeSuccessNotify() {
        boolean hasJsonException = false;
        HwmContext.getInstance().runOnMainThread(() -> {
            // The remote video refresh runs first and unconditionally, before the listeners are
            // told.
            RenderHelper.refreshRemoteVideo();
            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onDecodeSuccessNotify();
            }
        });
    }

    /**
     * onRefreshViewNotify
     */
    public synchronized void onRefreshViewNotify(final String resultDesc) {
        RefreshViewParamInfo refreshViewInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            // refreshViewInfo follows the same optJSONObject rule, so an absent key means no
            // dispatch.
            if (resultDescJson.optJSONObject("refreshViewInfo") != null) {
                refreshViewInfo = GsonUtil.fromJson(resultDescJson
                        .optJSONObject("refreshViewInfo")
                        .toString(), RefreshViewParamInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final RefreshViewParamInfo finalRefreshViewInfo = refreshViewInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalRefreshViewInfo == null) {
                HCLog.e("SDK", "refreshViewInfo is null ");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onRefreshViewNotify(finalRefreshViewInfo);
            }
        });
    }

    /**
     * onAddVideoNotify
     */
    public synchronized void onAddVideoNotify(final String resultDesc) {
        // Parses result and reasonDesc the same way as onRingBackNotify, with no helper side
        // effects before dispatch.
        int result = 0;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject resultDescJson = new JSONObject(resultDesc);
            result = resultDescJson.optInt("result");
            reasonDesc = resultDescJson.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final int finalResult = result;
        final String finalReasonDesc = reasonDesc;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback callback : callbacks) {
                callback.onAddVideoNotify(finalResult, finalReasonDesc);
            }
        });
    }
}
