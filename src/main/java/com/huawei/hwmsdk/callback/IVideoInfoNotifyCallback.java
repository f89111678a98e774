/*
 * Turns per-user video-state notifications into typed calls on every registered
 * IHwmVideoInfoNotifyCallback listener; each notification is a small JSON object keyed by userId.
 * Each handler parses on the calling thread with opt* getters and copies the values into final
 * locals. Then, on the main thread, it either stops on a parse error or loops over the listeners.
 * The seven handlers differ only in the field they read besides userId: name, isMute, isHandup,
 * isProcess, isCover, level, or nothing for the highlight change.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IVideoInfoNotifyCallback extends BaseCallback {
    List<IHwmVideoInfoNotifyCallback> callbacks;

    public IVideoInfoNotifyCallback(List<IHwmVideoInfoNotifyCallback> callbacks) {
        super("IHwmVideoInfoNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * Missing fields do not cause a failure: optInt yields 0 and optString yields an empty string,
     * so {"name":"A"} reaches listeners as (0, "A"). Only malformed text such as "{" raises
     * JSONException, and that suppresses delivery.
     */
    public synchronized void onVideoNameChanged(String json) {
        int userId = 0;
        String name = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
            name = jsonObject.optString("name");

        } catch (JSONException exception) {
            // The error is logged here and logged again inside the lambda, so one bad payload
            // produces two log lines.
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        // These copies exist because the lambda needs effectively final values, and the originals
        // are reassigned inside try.
        int finalUserId = userId;
        String finalName = name;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Listeners run in list order. The list is read when the lambda executes, not when the
            // notification arrives.
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoNameChanged(finalUserId, finalName);
            }
        });
    }

    /**
     * isMute defaults to false when absent, so {"userId":7} is delivered as (7, false).
     */
    public synchronized void onVideoIsMuteChanged(String json) {
        int userId = 0;
        boolean isMute = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
            isMute = jsonObject.optBoolean("isMute");

        } catch (JSONException exception) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        int finalUserId = userId;
        boolean finalIsMute = isMute;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsMuteChanged(finalUserId, finalIsMute);
            }
        });
    }

    /**
     * optBoolean also accepts the strings "true" and "false", so {"userId":3,"isHandup":"true"} is
     * delivered as (3, true).
     */
    public synchronized void onVideoIsHandupChanged(String json) {
        int userId = 0;
        boolean isHandup = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
            isHandup = jsonObject.optBoolean("isHandup");

        } catch (JSONException exception) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        int finalUserId = userId;
        boolean finalIsHandup = isHandup;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsHandupChanged(finalUserId, finalIsHandup);
            }
        });
    }

    /**
     * Only userId is read and any other fields are ignored; a missing userId reaches listeners as
     * 0.
     */
    public synchronized void onVideoIsHighLightChanged(String json) {
        int userId = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");

        } catch (JSONException exception) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        int finalUserId = userId;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsHighLightChanged(finalUserId);
            }
        });
    }

    /**
     * Reads isProcess; if the key is absent, listeners receive false.
     */
    public synchronized void onVideoIsProcessCircleChanged(String json) {
        int userId = 0;
        boolean isProcess = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
            isProcess = jsonObject.optBoolean("isProcess");

        } catch (JSONException exception) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        int finalUserId = userId;
        boolean finalIsProcess = isProcess;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsProcessCircleChanged(finalUserId, finalIsProcess);
            }
        });
    }

    /**
     * Uses the same defaults as the other handlers: a missing userId gives 0 and a missing isCover
     * gives false.
     */
    public synchronized void onVideoIsCoverImageChanged(String json) {
        int userId = 0;
        boolean isCover = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
            isCover = jsonObject.optBoolean("isCover");

        } catch (JSONException exception) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        int finalUserId = userId;
        boolean finalIsCover = isCover;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsCoverImageChanged(finalUserId, finalIsCover);
            }
        });
    }

    /**
     * optInt coerces numeric strings and truncates doubles, so {"userId":"12","level":2.9} arrives
     * as (12, 2). The range of level is not checked here.
     */
    public synchronized void onVideoNetQualityChanged(String json) {
        int userId = 0;
        int level = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            userId = jsonObject.optInt("userId");
            level = jsonObject.optInt("level");

        } catch (JSONException exception) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        int finalUserId = userId;
        int finalLevel = level;
        boolean finalHasJsonException = hasJsonException;
        // As in the other handlers, a parse error returns before any listener is called.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoNetQualityChanged(finalUserId, finalLevel);
            }
        });
    }
}
