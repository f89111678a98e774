/*
 * Every method follows the same two steps. First, under the instance lock, it reads the fields it
 * needs from the JSON string. Then it copies them into effectively final locals and posts a lambda
 * through HwmContext.runOnMainThread, which checks them and loops over the listener list. Object
 * payloads are decoded with GsonUtil from a named nested object, and a missing object stops
 * delivery; primitive fields fall back to org.json defaults instead. The list is shared with
 * whoever built this object, so listeners added to it later still receive notifications.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.model.result.RecordNotifyWhenConfEndInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses conference-control notifications on the calling thread and delivers the typed values to
 * every IHwmConfCtrlNotifyCallback in the constructor's list on the main thread. On a JSONException
 * the error is logged and no listener is called.
 */
public class IConfCtrlNotifyCallback extends BaseCallback {
    /**
     * Held by reference, not copied, and iterated on the main thread, so the list passed in must
     * tolerate changes made while it is being read.
     */
    List<IHwmConfCtrlNotifyCallback> mCallbacks;

    public IConfCtrlNotifyCallback(List<IHwmConfCtrlNotifyCallback> callbacks) {
        super("IHwmConfCtrlNotifyCallback");
        mCallbacks = callbacks;
    }

    /**
     * Needs a "switchRoleInfo" object; when it is absent or not an object, optJSONObject returns
     * null and the main-thread step logs and returns without calling any listener.
     */
    public synchronized void onSwitchRoleNotify(String json) {
        SwitchRoleInfo switchRoleInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("switchRoleInfo") != null) {
                switchRoleInfo = GsonUtil.fromJson(jsonObject.optJSONObject("switchRoleInfo").toString(),
                        SwitchRoleInfo.class);
            }
        } catch (JSONException e) {
            // The flag, not a null value, tells the posted step that parsing failed, since a
            // well-formed message can also leave the value null.
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // A lambda can capture only effectively final locals, hence these copies of the values
        // assigned inside the try.
        SwitchRoleInfo finalSwitchRoleInfo = switchRoleInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalSwitchRoleInfo == null) {
                HCLog.e("SDK", "switchRoleInfo is null ");
                return;
            }
            for (IHwmConfCtrlNotifyCallback callback : mCallbacks) {
                callback.onSwitchRoleNotify(finalSwitchRoleInfo);
            }
        });
    }

    /**
     * A missing or non-numeric "userId" gives 0 through optInt, and 0 is delivered like any other
     * id.
     */
    public synchronized void onBigVideoUserIdChanged(String json) {
        int userId = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int finalUserId = userId;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCtrlNotifyCallback callback : mCallbacks) {
                callback.onBigVideoUserIdChanged(finalUserId);
            }
        });
    }

    /**
     * optBoolean gives false for a missing "isInvite", so such a message is delivered as not
     * invited.
     */
    public synchronized void onInviteShareNotify(String json) {
        boolean isInvite = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isInvite = jsonObject.optBoolean("isInvite");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        boolean finalIsInvite = isInvite;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCtrlNotifyCallback callback : mCallbacks) {
                callback.onInviteShareNotify(finalIsInvite);
            }
        });
    }

    public synchronized void onAnswerShareNotify(String json) {
        int userId = 0;
        SDKERR result = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
            // The "result" int is mapped through SDKERR.enumOf; optInt reads it as 0 when the key
            // is absent.
            result = SDKERR.enumOf(jsonObject.optInt("result"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int finalUserId = userId;
        SDKERR finalResult = result;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCtrlNotifyCallback callback : mCallbacks) {
                callback.onAnswerShareNotify(finalUserId, finalResult);
            }
        });
    }

    /**
     * Same shape as onSwitchRoleNotify, keyed by "recordNotifyWhenConfEndInfo"; without that
     * object nothing is delivered.
     */
    public synchronized void onRecordWhenEndConfNotify(String json) {
        RecordNotifyWhenConfEndInfo recordNotifyInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("recordNotifyWhenConfEndInfo") != null) {
                recordNotifyInfo = GsonUtil.fromJson(jsonObject.optJSONObject("recordNotifyWhenConfEndInfo")
                        .toString(), RecordNotifyWhenConfEndInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        RecordNotifyWhenConfEndInfo finalRecordNotifyInfo = recordNotifyInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalRecordNotifyInfo == null) {
                HCLog.e("SDK", "recordNotifyWhenConfEndInfo is null ");
                return;
            }
            for (IHwmConfCtrlNotifyCallback callback : mCallbacks) {
                callback.onRecordWhenEndConfNotify(finalRecordNotifyInfo);
            }
        });
    }

    /**
     * Keyed by "showAudienceSizeInfo"; its absence is logged on the main thread, not here.
     */
    public synchronized void onAudienceInfoSizeChanged(String json) {
        ShowAudienceSizeInfo showAudienceSizeInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("showAudienceSizeInfo") != null) {
                showAudienceSizeInfo = GsonUtil.fromJson(jsonObject.optJSONObject("showAudienceSizeInfo")
                        .toString(), ShowAudienceSizeInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        ShowAudienceSizeInfo finalShowAudienceSizeInfo = showAudienceSizeInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalShowAudienceSizeInfo == null) {
                HCLog.e("SDK", "showAudienceSizeInfo is null ");
                return;
            }
            for (IHwmConfCtrlNotifyCallback callback : mCallbacks) {
                callback.onAudienceInfoSizeChanged(finalShowAudienceSizeInfo);
            }
        });
    }

    public synchronized void onAsynAddAttendeeNotify(String json) {
        SDKERR result = null;
        String invalidNumber = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = SDKERR.enumOf(jsonObject.optInt("result"));
            // optString gives "" for a missing "invalidNumber", so listeners get an empty string,
            // never null, because a failed parse delivers nothing.
            invalidNumber = jsonObject.optString("invalidNumber");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        SDKERR finalResult = result;
        String finalInvalidNumber = invalidNumber;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCtrlNotifyCallback callback : mCallbacks) {
                callback.onAsynAddAttendeeNotify(finalResult, finalInvalidNumber);
            }
        });
    }
}
