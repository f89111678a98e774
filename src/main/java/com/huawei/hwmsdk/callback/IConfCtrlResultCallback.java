/*
 * Forwards each conference-control result from the native layer to CallbackManager, one handler
 * per operation. Every handler takes this object's monitor and posts a lambda through
 * HwmContext.runOnMainThread. That lambda calls doCallbackWithResult with a fixed operation key,
 * the result string exactly as received, a no-op pre-action and null. The key is always the
 * handler name with the leading "on" and trailing "Result" removed and the first letter
 * lowercased, so onLockShareResult uses "lockShare". No handler parses or inspects the string.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlResultCallback;

import java.util.List;

/**
 * Routes conference-control results from the native layer to CallbackManager. Each handler posts
 * to the main thread and forwards the raw result string, keyed by the operation name that
 * IConfCtrl registered. Local teardown for leaving or ending runs in IConfCtrl before the request,
 * so the handlers here add no pre-action.
 */
public class IConfCtrlResultCallback extends BaseCallback {
    /**
     * The constructor stores the caller's list reference without copying it, so later changes the
     * caller makes to that list are seen through this field.
     */
    List<IHwmConfCtrlResultCallback> callbacks;

    public IConfCtrlResultCallback(List<IHwmConfCtrlResultCallback> callbacks) {
        // The name handed to BaseCallback is the simple name of the IHwmConfCtrlResultCallback
        // interface, in the same form as the type key CallbackFactory.createCallback documents,
        // for example "IHwmLoginResultCallback".
        super("IHwmConfCtrlResultCallback");
        this.callbacks = callbacks;
    }

    /**
     * Synchronized on this instance, so native threads calling any handler here enter one at a
     * time. The lock is held only while runOnMainThread is called; it is released when this method
     * returns, not when the posted task finishes.
     */
    public synchronized void onLeaveConfResult(String result) {
        // Posting here means CallbackManager is entered on the main thread, whichever native
        // thread delivered the result.
        HwmContext.getInstance().runOnMainThread(() -> {
            // ActionRunnable is run by CallbackManager before the request callback, with the
            // parsed result or the raw JSON on the failed path. This empty body turns that step
            // into nothing, so no local state changes before the callback sees the result.
            ActionRunnable preAction = (obj) -> {
            };
            // The lambda captures result, which is effectively final. Each posted task therefore
            // keeps the value from its own call, even when more results arrive before the main
            // thread runs it. The last argument is always null here.
            CallbackManager.getInstance().doCallbackWithResult("leaveConf", result, preAction, null);
        });
    }

