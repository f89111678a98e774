/*
 * Wraps a native conference-control instance reached through IHwmConfCtrl.getInstance() and
 * exposes meeting actions, view switching and per-user video state to Java callers. The
 * constructor wires five native callback bridges. Each bridge fans out to a copy-on-write listener
 * list, and the add/remove methods edit those lists under this object's lock. Most actions follow
 * one pattern: store the caller's SdkCallback in CallbackManager under the method's name, make the
 * native call, and on a nonzero return drop that entry and fail the callback with the code mapped
 * by SDKERR.enumOf. A few calls return SDKERR directly, and the query methods either pass native
 * values through or parse a JSON string into model objects with org.json and Gson.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.IConfCtrlResultCallback;
import com.huawei.hwmsdk.callback.IVideoInfoNotifyCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.DataConfHelper;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlResultCallback;
import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleResult;
import com.huawei.hwmsdk.model.result.UserRenderItemInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pointer given to the constructor goes only to SdkApi; every native call in this class goes
 * through the IHwmConfCtrl singleton instead.
 */
public class IConfCtrl extends SdkApi {

    /**
     * Created at declaration, unlike the four lists below, so it already exists when the
     * constructor body hands it to IConfCtrlResultCallback; no method in this class adds to or
     * removes from it.
     */
    CopyOnWriteArrayList<IHwmConfCtrlResultCallback> mConfCtrlResultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Conference-control notify listeners, assigned in the constructor just before its bridge is
     * built and edited in this class through the synchronized add/remove pair below.
     */
    CopyOnWriteArrayList<IHwmConfCtrlNotifyCallback> mConfCtrlNotifyCallbacks;
    /**
     * Three separate lists for local, special and normal video-info notifications; each backs its
     * own IVideoInfoNotifyCallback bridge registered with a different native setter, so a listener
     * is attached to one channel per list it is added to.
     */
    CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mLocalVideoInfoNotifyCallbacks;
    CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mSpecialVideoInfoNotifyCallbacks;
    CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mNormalVideoInfoNotifyCallbacks;

    /**
     * Each bridge is built over the list object itself, and its native pointer from getcPointer()
     * is passed to the matching IHwmConfCtrl setter. A list must be assigned before its bridge is
     * constructed, or the bridge would receive null; listeners added later land in that same list
     * object, so they need no re-registration.
     */
    public IConfCtrl(long cPointer) {
        super(cPointer);

        IConfCtrlResultCallback confCtrlResultCallback = new IConfCtrlResultCallback(mConfCtrlResultCallbacks);
        IHwmConfCtrl.getInstance().setConfCtrlResultCallback(confCtrlResultCallback.getcPointer());

        mConfCtrlNotifyCallbacks = new CopyOnWriteArrayList<>();
        IConfCtrlNotifyCallback confCtrlNotifyCallback = new IConfCtrlNotifyCallback(mConfCtrlNotifyCallbacks);
        IHwmConfCtrl.getInstance().setConfCtrlNotifyCallback(confCtrlNotifyCallback.getcPointer());

        mLocalVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();
        IVideoInfoNotifyCallback localVideoInfoNotifyCallback = new IVideoInfoNotifyCallback(mLocalVideoInfoNotifyCallbacks);
        IHwmConfCtrl.getInstance().setLocalVideoInfoNotifyCallback(localVideoInfoNotifyCallback.getcPointer());

        mSpecialVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();
        IVideoInfoNotifyCallback specialVideoInfoNotifyCallback = new IVideoInfoNotifyCallback(mSpecialVideoInfoNotifyCallbacks);
        IHwmConfCtrl.getInstance().setSpecialVideoInfoNotifyCallback(specialVideoInfoNotifyCallback.getcPointer());

        mNormalVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();
        IVideoInfoNotifyCallback normalVideoInfoNotifyCallback = new IVideoInfoNotifyCallback(mNormalVideoInfoNotifyCallbacks);
        IHwmConfCtrl.getInstance().setNormalVideoInfoNotifyCallback(normalVideoInfoNotifyCallback.getcPointer());
    }

