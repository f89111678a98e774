/*
 * Turns conference-state notifications that arrive as JSON strings into typed calls on a list of
 * IHwmConfStateNotifyCallback listeners. Each public method parses its payload on the calling
 * thread. It reads either a primitive field with the org.json opt getters, or a nested object that
 * GsonUtil turns into a model class. It then freezes the result and a parse-failure flag into
 * final locals and posts a task through HwmContext to the main thread. That task drops the event
 * if parsing threw a JSONException, and for object payloads also drops it if the nested object was
 * absent; otherwise it calls every listener in the shared callbacks list, in list order. All
 * methods share one lock on this instance, but only for parsing and posting, so listener calls run
 * later and outside that lock.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method follows the same shape: parse, copy into finals, post to the main thread, fan out.
 * Each forwards to the listener method of the same name, so adding a notification means copying
 * one method and changing the JSON key, the extraction call and the listener call together.
 */
public class IConfStateNotifyCallback extends BaseCallback {
    /**
     * Must be non-null, because each posted task iterates it without a check. The constructor
     * keeps the caller's list itself rather than a copy, and the list is read when each
     * main-thread task runs, not when the event arrives. So changes the owner makes to it are seen
     * by any task that runs after them.
     */
    List<IHwmConfStateNotifyCallback> callbacks;

