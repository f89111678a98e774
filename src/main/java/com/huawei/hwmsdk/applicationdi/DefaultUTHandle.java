/*
 * Builds usage-tracking events. Each IUTHandle method passes its fields to track as alternating
 * key and value arguments. track turns them into a JSON object and submits a UtilSpecialParam
 * through NativeSDK.getUtilsApi().addUserTrack. Every event shares the BIZ_API event id and arg1
 * "ut_event_biz_api", and events are told apart by arg2, the event name.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default usage tracking (UT): each event goes to the native SDK's user track as a business-API
 * event named after it, with its values as the JSON args. The user's own text and phone number
 * are not tracked.
 */
public class DefaultUTHandle implements IUTHandle {
    private static final String TAG = DefaultUTHandle.class.getSimpleName();

    @Override
    public void addUTSubmitFeedback(int feedbackType, boolean isNeedUploadLog, String userDesc, boolean hasPic,
        String phone, Throwable throwable, long logSize, String obsUrl) {
        // result is derived from throwable: null gives "success" and any throwable gives "fail";
        // the throwable itself is not sent.
        track("ut_event_submit_feedback", "feedbackType", feedbackType, "isNeedUploadLog", isNeedUploadLog,
            "hasPic", hasPic, "result", throwable == null ? "success" : "fail", "logSize", logSize, "obsUrl", obsUrl);
    }

    @Override
    public void addUTActionCounter(String eventName, String arg, String[] args) {
        // The event name comes from the caller; args becomes a JSON array, e.g. {"a","b"} gives
        // ["a","b"], and a null array is dropped because put with a null value removes the key.
        track(eventName, "arg", arg, "args", args == null ? null : new JSONArray(Arrays.asList(args)));
    }

    @Override
    public void addUTUpgradeVerify(String result, String costTime, String downloadUrl, long fileSize,
        String apkPackageName, String appPackageName, String apkVersionName, String appVersionName,
        int apkTargetSdk, int appTargetSdk, int apkMinSdk, int appMinSdk) {
        // Sizes and SDK levels are passed as numbers, so they appear unquoted in the JSON args.
        track("ut_event_upgrade_verify", "result", result, "costTime", costTime, "downloadUrl", downloadUrl,
            "fileSize", fileSize, "apkPackageName", apkPackageName, "appPackageName", appPackageName,
            "apkVersionName", apkVersionName, "appVersionName", appVersionName, "apkTargetSdk", apkTargetSdk,
            "appTargetSdk", appTargetSdk, "apkMinSdk", apkMinSdk, "appMinSdk", appMinSdk);
    }

    @Override
    public void addUTUploadPrivacySign(boolean signStatus, String version, String language, String result) {
        track("ut_event_upload_privacy_sign", "signStatus", signStatus, "version", version, "language", language,
            "result", result);
    }

    @Override
    public void addUTNetworkDetect(int entrance, String confId, String result, int currentState, int averageDelay,
        int maxDelay, int minDelay, int discard) {
        track("ut_event_network_detect", "entrance", entrance, "confId", confId, "result", result,
            "currentState", currentState, "averageDelay", averageDelay, "maxDelay", maxDelay, "minDelay", minDelay,
            "discard", discard);
    }

    @Override
    public void addUTJoinDataConf(String result) {
        track("ut_event_join_data_conf", "result", result);
    }

    @Override
    public void addUTDataConfState(String confId, int stateType, int result, int errorCode) {
        track("ut_event_data_conf_state", "confId", confId, "stateType", stateType, "result", result,
            "errorCode", errorCode);
    }

    /**
     * keysAndValues must alternate a String key and its value, with keys at even indexes. A null
     * value leaves its key out. If put throws, the keys added before it are kept and the event is
     * still sent with them.
     */
    private static void track(String eventName, Object... keysAndValues) {
        JSONObject args = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // For example, ("result", "ok", "logSize", 42) gives {"result":"ok","logSize":42}.
                args.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "track " + eventName + " " + e.toString());
        }
        // The param is built even after a failed put, so the event name is still recorded with
        // whatever args were collected.
        UtilSpecialParam param = new UtilSpecialParam();
        param.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        param.setArg1("ut_event_biz_api");
        param.setArg2(eventName);
        param.setArgs(args.toString());
        NativeSDK.getUtilsApi().addUserTrack(param);
    }
}