    /**
     * Identical in shape to onLeaveConfResult apart from the key "endConf". Whether the end
     * succeeded or failed, this class changes nothing of its own, since the only state it holds is
     * the list.
     */
    public synchronized void onEndConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("endConf", result, preAction, null);
        });
    }

    /**
     * A null or empty result is not checked. It is captured and handed to doCallbackWithResult as
     * is, so any handling of such input happens there.
     */
    public synchronized void onAddAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("addAttendee", result, preAction, null);
        });
    }

    public synchronized void onInviteHardTerminalResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("inviteHardTerminal", result, preAction, null);
        });
    }

    public synchronized void onHangupAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("hangupAttendee", result, preAction, null);
        });
    }

    public synchronized void onRemoveAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("removeAttendee", result, preAction, null);
        });
    }

    public synchronized void onBroadcastAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("broadcastAttendee", result, preAction, null);
        });
    }

    /**
     * "muteAttendee" and "muteAllAttendee" differ only by "All". A typo that made them equal would
     * deliver both kinds of result under one key.
     */
    public synchronized void onMuteAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("muteAttendee", result, preAction, null);
        });
    }

    public synchronized void onRequestHostRoleResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("requestHostRole", result, preAction, null);
        });
    }

    public synchronized void onReleaseHostRoleResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("releaseHostRole", result, preAction, null);
        });
    }

    public synchronized void onGrantHostRoleResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("grantHostRole", result, preAction, null);
        });
    }

    /**
     * The key keeps the capital M of the method name: "allowAttendeeUnMute", not
     * "allowAttendeeUnmute".
     */
    public synchronized void onAllowAttendeeUnMuteResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("allowAttendeeUnMute", result, preAction, null);
        });
    }

    public synchronized void onLockConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("lockConf", result, preAction, null);
        });
    }

    public synchronized void onLockShareResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("lockShare", result, preAction, null);
        });
    }

    public synchronized void onInterpreterConfirmResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("interpreterConfirm", result, preAction, null);
        });
    }

    public synchronized void onSetLanguageChannelResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("setLanguageChannel", result, preAction, null);
        });
    }

    public synchronized void onLocalRecordGrantAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("localRecordGrantAttendee", result, preAction, null);
        });
    }

    public synchronized void onLocalRecordSetModeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("localRecordSetMode", result, preAction, null);
        });
    }

    public synchronized void onSwitchRoleByHostResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("switchRoleByHost", result, preAction, null);
        });
    }

    /**
     * All handlers share one monitor. A slow runOnMainThread call in one handler therefore delays
     * every other conference-control result, not just results for the same operation.
     */
    public synchronized void onOperateCloudRecordResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("operateCloudRecord", result, preAction, null);
        });
    }

    public synchronized void onAllowAudienceSpeakResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("allowAudienceSpeak", result, preAction, null);
        });
    }

    public synchronized void onAllowAudienceJoinResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("allowAudienceJoin", result, preAction, null);
        });
    }

    /**
     * The key keeps the lowercase h of "Cohost": "setCohostRight".
     */
    public synchronized void onSetCohostRightResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("setCohostRight", result, preAction, null);
        });
    }

    public synchronized void onRenameResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("rename", result, preAction, null);
        });
    }

    public synchronized void onMuteChatResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("muteChat", result, preAction, null);
        });
    }

    /**
     * Same path as onMuteAttendeeResult; only the key "muteAllAttendee" tells the two results
     * apart.
     */
    public synchronized void onMuteAllAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("muteAllAttendee", result, preAction, null);
        });
    }

    /**
     * The key keeps the lowercase u of "Handsup": "attendeeHandsup".
     */
    public synchronized void onAttendeeHandsupResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("attendeeHandsup", result, preAction, null);
        });
    }

    public synchronized void onPauseConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("pauseConf", result, preAction, null);
        });
    }

    public synchronized void onAiConfRecordResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("aiConfRecord", result, preAction, null);
        });
    }

    public synchronized void onSwitchToGalleryModeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("switchToGalleryMode", result, preAction, null);
        });
    }

    /**
     * "allowWaitingAttendeeEnter" covers a single attendee and "allowAllWaitingAttendeeEnter"
     * below covers all of them. The two strings differ only by "All", so keep them distinct when
     * editing either.
     */
    public synchronized void onAllowWaitingAttendeeEnterResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("allowWaitingAttendeeEnter", result, preAction, null);
        });
    }

    public synchronized void onAllowAllWaitingAttendeeEnterResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("allowAllWaitingAttendeeEnter", result, preAction, null);
        });
    }

    public synchronized void onRemoveWaitingAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("removeWaitingAttendee", result, preAction, null);
        });
    }

    /**
     * Pairs with onRemoveWaitingAttendeeResult in the same way: only "All" separates the two keys.
     */
    public synchronized void onRemoveAllWaitingAttendeeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("removeAllWaitingAttendee", result, preAction, null);
        });
    }

    public synchronized void onMoveToWaitingRoomResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("moveToWaitingRoom", result, preAction, null);
        });
    }

    public synchronized void onOpenWaitingRoomResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("openWaitingRoom", result, preAction, null);
        });
    }

    public synchronized void onUpdateAllowJoinUserTypeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("updateAllowJoinUserType", result, preAction, null);
        });
    }

    public synchronized void onInviteShareResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("inviteShare", result, preAction, null);
        });
    }

    /**
     * "answerInviteShare" is a different key from "inviteShare" just above, even though one name
     * contains the other, so the two results are never merged.
     */
    public synchronized void onAnswerInviteShareResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("answerInviteShare", result, preAction, null);
        });
    }
}