    public IConfStateNotifyCallback(List<IHwmConfStateNotifyCallback> callbacks) {
        // Passes the listener interface's name to BaseCallback; this class itself only uses the
        // stored list.
        super("IHwmConfStateNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * 会议信息变更通知
     *
     * @param jsonData MeetingInfo的json
     */
    public synchronized void onMeetingInfoChanged(String jsonData) {
        // Stays null unless the payload holds a JSON object under "meetingInfo"; the posted task
        // treats null as "no event".
        MeetingInfo meetingInfo = null;
        // Records a parse failure so the main-thread task can tell a malformed payload from a
        // parsed one; on failure the defaults above are never delivered.
        boolean hasJsonException = false;
        try {
            // Throws JSONException when jsonData is not a well-formed JSON object, for example
            // "[1]" or truncated text, and control jumps to the catch block with meetingInfo still
            // null.
            JSONObject jsonObject = new JSONObject(jsonData);
            // optJSONObject returns null both for a missing key and for a value that is not an
            // object, so {"meetingInfo":null} and {"meetingInfo":"x"} both leave meetingInfo null.
            if (jsonObject.optJSONObject("meetingInfo") != null) {
                // The nested object is turned back into text and given to GsonUtil to build the
                // MeetingInfo; the key is looked up once for the check and again here.
                meetingInfo = GsonUtil.fromJson(jsonObject.optJSONObject("meetingInfo").toString(), MeetingInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            // Only the exception text is logged, never the payload.
            HCLog.e("SDK", " error: " + e.toString());
        }
        // The lambda can capture only effectively final variables, and meetingInfo and
        // hasJsonException are reassigned above, hence these copies.
        final MeetingInfo finalMeetingInfo = meetingInfo;
        final boolean finalJsonException = hasJsonException;
        // Delivery is deferred, so this method returns before any listener runs and the
        // synchronized lock is released first; a task is posted even when parsing failed.
        HwmContext.getInstance().runOnMainThread(() -> {
            // Checked before the null test so a malformed payload is logged as a parse failure
            // rather than as a missing object.
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Object-valued events are dropped when the nested object was absent, so listeners of
            // these events never receive null.
            if (finalMeetingInfo == null) {
                HCLog.e("SDK", "meetingInfo is null ");
                return;
            }
            // Every listener receives the same MeetingInfo object, not a copy.
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onMeetingInfoChanged(finalMeetingInfo);
            }
        });
    }

    /**
     * 自己会议得静音状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfIsMutedChanged(String jsonData) {
        // This default is used only when the key is missing, because after a parse failure the
        // task returns before delivery.
        boolean isMuted = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optBoolean gives false for a missing key, so {} is delivered as not muted; it also
            // accepts the strings "true" and "false", so {"isMuted":"true"} yields true.
            isMuted = jsonObject.optBoolean("isMuted");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsMuted = isMuted;
        final boolean finalJsonException = hasJsonException;
        // Primitive events have no null check: after a successful parse they are always delivered,
        // even when the key was absent.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfIsMutedChanged(finalIsMuted);
            }
        });
    }

    /**
     * 自己会议手举状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfHandupChanged(String jsonData) {
        boolean isHandup = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Trace: {"isHandup":true} gives true to each listener, while {"isHandup":1} gives
            // false, because optBoolean does not read numbers as booleans.
            isHandup = jsonObject.optBoolean("isHandup");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsHandup = isHandup;
        final boolean finalJsonException = hasJsonException;
        // Runs on the main thread after this method has returned, in the same way as every other
        // handler.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfHandupChanged(finalIsHandup);
            }
        });
    }

    /**
     * 自己会议可否发言状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfAllowSpeakChanged(String jsonData) {
        boolean isAllowSpeak = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing "isAllowSpeak" key reads as false, so listeners are told speaking is not
            // allowed instead of getting no event.
            isAllowSpeak = jsonObject.optBoolean("isAllowSpeak");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsAllowSpeak = isAllowSpeak;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfAllowSpeakChanged(finalIsAllowSpeak);
            }
        });
    }

    /**
     * 自己会议名称变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfNameChanged(String jsonData) {
        // Null only until parsing succeeds; optString then replaces it with a non-null string.
        String name = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString returns the empty string for a missing key and turns non-string values
            // into text, so {"name":42} delivers "42" and {} delivers "".
            name = jsonObject.optString("name");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final String finalName = name;
        final boolean finalJsonException = hasJsonException;
        // On the success path finalName is never null, but it may be empty, and listeners get it
        // without any emptiness check.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfNameChanged(finalName);
            }
        });
    }

    /**
     * 自己会议角色变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfRoleChanged(String jsonData) {
        ConfRole confRole = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optInt yields 0 for a missing or non-numeric value, so {} is mapped as role code 0.
            int confRoleInt = jsonObject.optInt("confRole");
            // Whatever ConfRole.enumOf returns for the code goes to listeners as is; there is no
            // null check like the one the object-valued events have.
            confRole = ConfRole.enumOf(confRoleInt);
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final ConfRole finalConfRole = confRole;
        final boolean finalJsonException = hasJsonException;
        // finalConfRole is null here only when parsing failed, and that case returns before
        // delivery.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfRoleChanged(finalConfRole);
            }
        });
    }

    /**
     * 自己是否可切换为观众状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfCanSwitchToAudienceChanged(String jsonData) {
        boolean canSwithAudience = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The key is spelled "canSwithAudience" and must match the sender exactly; any other
            // spelling reads as false.
            canSwithAudience = jsonObject.optBoolean("canSwithAudience");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalCanSwithAudience = canSwithAudience;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfCanSwitchToAudienceChanged(finalCanSwithAudience);
            }
        });
    }

    /**
     * 自己会议同声传译信息变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfInterpreChanged(String jsonData) {
        InterpreInfo selfInterpreInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Listeners get an InterpreInfo only when "selfInterpreInfo" is a JSON object;
            // otherwise the value stays null and the task logs and drops the event.
            if (jsonObject.optJSONObject("selfInterpreInfo") != null) {
                selfInterpreInfo =
                    GsonUtil.fromJson(jsonObject.optJSONObject("selfInterpreInfo").toString(), InterpreInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final InterpreInfo finalSelfInterpreInfo = selfInterpreInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Same rule as the other object-valued events: a missing nested object is logged and
            // never passed on as null.
            if (finalSelfInterpreInfo == null) {
                HCLog.e("SDK", "selfInterpreInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfInterpreChanged(finalSelfInterpreInfo);
            }
        });
    }

    /**
     * 自己会议云录制使用权限状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfHasCloudRecordPermissionChanged(String jsonData) {
        boolean hasRecordPermission = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads the same "hasRecordPermission" key as the local-record handler below; which
            // permission it refers to depends only on which method received the payload.
            hasRecordPermission = jsonObject.optBoolean("hasRecordPermission");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalHasRecordPermission = hasRecordPermission;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                // Trace: {"hasRecordPermission":true} calls
                // onSelfHasCloudRecordPermissionChanged(true) on each listener in list order.
                cb.onSelfHasCloudRecordPermissionChanged(finalHasRecordPermission);
            }
        });
    }

    /**
     * 自己会议本地录制使用权限状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfHasLocalRecordPermissionChanged(String jsonData) {
        boolean hasRecordPermission = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Same key and parsing as the cloud variant above; only the listener method called
            // differs.
            hasRecordPermission = jsonObject.optBoolean("hasRecordPermission");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalHasRecordPermission = hasRecordPermission;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfHasLocalRecordPermissionChanged(finalHasRecordPermission);
            }
        });
    }

    /**
     * 自己会议共享状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfShareStateChanged(String jsonData) {
        boolean isShare = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // {"isShare":false} and {} both deliver false, so a listener cannot tell an explicit
            // false from a missing key.
            isShare = jsonObject.optBoolean("isShare");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsShare = isShare;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSelfShareStateChanged(finalIsShare);
            }
        });
    }

    /**
     * 自己会议是否能邀请共享状态
     *
     * @param jsonData jsonData
     */
    public synchronized void onSelfIsInviteShareChanged(String jsonData) {
        boolean isInviteShare = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isInviteShare"; a missing key is delivered as false.
            isInviteShare = jsonObject.optBoolean("isInviteShare");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsInviteShare = isInviteShare;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                // Each listener is called in list order; a listener that throws stops the ones
                // after it for this event, as nothing catches the exception here.
                cb.onSelfIsInviteShareChanged(finalIsInviteShare);
            }
        });
    }

