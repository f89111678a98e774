/*
 * Receives conference-management results as strings, one entry method per operation, and hands
 * each to CallbackManager on the main thread under a fixed operation name. Every method builds an
 * ActionRunnable pre-action and passes it to CallbackManager together with the name and the raw
 * result. Most pre-actions are empty. Create, create-VMR and join success set up rendering and
 * audio for a call, accept only resets the audio route, and join failure tears rendering and audio
 * down. The methods are synchronized on this object, but the lock only covers posting the task;
 * the CallbackManager work runs later on the main thread, outside that lock.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.DataConfHelper;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrResultCallback;

import java.util.List;

/**
 * Result sink for conference-management operations; the superclass is given the listener interface
 * name as a string.
 */
public class IConfMgrResultCallback extends BaseCallback {
    /**
     * Stored by reference from the constructor; no copy is made here.
     */
    List<IHwmConfMgrResultCallback> callbacks;

    public IConfMgrResultCallback(List<IHwmConfMgrResultCallback> callbacks) {
        super("IHwmConfMgrResultCallback");
        this.callbacks = callbacks;
    }

    /**
     * Dispatched through doCallbackWithTwoSuccessResult instead of the doCallbackWithResult used
     * by the other plain results in this class; the pre-action is an empty lambda, so nothing
     * extra is done for this operation.
     */
    public synchronized void onQueryVmrInfoResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithTwoSuccessResult("queryVmrInfo", result, preAction, null);
        });
    }

    public synchronized void onQueryConfInfoResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            // Plain result path: the name "queryConfInfo", the raw string untouched, an empty
            // pre-action and null as the last argument. Each no-op method below repeats this shape
            // with only the name changed.
            CallbackManager.getInstance().doCallbackWithResult("queryConfInfo", result, preAction, null);
        });
    }

    public synchronized void onCreateConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            // The pre-action receives an object from CallbackManager and initialises rendering
            // with it, then marks the audio state as in a call before resetting the route with the
            // same object. This three-step order is identical in onCreateVmrConfResult and
            // onJoinConfSuccess, so keep them in step when editing any one.
            ActionRunnable preAction = (Object object) -> {
                RenderHelper.init(object);
                AudioRouteHelper.setInCall();
                AudioRouteHelper.resetAudioRoute(object);
            };
            CallbackManager.getInstance().doCallbackWithResult("createConf", result, preAction, null);
        });
    }

    public synchronized void onCreateVmrConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            // Same setup as onCreateConfResult; only the operation name "createVmrConf" differs.
            ActionRunnable preAction = (Object object) -> {
                RenderHelper.init(object);
                AudioRouteHelper.setInCall();
                AudioRouteHelper.resetAudioRoute(object);
            };
            CallbackManager.getInstance().doCallbackWithResult("createVmrConf", result, preAction, null);
        });
    }

    public synchronized void onBookConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("bookConf", result, preAction, null);
        });
    }

    public synchronized void onBookVmrConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("bookVmrConf", result, preAction, null);
        });
    }

    public synchronized void onBookCtdConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("bookCtdConf", result, preAction, null);
        });
    }

    public synchronized void onModifyConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("modifyConf", result, preAction, null);
        });
    }

    public synchronized void onModifyVmrConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("modifyVmrConf", result, preAction, null);
        });
    }

    public synchronized void onModifyVmrInfoResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("modifyVmrInfo", result, preAction, null);
        });
    }

    public synchronized void onCancelConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("cancelConf", result, preAction, null);
        });
    }

    public synchronized void onRejectConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("rejectConf", result, preAction, null);
        });
    }

    public synchronized void onAcceptConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            // Accepting only resets the audio route with the supplied object; unlike create and
            // join, it neither initialises rendering nor calls setInCall.
            ActionRunnable preAction = (Object object) -> AudioRouteHelper.resetAudioRoute(object);
            CallbackManager.getInstance().doCallbackWithResult("acceptConf", result, preAction, null);
        });
    }

    public synchronized void onJoinConfSuccess(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            // One pre-action instance is built here and handed to each of the five dispatches
            // below.
            ActionRunnable preAction = (Object object) -> {
                RenderHelper.init(object);
                AudioRouteHelper.setInCall();
                AudioRouteHelper.resetAudioRoute(object);
            };
            // The one success result is passed to doCallbackSuccess once per join operation name,
            // in this fixed order. A new join variant needs its name added here and in
            // onJoinConfFailed.
            CallbackManager.getInstance().doCallbackSuccess("joinConfById", result, preAction, null);
            CallbackManager.getInstance().doCallbackSuccess("joinConfAnonymously", result, preAction, null);
            CallbackManager.getInstance().doCallbackSuccess("joinConfByVerifyCode", result, preAction, null);
            CallbackManager.getInstance().doCallbackSuccess("joinConfDirect", result, preAction, null);
            CallbackManager.getInstance().doCallbackSuccess("joinConfByLink", result, preAction, null);
        });
    }

    public synchronized void onJoinConfFailed(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            // Failure undoes the join setup: the data conference is left, rendering is
            // uninitialised and the audio state is switched out of call. The object parameter is
            // ignored.
            ActionRunnable preAction = (Object object) -> {
                DataConfHelper.leaveDataConf();
                RenderHelper.unInit();
                AudioRouteHelper.setOutCall();
            };
            // Mirrors the five names used for success, each with doCallbackFailed and the same
            // shared pre-action.
            CallbackManager.getInstance().doCallbackFailed("joinConfById", result, preAction, null);
            CallbackManager.getInstance().doCallbackFailed("joinConfAnonymously", result, preAction, null);
            CallbackManager.getInstance().doCallbackFailed("joinConfByVerifyCode", result, preAction, null);
            CallbackManager.getInstance().doCallbackFailed("joinConfDirect", result, preAction, null);
            CallbackManager.getInstance().doCallbackFailed("joinConfByLink", result, preAction, null);
        });
    }

    /**
     * The verification-code, slider and QR-pairing results below all use the plain result path
     * with an empty pre-action.
     */
    public synchronized void onRequestVerifycodeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("requestVerifycode", result, preAction, null);
        });
    }

    public synchronized void onRefreshSliderResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("refreshSlider", result, preAction, null);
        });
    }

    public synchronized void onCheckNeedSliderAuthResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("checkNeedSliderAuth", result, preAction, null);
        });
    }

    public synchronized void onStartQrCodePairResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("startQrCodePair", result, preAction, null);
        });
    }

    public synchronized void onStartQrCodePairForceResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("startQrCodePairForce", result, preAction, null);
        });
    }

    public synchronized void onEndQrCodePairResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("endQrCodePair", result, preAction, null);
        });
    }

    /**
     * Pair-conference join goes through the plain result path with no rendering or audio setup,
     * unlike onJoinConfSuccess.
     */
    public synchronized void onJoinPairConfResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("joinPairConf", result, preAction, null);
        });
    }

    /**
     * Last plain result; the string is passed on unparsed, so any decoding happens further along.
     */
    public synchronized void onQueryHistoryConfRecordFileResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (Object object) -> {};
            CallbackManager.getInstance().doCallbackWithResult("queryHistoryConfRecordFile", result, preAction, null);
        });
    }
}