    /**
     * Ignores null and duplicates. The contains check and the add run under the instance lock, so
     * two threads adding the same listener cannot both pass the check; sameness follows the
     * listener's equals.
     */
    public synchronized void addConfCtrlNotifyCallback(IHwmConfCtrlNotifyCallback confCtrlNotifyCallback) {
        if (confCtrlNotifyCallback != null && !mConfCtrlNotifyCallbacks.contains(confCtrlNotifyCallback)) {
            mConfCtrlNotifyCallbacks.add(confCtrlNotifyCallback);
        }
    }

    /**
     * Removing a listener that is absent or null leaves the list unchanged. Because the list is
     * copy-on-write, an iteration already under way keeps its snapshot, so a listener removed
     * mid-iteration may still see that pass.
     */
    public synchronized void removeConfCtrlNotifyCallback(IHwmConfCtrlNotifyCallback confCtrlNotifyCallback) {
        mConfCtrlNotifyCallbacks.remove(confCtrlNotifyCallback);
    }

    /**
     * Same null and duplicate rules as addConfCtrlNotifyCallback, applied to the local-video list.
     */
    public synchronized void addLocalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        if (callback != null && !mLocalVideoInfoNotifyCallbacks.contains(callback)) {
            mLocalVideoInfoNotifyCallbacks.add(callback);
        }
    }

    public synchronized void removeLocalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        mLocalVideoInfoNotifyCallbacks.remove(callback);
    }

    /**
     * Same null and duplicate rules, applied to the special-video list.
     */
    public synchronized void addSpecialVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        if (callback != null && !mSpecialVideoInfoNotifyCallbacks.contains(callback)) {
            mSpecialVideoInfoNotifyCallbacks.add(callback);
        }
    }

    public synchronized void removeSpecialVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        mSpecialVideoInfoNotifyCallbacks.remove(callback);
    }

    /**
     * Same null and duplicate rules, applied to the normal-video list.
     */
    public synchronized void addNormalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        if (callback != null && !mNormalVideoInfoNotifyCallbacks.contains(callback)) {
            mNormalVideoInfoNotifyCallbacks.add(callback);
        }
    }

    public synchronized void removeNormalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback) {
        mNormalVideoInfoNotifyCallbacks.remove(callback);
    }
    
    /**
     * The callback is stored first under the literal key "leaveConf"; the removal below must use
     * the identical string, or a failed call would leave a stale entry behind. Data conference,
     * rendering and audio routing are torn down before the native leave and are not restored if it
     * returns nonzero.
     */
    public void leaveConf(SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("leaveConf", sdkCallback);
        DataConfHelper.leaveDataConf();
        RenderHelper.unInit();
        AudioRouteHelper.setOutCall();
        int ret = IHwmConfCtrl.getInstance().leaveConf();
        // Zero means the request was accepted, and the stored callback stays in place; any other
        // value is mapped once through SDKERR.enumOf and reported here after the entry is removed.
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("leaveConf");
            // This null check guards only onFailed; a null callback has already been passed to
            // putCallback above.
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Same teardown order and callback handling as leaveConf, but it calls the native endConf and
     * uses the key "endConf".
     */
    public void endConf(SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("endConf", sdkCallback);
        DataConfHelper.leaveDataConf();
        RenderHelper.unInit();
        AudioRouteHelper.setOutCall();
        int ret = IHwmConfCtrl.getInstance().endConf();
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("endConf");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The attendee list goes to native code as given, with no empty or null check here; the
     * callback is typed Void, so only completion or an SDKERR is reported.
     */
    public void addAttendee(AddAttendeeList addAttendeeSet, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("addAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().addAttendee(addAttendeeSet);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("addAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Terminal parameters are forwarded unchanged; failure handling matches the shared pattern
     * under the key "inviteHardTerminal".
     */
    public void inviteHardTerminal(InviteHardTerminalParam inviteHardTerminalParam, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("inviteHardTerminal", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().inviteHardTerminal(inviteHardTerminalParam);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("inviteHardTerminal");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Forwards the user id unchanged; the id is not range-checked on the Java side.
     */
    public void hangupAttendee(int userId, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("hangupAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().hangupAttendee(userId);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("hangupAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Same shape as hangupAttendee but calls the native removeAttendee under its own callback key.
     */
    public void removeAttendee(int userId, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("removeAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().removeAttendee(userId);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("removeAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The flag selects between starting and stopping the broadcast in one call; the callback is
     * typed Boolean.
     */
    public void broadcastAttendee(int userId, boolean isBroadCast, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("broadcastAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().broadcastAttendee(userId, isBroadCast);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("broadcastAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * One entry point for both mute and unmute, chosen by isMute; the callback is typed Integer
     * rather than Void.
     */
    public void muteAttendee(int userId, boolean isMute, SdkCallback<Integer> sdkCallback) {
        CallbackManager.getInstance().putCallback("muteAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().muteAttendee(userId, isMute);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("muteAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The password is forwarded as given, with no null or empty check before the native call.
     */
    public void requestHostRole(String password, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("requestHostRole", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().requestHostRole(password);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("requestHostRole");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Takes no arguments beyond the callback; a nonzero native return fails it immediately under
     * the key "releaseHostRole".
     */
    public void releaseHostRole(SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("releaseHostRole", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().releaseHostRole();
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("releaseHostRole");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Forwards the target user id; same register-call-unregister pattern as the other host-role
     * calls.
     */
    public void grantHostRole(int userId, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("grantHostRole", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().grantHostRole(userId);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("grantHostRole");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The callback is typed Boolean; isAllow is passed straight to native code.
     */
    public void allowAttendeeUnMute(boolean isAllow, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("allowAttendeeUnMute", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().allowAttendeeUnMute(isAllow);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("allowAttendeeUnMute");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Locks or unlocks the conference per isLock through one native call; the callback carries no
     * value.
     */
    public void lockConf(boolean isLock, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("lockConf", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().lockConf(isLock);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("lockConf");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Unlike lockConf, this callback is typed Boolean.
     */
    public void lockShare(boolean isLock, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("lockShare", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().lockShare(isLock);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("lockShare");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * isAccept is forwarded unchanged; a nonzero native return fails the callback under
     * "interpreterConfirm".
     */
    public void interpreterConfirm(boolean isAccept, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("interpreterConfirm", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().interpreterConfirm(isAccept);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("interpreterConfirm");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The callback is typed SetLanguageChannelType; the parameter object is forwarded without
     * inspection.
     */
    public void setLanguageChannel(LanguageChannelParam languageChannelParam,
                                   SdkCallback<SetLanguageChannelType> sdkCallback) {
        CallbackManager.getInstance().putCallback("setLanguageChannel", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().setLanguageChannel(languageChannelParam);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("setLanguageChannel");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The grant flag and user id go to native code in one call; the callback is typed
     * GrantAttendRecordResult.
     */
    public void localRecordGrantAttendee(int userId, boolean isGrant, SdkCallback<GrantAttendRecordResult> sdkCallback) {
        CallbackManager.getInstance().putCallback("localRecordGrantAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().localRecordGrantAttendee(userId, isGrant);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("localRecordGrantAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The callback is typed ClientRecordMode, matching the mode argument.
     */
    public void localRecordSetMode(ClientRecordMode mode, SdkCallback<ClientRecordMode> sdkCallback) {
        CallbackManager.getInstance().putCallback("localRecordSetMode", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().localRecordSetMode(mode);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("localRecordSetMode");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Synchronous: no callback is stored, and every native return code, including zero, is mapped
     * through SDKERR.enumOf for the caller to check.
     */
    public SDKERR setLocalRecordPath(String path) {
        int ret = IHwmConfCtrl.getInstance().setLocalRecordPath(path);
        return SDKERR.enumOf(ret);
    }

    /**
     * Role and user id are forwarded together; the callback is typed SwitchRoleResult.
     */
    public void switchRoleByHost(int userId, ConfRole role, SdkCallback<SwitchRoleResult> sdkCallback) {
        CallbackManager.getInstance().putCallback("switchRoleByHost", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().switchRoleByHost(userId, role);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("switchRoleByHost");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The CloudRecordType argument chooses the operation; the callback is typed Boolean.
     */
    public void operateCloudRecord(CloudRecordType type, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("operateCloudRecord", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().operateCloudRecord(type);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("operateCloudRecord");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * User id and flag are forwarded together; the callback is typed Boolean.
     */
    public void allowAudienceSpeak(int userId, boolean isAllow, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("allowAudienceSpeak", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().allowAudienceSpeak(userId, isAllow);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("allowAudienceSpeak");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Conference-wide flag with no user id; the callback is typed Boolean.
     */
    public void allowAudienceJoin(boolean isAllow, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("allowAudienceJoin", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().allowAudienceJoin(isAllow);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("allowAudienceJoin");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * isSetCoHost selects granting or revoking in one call; the callback is typed SetCohostResult.
     */
    public void setCohostRight(int userId, boolean isSetCoHost, SdkCallback<SetCohostResult> sdkCallback) {
        CallbackManager.getInstance().putCallback("setCohostRight", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().setCohostRight(userId, isSetCoHost);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("setCohostRight");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The new name is forwarded as given, with no null or length check here.
     */
    public void rename(int userId, String newName, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("rename", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().rename(userId, newName);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("rename");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The callback is typed Integer; isMute is forwarded unchanged.
     */
    public void muteChat(boolean isMute, SdkCallback<Integer> sdkCallback) {
        CallbackManager.getInstance().putCallback("muteChat", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().muteChat(isMute);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("muteChat");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Both flags are forwarded together, so one native call both mutes and sets whether attendees
     * may unmute themselves.
     */
    public void muteAllAttendee(boolean isMute, boolean allowUnmute, SdkCallback<Integer> sdkCallback) {
        CallbackManager.getInstance().putCallback("muteAllAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().muteAllAttendee(isMute, allowUnmute);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("muteAllAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Handles raising and lowering for a given user via isHanding; the callback is typed Boolean.
     */
    public void attendeeHandsup(int userId, boolean isHanding, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("attendeeHandsup", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().attendeeHandsup(userId, isHanding);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("attendeeHandsup");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * One entry for pause and resume, chosen by isPause; the callback is typed Integer.
     */
    public void pauseConf(boolean isPause, SdkCallback<Integer> sdkCallback) {
        CallbackManager.getInstance().putCallback("pauseConf", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().pauseConf(isPause);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("pauseConf");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * isOpen is forwarded unchanged; the callback is typed Integer.
     */
    public void aiConfRecord(boolean isOpen, SdkCallback<Integer> sdkCallback) {
        CallbackManager.getInstance().putCallback("aiConfRecord", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().aiConfRecord(isOpen);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("aiConfRecord");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Synchronous like setLocalRecordPath: no callback is stored and the mapped native code is the
     * whole result.
     */
    public SDKERR watch(int userId) {
        int ret = IHwmConfCtrl.getInstance().watch(userId);
        return (SDKERR.enumOf(ret));
    }

    /**
     * Synchronous; the returned SDKERR is the only sign of success or failure.
     */
    public SDKERR switchToActiveSpkMode() {
        int ret = IHwmConfCtrl.getInstance().switchToActiveSpkMode();
        return (SDKERR.enumOf(ret));
    }

    /**
     * The item list is forwarded as given; the callback is typed as a list of UserRenderItemInfo.
     */
    public void switchToGalleryMode(List<GalleryModeItemParam> galleryItemList,
                                    SdkCallback<List<UserRenderItemInfo>> sdkCallback) {
        CallbackManager.getInstance().putCallback("switchToGalleryMode", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().switchToGalleryMode(galleryItemList);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("switchToGalleryMode");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Synchronous; returns the mapped native code without storing any callback.
     */
    public SDKERR switchToShareMode() {
        int ret = IHwmConfCtrl.getInstance().switchToShareMode();
        return SDKERR.enumOf(ret);
    }

    /**
     * Admits one waiting user by id; the callback carries no value.
     */
    public void allowWaitingAttendeeEnter(int userId, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("allowWaitingAttendeeEnter", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().allowWaitingAttendeeEnter(userId);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("allowWaitingAttendeeEnter");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * No user id: applies to every waiting attendee in one native call.
     */
    public void allowAllWaitingAttendeeEnter(SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("allowAllWaitingAttendeeEnter", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().allowAllWaitingAttendeeEnter();
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("allowAllWaitingAttendeeEnter");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * RenderHelper.processHandle first turns the extended items into plain GeneralWatchItemParam
     * objects, and only the converted list reaches native code; the call is synchronous and
     * returns the mapped code.
     */
    public SDKERR generalWatch(List<GeneralWatchItemParamEx> generalWatchItemParamExs) {
        List<GeneralWatchItemParam> generalWatchItemParams =
                RenderHelper.processHandle(generalWatchItemParamExs);
        int ret = IHwmConfCtrl.getInstance().generalWatch(generalWatchItemParams);
        return (SDKERR.enumOf(ret));
    }

    /**
     * Per-user counterpart of removeAllWaitingAttendee, keyed "removeWaitingAttendee".
     */
    public void removeWaitingAttendee(int userId, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("removeWaitingAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().removeWaitingAttendee(userId);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("removeWaitingAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Applies to all waiting attendees; same failure handling as the per-user form.
     */
    public void removeAllWaitingAttendee(SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("removeAllWaitingAttendee", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().removeAllWaitingAttendee();
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("removeAllWaitingAttendee");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * Moves one user by id; the callback carries no value.
     */
    public void moveToWaitingRoom(int userId, SdkCallback<Void> sdkCallback) {
        CallbackManager.getInstance().putCallback("moveToWaitingRoom", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().moveToWaitingRoom(userId);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("moveToWaitingRoom");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * isOpen is forwarded unchanged; the callback is typed Boolean.
     */
    public void openWaitingRoom(boolean isOpen, SdkCallback<Boolean> sdkCallback) {
        CallbackManager.getInstance().putCallback("openWaitingRoom", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().openWaitingRoom(isOpen);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("openWaitingRoom");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The callback is typed ConfAllowJoinUserType, matching the argument.
     */
    public void updateAllowJoinUserType(ConfAllowJoinUserType allowJoinUserType, SdkCallback<ConfAllowJoinUserType> sdkCallback) {
        CallbackManager.getInstance().putCallback("updateAllowJoinUserType", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().updateAllowJoinUserType(allowJoinUserType);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("updateAllowJoinUserType");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * The native call returns a JSON string whose "result" array is re-serialized and parsed by
     * Gson into typed objects. For example {"result":[{..},{..}]} yields a two-element list, while
     * {"result":{}} or a string with no "result" key yields an empty list.
     */
    public List<AudioStatsInfo> getAudioQOSInfo() {
        String result = IHwmConfCtrl.getInstance().getAudioQOSInfo();
        try {
            JSONObject audioQosJson = new JSONObject(result);
            // optJSONArray returns null both when the key is absent and when its value is not an
            // array, so both cases fall through to the empty list.
            JSONArray audioQosArr = audioQosJson.optJSONArray("result");
            if (audioQosArr != null) {
                List<AudioStatsInfo> audioStatsInfoList = GsonUtil.fromJson(audioQosArr.toString(),
                        new TypeToken<List<AudioStatsInfo>>() {
                        }.getType());
                return audioStatsInfoList;
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        // Collections.emptyList() is immutable, so callers must not add to the list returned on
        // this path.
        return Collections.emptyList();
    }

    /**
     * Same parse as getAudioQOSInfo, for video statistics: the "result" array becomes a list of
     * VideoStatsInfo, and a missing array or malformed JSON yields an immutable empty list.
     */
    public List<VideoStatsInfo> getVideoQOSInfo() {
        String result = IHwmConfCtrl.getInstance().getVideoQOSInfo();
        try {
            JSONObject videoQosJson = new JSONObject(result);
            JSONArray videoQosArr = videoQosJson.optJSONArray("result");
            if (videoQosArr != null) {
                List<VideoStatsInfo> videoStatsInfoList = GsonUtil.fromJson(videoQosArr.toString(),
                        new TypeToken<List<VideoStatsInfo>>() {
                        }.getType());
                return videoStatsInfoList;
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return Collections.emptyList();
    }

    /**
     * Parses the native JSON and maps its "nameInfo" object to NameInfo. A missing or non-object
     * "nameInfo" and malformed JSON both return null, so the caller cannot tell the two apart.
     */
    public NameInfo getVideoNameByUserId(int userId, final boolean isBigVideo) {
        String result = IHwmConfCtrl.getInstance().getVideoNameByUserId(userId, isBigVideo);
        try {
            JSONObject videoNameObj = new JSONObject(result);
            NameInfo nameInfo = null;
            // optJSONObject is called twice on the same key; the second call sees the same value
            // as the check.
            if (videoNameObj.optJSONObject("nameInfo") != null) {
                nameInfo = GsonUtil.fromJson(videoNameObj.optJSONObject("nameInfo").toString(), NameInfo.class);
            }
            return nameInfo;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }

        return null;
    }

    /**
     * This and the next getters forward userId and isBigVideo unchanged and return the native
     * value directly, with no JSON parsing or error mapping.
     */
    public boolean getVideoIsMuteByUserId(int userId, final boolean isBigVideo) {
        return IHwmConfCtrl.getInstance().getVideoIsMuteByUserId(userId, isBigVideo);
    }

    public boolean getVideoIsHandupByUserId(int userId, final boolean isBigVideo) {
        return IHwmConfCtrl.getInstance().getVideoIsHandupByUserId(userId, isBigVideo);
    }

    /**
     * Takes no isBigVideo flag, unlike its neighbours.
     */
    public boolean getVideoIsHighLightByUserId(int userId) {
        return IHwmConfCtrl.getInstance().getVideoIsHighLightByUserId(userId);
    }

    public boolean getVideoIsProcessCircleByUserId(int userId, final boolean isBigVideo) {
        return IHwmConfCtrl.getInstance().getVideoIsProcessCircleByUserId(userId, isBigVideo);
    }

    public boolean getVideoIsCoverImageByUserId(int userId, final boolean isBigVideo) {
        return IHwmConfCtrl.getInstance().getVideoIsCoverImageByUserId(userId, isBigVideo);
    }

    /**
     * Returns the raw native int; no mapping or range check is applied.
     */
    public int getVideoNetQualityByUserId(int userId, final boolean isBigVideo) {
        return IHwmConfCtrl.getInstance().getVideoNetQualityByUserId(userId, isBigVideo);
    }

    /**
     * Same "nameInfo" parse as getVideoNameByUserId but for the local video; null on a missing
     * object or malformed JSON.
     */
    public NameInfo getLocalVideoName() {
        String result = IHwmConfCtrl.getInstance().getLocalVideoName();
        try {
            JSONObject videoNameObj = new JSONObject(result);
            NameInfo nameInfo = null;
            if (videoNameObj.optJSONObject("nameInfo") != null) {
                nameInfo = GsonUtil.fromJson(videoNameObj.optJSONObject("nameInfo").toString(), NameInfo.class);
            }
            return nameInfo;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }

        return null;
    }

    /**
     * The local-video getters below return native values directly, with no user id and no error
     * mapping.
     */
    public boolean getLocalVideoIsMute() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsMute();
    }

    public boolean getLocalVideoIsHandup() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsHandup();
    }

    public boolean getLocalVideoIsHighLight() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsHighLight();
    }

    public boolean getLocalVideoIsProcessCircle() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsProcessCircle();
    }

    public boolean getLocalVideoIsCoverImage() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsCoverImage();
    }

    public int getLocalVideoNetQuality() {
        return IHwmConfCtrl.getInstance().getLocalVideoNetQuality();
    }

    /**
     * Returns the native int unchanged; the Java side gives no special meaning to any value.
     */
    public int getSpecialVideoUserId() {
        return IHwmConfCtrl.getInstance().getSpecialVideoUserId();
    }

    /**
     * User id and flag are forwarded unchanged; the callback is typed SetShareResult.
     */
    public void inviteShare(int userid, boolean isShare, SdkCallback<SetShareResult> sdkCallback) {
        CallbackManager.getInstance().putCallback("inviteShare", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().inviteShare(userid, isShare);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("inviteShare");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * rejectReason is forwarded as a raw int alongside isAccept; the callback is typed
     * SetShareResult like inviteShare.
     */
    public void answerInviteShare(boolean isAccept, int rejectReason, SdkCallback<SetShareResult> sdkCallback) {
        CallbackManager.getInstance().putCallback("answerInviteShare", sdkCallback);
        int ret = IHwmConfCtrl.getInstance().answerInviteShare(isAccept, rejectReason);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("answerInviteShare");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(ret));
            }
        }

    }

    /**
     * Parses the "showAudienceSizeInfo" object from the native JSON into ShowAudienceSizeInfo; a
     * missing object or malformed JSON returns null, the latter after logging.
     */
    public ShowAudienceSizeInfo getAudienceSizeInfo() {
        String result = IHwmConfCtrl.getInstance().getAudienceSizeInfo();
        try {
            JSONObject audienceObj = new JSONObject(result);
            ShowAudienceSizeInfo showAudienceSizeInfo = null;
            if (audienceObj.optJSONObject("showAudienceSizeInfo") != null) {
                showAudienceSizeInfo = GsonUtil.fromJson(audienceObj.optJSONObject("showAudienceSizeInfo").toString(), ShowAudienceSizeInfo.class);
            }
            return showAudienceSizeInfo;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }

        return null;
    }
}
