/*
 * Turns login-related notifications, each arriving as a JSON string, into typed values and fans
 * them out to every IHwmLoginNotifyCallback in the list on the main thread. Each method works in
 * two stages. It first parses on the calling thread while holding this object's lock and copies
 * the outcome into effectively final locals. It then posts a main-thread task that checks a
 * JSON-error flag, plus a null check for object payloads, before looping over the listeners. A
 * malformed string is logged twice, once where parsing fails and again on the main thread, and no
 * listener is called. Login-state changes also pass through ConfChatHelper.login before the
 * listeners see them.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.ConfChatHelper;
import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.UserVmrConfigInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener list is iterated only inside main-thread tasks and is the same list instance
 * supplied to the constructor.
 */
public class ILoginNotifyCallback extends BaseCallback {
    List<IHwmLoginNotifyCallback> callbacks;

    public ILoginNotifyCallback(List<IHwmLoginNotifyCallback> callbacks) {
        super("IHwmLoginNotifyCallback");
        this.callbacks = callbacks;
    }

    public synchronized void onLoginStateInfoChanged(String result) {
        // Stays null when "loginStateInfo" is absent or not a JSON object, because optJSONObject
        // returns null then. The main-thread task treats that as a silent drop, not as an error
        // flag.
        LoginStateInfo loginStateInfo = null;
        boolean hasJsonException = false;
        try {
            // Throws JSONException for malformed text such as "abc". That is the only exception
            // caught here, so any other exception is not handled by this method.
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.optJSONObject("loginStateInfo") != null) {
                loginStateInfo = GsonUtil.fromJson(jsonObject.optJSONObject("loginStateInfo").toString(),
                        LoginStateInfo.class);
            }

        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // Copied into final locals because the lambda below can only capture effectively final
        // variables, and both originals are reassigned above.
        LoginStateInfo finalLoginStateInfo = loginStateInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalLoginStateInfo == null) {
                HCLog.e("SDK", "loginStateInfo is null ");
                return;
            }
            // ConfChatHelper.login runs before any listener is told, and only when a non-null
            // state was parsed.
            ConfChatHelper.login(finalLoginStateInfo);
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onLoginStateInfoChanged(finalLoginStateInfo);
            }
        });
    }

    public synchronized void onKickoutNotify(String result) {
        KickoutReason reason = null;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(result);

            // optInt yields 0 when "reason" is missing or not numeric, so enumOf(0) decides the
            // reason in that case. The result is forwarded without a null check.
            reason = KickoutReason.enumOf(jsonObject.optInt("reason"));
            // optString does not return null for a missing key, so reasonDesc is non-null whenever
            // parsing succeeds.
            reasonDesc = jsonObject.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        KickoutReason finalReason = reason;
        String finalReasonDesc = reasonDesc;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Each listener is called in list order with the same reason and description.
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onKickoutNotify(finalReason, finalReasonDesc);
            }
        });
    }

    public synchronized void onLoginStatusInfoNotify(String result) {
        LoginStateInfoExt loginStatusInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Same null-on-missing rule as loginStateInfo, but here the key is "loginStatusInfo"
            // and the type is LoginStateInfoExt.
            if (jsonObject.optJSONObject("loginStatusInfo") != null) {
                loginStatusInfo = GsonUtil.fromJson(jsonObject.optJSONObject("loginStatusInfo").toString(),
                        LoginStateInfoExt.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        LoginStateInfoExt finalLoginStatusInfo = loginStatusInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing or non-object "loginStatusInfo" ends here with only a log line, so
            // listeners never receive null.
            if (finalLoginStatusInfo == null) {
                HCLog.e("SDK", "loginStatusInfo is null ");
                return;
            }
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onLoginStatusInfoNotify(finalLoginStatusInfo);
            }
        });
    }

    public synchronized void onConfigInfoChanged(String result) {
        String config = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // config is kept as a raw string, whereas onCorpConfigInfoChanged parses the same key
            // into CorpConfigParam. A non-string value is turned into its string form by
            // optString.
            config = jsonObject.optString("config");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        String finalConfig = config;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onConfigInfoChanged(finalConfig);
            }
        });
    }

    public synchronized void onCorpConfigInfoChanged(String result) {
        CorpConfigParam config = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a JSON object under "config" is deserialised; a plain string there, as
            // onConfigInfoChanged expects, leaves config null and the notification is dropped.
            if (jsonObject.optJSONObject("config") != null) {
                config = GsonUtil.fromJson(jsonObject.optJSONObject("config").toString(),
                        CorpConfigParam.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        CorpConfigParam finalConfig = config;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalConfig == null) {
                HCLog.e("SDK", "config is null ");
                return;
            }
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onCorpConfigInfoChanged(finalConfig);
            }
        });
    }

    public synchronized void onPushUserMessageNotify(String result) {
        SDKERR ret = null;
        PushUserMessageType pushUserMessageType = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Both fields fall back to enumOf(0) when absent, because optInt returns 0 for missing
            // keys.
            ret = SDKERR.enumOf(jsonObject.optInt("result"));
            pushUserMessageType = PushUserMessageType.enumOf(jsonObject.optInt("pushUserMessageType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        SDKERR finalRet = ret;
        PushUserMessageType finalPushUserMessageType = pushUserMessageType;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onPushUserMessageNotify(finalRet, finalPushUserMessageType);
            }
        });
    }

    public synchronized void onLoginErrorNotify(String result) {
        SDKERR ret = null;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The numeric "result" becomes an SDKERR through enumOf, and the description is read
            // as in onKickoutNotify. Both reach listeners unchecked.
            ret = SDKERR.enumOf(jsonObject.optInt("result"));
            reasonDesc = jsonObject.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        SDKERR finalRet = ret;
        String finalReasonDesc = reasonDesc;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onLoginErrorNotify(finalRet, finalReasonDesc);
            }
        });
    }

    public synchronized void onSupportWaitingRoomChanged(String result) {
        boolean supportWaitingRoom = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optBoolean returns false for a missing key or a value it cannot read as a boolean,
            // so an absent field reports no waiting-room support.
            supportWaitingRoom = jsonObject.optBoolean("supportWaitingRoom");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        boolean finalSupportWaitingRoom = supportWaitingRoom;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onSupportWaitingRoomChanged(finalSupportWaitingRoom);
            }
        });
    }

    public synchronized void onUserVmrConfigInfoChanged(String result) {
        UserVmrConfigInfo vmrConfigInfo = null;
        boolean hasJsonException = false;

        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.optJSONObject("vmrConfigInfo") != null) {
                // Gson conversion runs on the nested object's JSON text, re-serialised with
                // toString.
                vmrConfigInfo = GsonUtil.fromJson(jsonObject.optJSONObject("vmrConfigInfo").toString(),
                        UserVmrConfigInfo.class);
            }

        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        UserVmrConfigInfo finalVmrConfigInfo = vmrConfigInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Missing VMR config info stops delivery here, as with the other object-payload
            // notifications.
            if (finalVmrConfigInfo == null) {
                HCLog.e("SDK", "vmrConfigInfo is null ");
                return;
            }
            for (IHwmLoginNotifyCallback callback : callbacks) {
                callback.onUserVmrConfigInfoChanged(finalVmrConfigInfo);
            }
        });
    }
}