    /**
     * 会议中是否存在host通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfHasHostChanged(String jsonData) {
        boolean hasHost = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing "hasHost" key reads as false, which listeners receive as "no host".
            hasHost = jsonObject.optBoolean("hasHost");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalHasHost = hasHost;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfHasHostChanged(finalHasHost);
            }
        });
    }

    /**
     * 会议中广播信息变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfBroadcastInfoChanged(String jsonData) {
        BroadcastInfo broadcastInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The broadcast info must be a JSON object under "broadcastInfo"; an array or a scalar
            // there counts as absent.
            if (jsonObject.optJSONObject("broadcastInfo") != null) {
                broadcastInfo =
                    GsonUtil.fromJson(jsonObject.optJSONObject("broadcastInfo").toString(), BroadcastInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final BroadcastInfo finalBroadcastInfo = broadcastInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing broadcast object is logged and the event is dropped for all listeners.
            if (finalBroadcastInfo == null) {
                HCLog.e("SDK", "broadcastInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfBroadcastInfoChanged(finalBroadcastInfo);
            }
        });
    }

    /**
     * 会议中点名信息变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfRollCallInfoChanged(String jsonData) {
        RollCallInfo rollCallInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Same path as the other object-valued events, with the nested object under
            // "rollCallInfo" decoded into RollCallInfo.
            if (jsonObject.optJSONObject("rollCallInfo") != null) {
                rollCallInfo =
                    GsonUtil.fromJson(jsonObject.optJSONObject("rollCallInfo").toString(), RollCallInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // fainalRollCallInfo is the captured final copy, like the final locals in the other
        // handlers.
        final RollCallInfo fainalRollCallInfo = rollCallInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (fainalRollCallInfo == null) {
                HCLog.e("SDK", "rollCallInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfRollCallInfoChanged(fainalRollCallInfo);
            }
        });
    }

    /**
     * 会议全体静音的状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsAllMutedChanged(String jsonData) {
        boolean isAllMuted = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isAllMuted"; with {} every listener is told all-mute is off.
            isAllMuted = jsonObject.optBoolean("isAllMuted");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsAllMuted = isAllMuted;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsAllMutedChanged(finalIsAllMuted);
            }
        });
    }

    /**
     * 会议是否支持字幕
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsSupportSubtitleChanged(String jsonData) {
        boolean isSupportSubtitle = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isSupportSubtitle"; a missing key is delivered as false.
            isSupportSubtitle = jsonObject.optBoolean("isSupportSubtitle");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsSupportSubtitle = isSupportSubtitle;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsSupportSubtitleChanged(finalIsSupportSubtitle);
            }
        });
    }

    /**
     * 会议全体静音期间是否允许取消自己静音状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsAllowUnmuteChanged(String jsonData) {
        boolean allowUnmute = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "allowUnmute"; a missing key is delivered as false.
            allowUnmute = jsonObject.optBoolean("allowUnmute");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalAllowUnmute = allowUnmute;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsAllowUnmuteChanged(finalAllowUnmute);
            }
        });
    }

    /**
     * 会议锁定状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsLockedChanged(String jsonData) {
        boolean isLocked = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isLocked"; {"isLocked":"TRUE"} also yields true, since optBoolean matches the
            // strings without regard to case.
            isLocked = jsonObject.optBoolean("isLocked");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsLocked = isLocked;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsLockedChanged(finalIsLocked);
            }
        });
    }

    /**
     * 会议共享锁定状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsShareLockedChanged(String jsonData) {
        boolean isShareLocked = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isShareLocked", a key separate from "isLocked" above; each arrives through
            // its own handler.
            isShareLocked = jsonObject.optBoolean("isShareLocked");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsShareLocked = isShareLocked;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsShareLockedChanged(finalIsShareLocked);
            }
        });
    }

    /**
     * 会议是否禁止发公聊消息变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsForbiddenChatChanged(String jsonData) {
        boolean isForbiddenChat = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isForbiddenChat"; a missing key is delivered as false.
            isForbiddenChat = jsonObject.optBoolean("isForbiddenChat");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsForbiddenChat = isForbiddenChat;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsForbiddenChatChanged(finalIsForbiddenChat);
            }
        });
    }

    /**
     * 会议暂停状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsPausedChanged(String jsonData) {
        boolean isPaused = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isPaused"; a missing key is delivered as false.
            isPaused = jsonObject.optBoolean("isPaused");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsPaused = isPaused;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsPausedChanged(finalIsPaused);
            }
        });
    }

    /**
     * 会议是否支持水印变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfSupportWatermarkChanged(String jsonData) {
        boolean supportWatermark = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "supportWatermark"; a missing key is delivered as false.
            supportWatermark = jsonObject.optBoolean("supportWatermark");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalSupportWatermark = supportWatermark;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfSupportWatermarkChanged(finalSupportWatermark);
            }
        });
    }

    /**
     * 会议是否支持联席主持人通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfSupportCohostChanged(String jsonData) {
        boolean supportCohost = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "supportCohost"; a missing key is delivered as false.
            supportCohost = jsonObject.optBoolean("supportCohost");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalSupportCohost = supportCohost;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfSupportCohostChanged(finalSupportCohost);
            }
        });
    }

    /**
     * 会议参会人数变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfAttendeeSizeChanged(String jsonData) {
        AttendeeSizeInfo attendeeSizeInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The size info must be a nested JSON object under "attendeeSizeInfo", decoded into
            // AttendeeSizeInfo; a bare number there counts as absent.
            if (jsonObject.optJSONObject("attendeeSizeInfo") != null) {
                attendeeSizeInfo = GsonUtil.fromJson(jsonObject.optJSONObject("attendeeSizeInfo").toString(),
                    AttendeeSizeInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final AttendeeSizeInfo finalAttendeeSizeInfo = attendeeSizeInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing object drops the event instead of sending a zero-filled model.
            if (finalAttendeeSizeInfo == null) {
                HCLog.e("SDK", "attendeeSizeInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfAttendeeSizeChanged(finalAttendeeSizeInfo);
            }
        });
    }

    /**
     * 会议观众人数变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfAudienceSizeChanged(String jsonData) {
        int audienceSize = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optInt returns 0 for a missing key, drops any fraction and parses numeric strings:
            // {"audienceSize":"12"} gives 12, {"audienceSize":3.9} gives 3, and {} gives 0, which
            // is delivered like a real count.
            audienceSize = jsonObject.optInt("audienceSize");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final int finalAudienceSize = audienceSize;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfAudienceSizeChanged(finalAudienceSize);
            }
        });
    }

    /**
     * 会议举手信息变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfHandpupInfoChanged(String jsonData) {
        ConfHandupInfo handupInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The JSON key is "handupInfo", while the method and listener call are spelled
            // onConfHandpupInfoChanged; only the key has to match the payload.
            if (jsonObject.optJSONObject("handupInfo") != null) {
                handupInfo = GsonUtil.fromJson(jsonObject.optJSONObject("handupInfo").toString(), ConfHandupInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final ConfHandupInfo finalHandupInfo = handupInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing "handupInfo" object is logged and the event is dropped.
            if (finalHandupInfo == null) {
                HCLog.e("SDK", "handupInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfHandpupInfoChanged(finalHandupInfo);
            }
        });
    }

    /**
     * 同声传译信息变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfSimuInterpretChanged(String jsonData) {
        SimuInterpretInfo simuInterpretInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The nested object under "simuInterpretInfo" is decoded into SimuInterpretInfo; it is
            // separate from the per-user "selfInterpreInfo" handled above.
            if (jsonObject.optJSONObject("simuInterpretInfo") != null) {
                simuInterpretInfo = GsonUtil.fromJson(jsonObject.optJSONObject("simuInterpretInfo").toString(),
                    SimuInterpretInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final SimuInterpretInfo finalSimuInterpretInfo = simuInterpretInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing object is logged and the event is dropped.
            if (finalSimuInterpretInfo == null) {
                HCLog.e("SDK", "simuInterpretInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfSimuInterpretChanged(finalSimuInterpretInfo);
            }
        });
    }

    /**
     * 同声传译是否已开启变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsSimuInterpretOpenedChanged(String jsonData) {
        boolean isSimuInterpretOpened = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isSimuInterpretOpened"; a missing key is delivered as false.
            isSimuInterpretOpened = jsonObject.optBoolean("isSimuInterpretOpened");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsSimuInterpretOpened = isSimuInterpretOpened;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsSimuInterpretOpenedChanged(finalIsSimuInterpretOpened);
            }
        });
    }

    /**
     * 观众视频布局变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfAudienceVideoLayoutChanged(String jsonData) {
        AudienceLayoutType audienceLayoutType = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing "audienceLayoutType" key gives 0, so {} is mapped by
            // AudienceLayoutType.enumOf(0).
            int audienceLayoutTypeInt = jsonObject.optInt("audienceLayoutType");
            // The mapped value is delivered without a null check, as with the role handler.
            audienceLayoutType = AudienceLayoutType.enumOf(audienceLayoutTypeInt);
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final AudienceLayoutType finalAudienceLayoutType = audienceLayoutType;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfAudienceVideoLayoutChanged(finalAudienceLayoutType);
            }
        });
    }

    /**
     * 会议是否允许观众加会
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsAllowAudienceJoinChanged(String jsonData) {
        boolean isAllowJoin = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The payload key is "isAllowJoin", not a name built from the method name.
            isAllowJoin = jsonObject.optBoolean("isAllowJoin");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // finalisAllowJoin is the final copy captured by the lambda.
        final boolean finalisAllowJoin = isAllowJoin;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsAllowAudienceJoinChanged(finalisAllowJoin);
            }
        });
    }

    /**
     * 本地录制信息状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfLocalRecordChanged(String jsonData) {
        LocalRecordInfo localRecordInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The nested object under "localRecordInfo" is decoded into LocalRecordInfo.
            if (jsonObject.optJSONObject("localRecordInfo") != null) {
                localRecordInfo = GsonUtil.fromJson(jsonObject.optJSONObject("localRecordInfo").toString(),
                    LocalRecordInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final LocalRecordInfo finalLocalRecordInfo = localRecordInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing object is logged and the event is dropped.
            if (finalLocalRecordInfo == null) {
                HCLog.e("SDK", "localRecordInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfLocalRecordChanged(finalLocalRecordInfo);
            }
        });
    }

    /**
     * 云录制信息状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfCloudRecordChanged(String jsonData) {
        CloudRecordInfo cloudRecordInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The nested object under "cloudRecordInfo" is decoded into CloudRecordInfo, separate
            // from the local-record payload above.
            if (jsonObject.optJSONObject("cloudRecordInfo") != null) {
                cloudRecordInfo = GsonUtil.fromJson(jsonObject.optJSONObject("cloudRecordInfo").toString(),
                    CloudRecordInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final CloudRecordInfo finalCloudRecordInfo = cloudRecordInfo;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing object is logged and the event is dropped.
            if (finalCloudRecordInfo == null) {
                HCLog.e("SDK", "cloudRecordInfo is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfCloudRecordChanged(finalCloudRecordInfo);
            }
        });
    }

    /**
     * 会议是否支持AI录制变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfSupportAiRecordChanged(String jsonData) {
        boolean supportAiRecord = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "supportAiRecord"; a missing key is delivered as false.
            supportAiRecord = jsonObject.optBoolean("supportAiRecord");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalSupportAiRecord = supportAiRecord;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfSupportAiRecordChanged(finalSupportAiRecord);
            }
        });
    }

    /**
     * 参会人列表变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onAttendeeListChanged(String jsonData) {
        AttendeeList attendeeList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The whole list arrives as one JSON object under "attendeeList" and is decoded into a
            // single AttendeeList, so listeners get the full list on each change rather than a
            // difference.
            if (jsonObject.optJSONObject("attendeeList") != null) {
                attendeeList = GsonUtil.fromJson(jsonObject.optJSONObject("attendeeList").toString(),
                    AttendeeList.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final AttendeeList finalAttendeeList = attendeeList;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // An absent list object drops the event, so listeners do not receive a null list.
            if (finalAttendeeList == null) {
                HCLog.e("SDK", "attendeeList is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onAttendeeListChanged(finalAttendeeList);
            }
        });
    }

    /**
     * 视频参会人列表变更通知
     *
     * @param jsonData  jsonData
     */
    public synchronized void onVideoAttendeeListChanged(String jsonData) {
        AttendeeList attendeeList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads the same "attendeeList" key into the same model as onAttendeeListChanged; the
            // two differ only in the listener method called.
            if (jsonObject.optJSONObject("attendeeList") != null) {
                attendeeList = GsonUtil.fromJson(jsonObject.optJSONObject("attendeeList").toString(),
                        AttendeeList.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final AttendeeList finalAttendeeList = attendeeList;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing list object is logged and the event is dropped.
            if (finalAttendeeList == null) {
                HCLog.e("SDK", "attendeeList is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onVideoAttendeeListChanged(finalAttendeeList);
            }
        });
    }

    /**
     * 获取当前会议观众列表通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onAudienceListChanged(String jsonData) {
        AttendeeList audienceList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The audience list arrives under "audienceList" but is decoded into the same
            // AttendeeList model that attendees use.
            if (jsonObject.optJSONObject("audienceList") != null) {
                audienceList =
                    GsonUtil.fromJson(jsonObject.optJSONObject("audienceList").toString(), AttendeeList.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final AttendeeList finalAudienceList = audienceList;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing list object is logged and the event is dropped.
            if (finalAudienceList == null) {
                HCLog.e("SDK", "audienceList is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onAudienceListChanged(finalAudienceList);
            }
        });
    }

    /**
     * 获取当前会议得演讲者列表变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onSpeakerListChanged(String jsonData) {
        SpeakerList speakerList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The nested object under "speakerList" is decoded into its own SpeakerList model.
            if (jsonObject.optJSONObject("speakerList") != null) {
                speakerList = GsonUtil.fromJson(jsonObject.optJSONObject("speakerList").toString(), SpeakerList.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final SpeakerList finalSpeakerList = speakerList;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing list object is logged and the event is dropped.
            if (finalSpeakerList == null) {
                HCLog.e("SDK", "speakerList is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onSpeakerListChanged(finalSpeakerList);
            }
        });
    }

    /**
     * 会议是否支持等候室通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfSupportWaitingRoomChanged(String jsonData) {
        boolean supportWaitingRoom = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "supportWaitingRoom", which is separate from "isOpenWaitingRoom" below; a
            // missing key is delivered as false.
            supportWaitingRoom = jsonObject.optBoolean("supportWaitingRoom");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalSupportWaitingRoom = supportWaitingRoom;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfSupportWaitingRoomChanged(finalSupportWaitingRoom);
            }
        });
    }

    /**
     * 等候室开启状态变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfIsOpenWaitingRoomChanged(String jsonData) {
        boolean isOpenWaitingRoom = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "isOpenWaitingRoom"; a missing key is delivered as false.
            isOpenWaitingRoom = jsonObject.optBoolean("isOpenWaitingRoom");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalIsOpenWaitingRoom = isOpenWaitingRoom;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onConfIsOpenWaitingRoomChanged(finalIsOpenWaitingRoom);
            }
        });
    }

    /**
     * 加会人设置（允许xxx加会）变更通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfAllowJoinTypeChanged(String jsonData) {
        ConfAllowJoinUserType allowJoinType = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Same int-to-enum path as the role and layout handlers: {} gives code 0, which is
            // passed to ConfAllowJoinUserType.enumOf.
            int finalAllowJoinTypeInt = jsonObject.optInt("allowJoinType");
            allowJoinType = ConfAllowJoinUserType.enumOf(finalAllowJoinTypeInt);
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final ConfAllowJoinUserType finalAllowJoinType = allowJoinType;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                // The mapped value goes to listeners without a null check.
                cb.onConfAllowJoinTypeChanged(finalAllowJoinType);
            }
        });
    }

    /**
     * 等候室人员列表（WaitingInfoList）通知
     *
     * @param jsonData jsonData
     */
    public synchronized void onWaitingListChanged(String jsonData) {
        AttendeeList waitingInfoList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The waiting-room list arrives under "waitingInfoList" and is decoded into
            // AttendeeList, the same model used for attendees and audience.
            if (jsonObject.optJSONObject("waitingInfoList") != null) {
                waitingInfoList = GsonUtil.fromJson(jsonObject.optJSONObject("waitingInfoList").toString(),
                    AttendeeList.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final AttendeeList finalWaitingInfoList = waitingInfoList;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing list object is logged and the event is dropped.
            if (finalWaitingInfoList == null) {
                HCLog.e("SDK", "waitingInfoList is null ");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                cb.onWaitingListChanged(finalWaitingInfoList);
            }
        });
    }

    /**
     * 会议是否支持邀请共享功能
     *
     * @param jsonData jsonData
     */
    public synchronized void onConfSupportInviteShareFuncChanged(String jsonData) {
        boolean supportInviteShare = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Reads "supportInviteShare", which differs from the "isInviteShare" key read by
            // onSelfIsInviteShareChanged; a missing key is delivered as false.
            supportInviteShare = jsonObject.optBoolean("supportInviteShare");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalSupportInviteShare = supportInviteShare;
        final boolean finalJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfStateNotifyCallback cb : callbacks) {
                // Each listener's onConfSupportInviteShareFuncChanged gets the parsed flag, in
                // list order, on the main thread.
                cb.onConfSupportInviteShareFuncChanged(finalSupportInviteShare);
            }
        });
    }
}
