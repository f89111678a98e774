/*
 * Receives conference-lifecycle notifications as JSON strings and turns each one into typed
 * values. On the main thread, a handler may first call shared helpers for audio route, data
 * conference, rendering or chat, and then passes the result to every IHwmConfMgrNotifyCallback in
 * mCallbacks. Scalar fields are read with org.json opt getters, so missing keys become 0, false or
 * an empty string. Nested objects are turned back into text and mapped by GsonUtil into model
 * classes. A malformed payload sets a flag that stops listener delivery, and handlers that carry a
 * nested object also skip delivery when that object is absent. Helper calls placed before those
 * checks run whatever the payload held.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.ConfChatHelper;
import com.huawei.hwmsdk.common.DataConfHelper;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IConfMgrNotifyCallback extends BaseCallback {

    /**
     * Every handler below notifies these listeners. The list is stored by reference, and each
     * lambda reads this field when it runs on the main thread.
     */
    List<IHwmConfMgrNotifyCallback> mCallbacks;

    public IConfMgrNotifyCallback(List<IHwmConfMgrNotifyCallback> callbacks) {
        super("IHwmConfMgrNotifyCallback");
        mCallbacks = callbacks;
    }

    /**
     * Example: {"confConncectedInfo":{...}} yields a ConfConnectedInfo for the listeners. {}
     * leaves it null, so only setInCall runs and no listener is called.
     */
    public synchronized void onConfConnectedNotify(String confConncectInfo) {
        ConfConnectedInfo confConncectedInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(confConncectInfo);
            // optJSONObject returns null when the key is missing or does not hold an object, so
            // this test prevents a null dereference in the toString call below. The object is
            // fetched a second time for the conversion.
            if (null != jsonObject.optJSONObject("confConncectedInfo")) {
                // The nested object is turned back into text so that GsonUtil can map it onto
                // ConfConnectedInfo.
                confConncectedInfo = GsonUtil.fromJson(jsonObject.optJSONObject("confConncectedInfo")
                        .toString(), ConfConnectedInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        ConfConnectedInfo finalConfConnectedInfo = confConncectedInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // This runs before both checks, so the audio helper is set to in-call even when the
            // payload is malformed or has no info.
            AudioRouteHelper.setInCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Listeners are never called with null here. A missing nested object is logged and the
            // notification is dropped.
            if (finalConfConnectedInfo == null) {
                HCLog.e("SDK", "confConncectedInfo is null ");
                return;

            }

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onConfConnectedNotify(finalConfConnectedInfo);
            }
        });
    }

    public synchronized void onJoinShareConfParamNotify(String shareInfo) {
        JoinShareConfParamInfo shareConfInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(shareInfo);
            if (null != jsonObject.optJSONObject("joinShareConfParamInfo")) {
                shareConfInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinShareConfParamInfo")
                        .toString(), JoinShareConfParamInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        JoinShareConfParamInfo finalShareConfInfo = shareConfInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalShareConfInfo == null) {
                HCLog.e("SDK", "joinShareConfParamInfo is null ");
                return;

            }
            // The data-conference join runs before the listener loop, so listener code runs after
            // joinDataConf returns. With a null or unparseable payload, neither step happens.
            DataConfHelper.joinDataConf(finalShareConfInfo);
            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onJoinShareConfParamNotify(finalShareConfInfo);
            }
        });
    }

    /**
     * Three values go out together: the mapped result code, the reason text and the ConfEndInfo
     * object.
     */
    public synchronized void onConfEndedNotify(String confEndInfo) {
        SDKERR result = null;
        String reasonDesc = null;
        ConfEndInfo confEnd = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(confEndInfo);
            // A missing "result" gives enumOf(0), and a missing "reasonDesc" gives an empty string
            // rather than null. Both reach listeners only if "confEndInfo" is present.
            result = SDKERR.enumOf(jsonObject.optInt("result"));
            reasonDesc = jsonObject.optString("reasonDesc");
            if (null != jsonObject.optJSONObject("confEndInfo")) {
                confEnd = GsonUtil.fromJson(jsonObject.optJSONObject("confEndInfo")
                        .toString(), ConfEndInfo.class);
            }

        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        SDKERR finalResult = result;
        String finalReasonDesc = reasonDesc;
        ConfEndInfo finalConfEnd = confEnd;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // Teardown runs first and without conditions, in this order: leave the data
            // conference, release rendering, set the audio route to out-of-call. These steps
            // happen whether or not listeners are later notified, including when parsing fails or
            // confEndInfo is absent.
            DataConfHelper.leaveDataConf();
            RenderHelper.unInit();
            AudioRouteHelper.setOutCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Unlike the error handlers below, this handler withholds result and reasonDesc from
            // listeners when confEndInfo is absent.
            if (finalConfEnd == null) {
                HCLog.e("SDK", "confEndInfo is null ");
                return;

            }
            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onConfEndedNotify(finalResult, finalReasonDesc, finalConfEnd);
            }
        });
    }

    public synchronized void onConfIncommingNotify(String confIncommingInfoIn) {
        ConfIncommingInfo confIncommingInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(confIncommingInfoIn);
            if (null != jsonObject.optJSONObject("confIncommingInfo")) {
                confIncommingInfo = GsonUtil.fromJson(jsonObject.optJSONObject("confIncommingInfo")
                        .toString(), ConfIncommingInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        ConfIncommingInfo finalConfIncommingInfo = confIncommingInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalConfIncommingInfo == null) {
                HCLog.e("SDK", "confIncommingInfo is null ");
                return;
            }
            // Rendering is initialised from the incoming info before listeners run, and only when
            // that info parsed. An absent object skips both steps.
            RenderHelper.init(finalConfIncommingInfo);

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onConfIncommingNotify(finalConfIncommingInfo);
            }
        });
    }

    public synchronized void onConfIncommingErrorNotify(String incommingErrorInfo) {
        SDKERR result = null;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(incommingErrorInfo);
            // This payload has no nested object, so listeners are called whenever the string
            // parses. If both keys are missing, listeners get enumOf(0) and an empty string.
            result = SDKERR.enumOf(jsonObject.optInt("result"));
            reasonDesc = jsonObject.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        SDKERR finalResult = result;
        String finalReasonDesc = reasonDesc;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onConfIncommingErrorNotify(finalResult, finalReasonDesc);
            }
        });
    }

    public synchronized void onConfListInfoChanged(String confListParamIn) {
        ConfListInfo confListParam = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(confListParamIn);
            // As with the other nested payloads, an absent "confListParam" means no listener is
            // called.
            if (null != jsonObject.optJSONObject("confListParam")) {
                confListParam = GsonUtil.fromJson(jsonObject.optJSONObject("confListParam")
                        .toString(), ConfListInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        ConfListInfo finalConfListParam = confListParam;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalConfListParam == null) {
                HCLog.e("SDK", "confListParam is null ");
                return;

            }
            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onConfListInfoChanged(finalConfListParam);
            }

        });
    }

    /**
     * This follows the same result and reasonDesc pattern as onConfIncommingErrorNotify, with a
     * chat logout added first.
     */
    public synchronized void onAnonyJoinConfLogoutNotify(String anonResult) {
        SDKERR result = null;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(anonResult);
            result = SDKERR.enumOf(jsonObject.optInt("result"));
            reasonDesc = jsonObject.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        SDKERR finalResult = result;
        String finalReasonDesc = reasonDesc;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // The chat logout runs before the parse check, so it happens for any payload,
            // including one that failed to parse.
            ConfChatHelper.logout();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onAnonyJoinConfLogoutNotify(finalResult, finalReasonDesc);
            }
        });
    }

    public synchronized void onConfNoStreamNotify(String noStreamInfo) {
        int noStreamSeconds = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(noStreamInfo);
            // A missing "noStreamSeconds" reads as 0, and listeners receive it like a real count.
            noStreamSeconds = jsonObject.optInt("noStreamSeconds");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int finalNoStreamSeconds = noStreamSeconds;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onConfNoStreamNotify(finalNoStreamSeconds);
            }
        });
    }

    public synchronized void onStartReJoinConfNotify(String leaveReason) {
        LeaveConfMode reJoinConfReason = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(leaveReason);
            // The rejoin reason comes from enumOf(optInt(...)), so an absent key gives enumOf(0).
            reJoinConfReason = LeaveConfMode.enumOf(jsonObject.optInt("reJoinConfReason"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        LeaveConfMode finalReJoinConfReason = reJoinConfReason;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // The data conference is left at the start of a rejoin whatever the parse result,
            // before listeners learn the rejoin has begun.
            DataConfHelper.leaveDataConf();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onStartReJoinConfNotify(finalReJoinConfReason);
            }
        });
    }

    /**
     * Unlike onStartReJoinConfNotify, this handler touches no helper. It only forwards the parsed
     * reason.
     */
    public synchronized void onReJoinConfSuccessNotify(String reJoinInfo) {
        LeaveConfMode reJoinConfReason = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(reJoinInfo);
            reJoinConfReason = LeaveConfMode.enumOf(jsonObject.optInt("reJoinConfReason"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        LeaveConfMode finalReJoinConfReason = reJoinConfReason;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onReJoinConfSuccessNotify(finalReJoinConfReason);
            }
        });
    }

    public synchronized void onNoStreamLeaveConfNotify() {
        // There is no payload, so this flag is always false. The helpers run and every listener is
        // called.
        boolean hasJsonException = false;
        HwmContext.getInstance().runOnMainThread(() -> {
            // This is the same teardown as conference end, except that the audio route is not set
            // to out-of-call here.
            DataConfHelper.leaveDataConf();
            RenderHelper.unInit();
            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onNoStreamLeaveConfNotify();
            }
        });
    }

    public synchronized void onWaitingRoomInfoNotify(String waitRoomNotify) {
        WaitingRoomInfo waitRoomInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(waitRoomNotify);
            // waitRoomInfo is mapped only when the key holds an object. Otherwise it stays null,
            // and the check below drops the notification.
            if (null != jsonObject.optJSONObject("waitRoomInfo")) {
                waitRoomInfo = GsonUtil.fromJson(jsonObject.optJSONObject("waitRoomInfo")
                        .toString(), WaitingRoomInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        WaitingRoomInfo finalWaitRoomInfo = waitRoomInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalWaitRoomInfo == null) {
                HCLog.e("SDK", "waitRoomInfo is null ");
                return;

            }
            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onWaitingRoomInfoNotify(finalWaitRoomInfo);
            }
        });
    }

    /**
     * The boolean defaults to false when "isEnterWaitingRoom" is missing, so listeners then get
     * false.
     */
    public synchronized void onIsEnterWaitingRoomNotify(String isEnterWaitingRoomIn) {
        boolean isEnterWaitingRoom = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(isEnterWaitingRoomIn);
            isEnterWaitingRoom = jsonObject.optBoolean("isEnterWaitingRoom");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        boolean finalIsEnterWaitingRoom = isEnterWaitingRoom;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // This leaveDataConf overload receives the raw JSON text, not the parsed boolean. It
            // is called before the parse check, so it also receives text that failed to parse.
            DataConfHelper.leaveDataConf(isEnterWaitingRoomIn);
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onIsEnterWaitingRoomNotify(finalIsEnterWaitingRoom);
            }
        });
    }

    public synchronized void onUploadKeyLogNotify(String keyLogInfoIn) {
        UploadKeyLogInfo keyLogInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(keyLogInfoIn);
            // The upload info follows the same nested-object rule: listeners are called only when
            // "keyLogInfo" is present and maps to a non-null UploadKeyLogInfo.
            if (null != jsonObject.optJSONObject("keyLogInfo")) {
                keyLogInfo = GsonUtil.fromJson(jsonObject.optJSONObject("keyLogInfo")
                        .toString(), UploadKeyLogInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        UploadKeyLogInfo finalKeyLogInfo = keyLogInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalKeyLogInfo == null) {
                HCLog.e("SDK", "keyLogInfo is null ");
                return;

            }
            for (IHwmConfMgrNotifyCallback callback : mCallbacks) {
                callback.onUploadKeyLogNotify(finalKeyLogInfo);
            }
        });
    }

}
