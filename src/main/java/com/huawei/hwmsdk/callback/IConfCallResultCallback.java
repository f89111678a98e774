package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.RenderHelper;

/**
 * Relays call results from the native layer to requests waiting in CallbackManager, each looked
 * up by the name of the ICall method that made it. Every method posts its work to the main thread.
 */
public class IConfCallResultCallback extends BaseCallback {
    /**
     * A call placed, or the conference a call became, sets up rendering and the audio route as a
     * created conference does: audio is marked in-call before the route is reset.
     */
    private static final ActionRunnable SET_UP_MEDIA = (Object object) -> {
        RenderHelper.init(object);
        AudioRouteHelper.setInCall();
        AudioRouteHelper.resetAudioRoute(object);
    };

    /**
     * The new call type decides rendering and, through the live call state, the audio route.
     */
    private static final ActionRunnable CHANGE_VIDEO = (Object object) -> {
        RenderHelper.init(object);
        AudioRouteHelper.resetAudioRoute(object);
    };

    public IConfCallResultCallback() {
        super("IHwmConfCallResultCallback");
    }

    public synchronized void onStartCallResult(String result) {
        dispatch("startCall", result, SET_UP_MEDIA);
    }

    /**
     * Rendering was set up when the call came in, so accepting resets only the audio route.
     */
    public synchronized void onAcceptCallResult(String result) {
        dispatch("acceptCall", result, (Object object) -> AudioRouteHelper.resetAudioRoute(object));
    }

    /**
     * The end-call notification releases rendering and audio, so nothing is done here.
     */
    public synchronized void onEndCallResult(String result) {
        dispatch("endCall", result, (Object object) -> {});
    }

    public synchronized void onSwitchCallTypeResult(String result) {
        dispatch("switchCallType", result, CHANGE_VIDEO);
    }

    public synchronized void onAcceptTransferVideoResult(String result) {
        dispatch("acceptTransferVideo", result, CHANGE_VIDEO);
    }

    public synchronized void onCallTransferToConfResult(String result) {
        dispatch("callTransferToConf", result, SET_UP_MEDIA);
    }

    public synchronized void onCallTransferToVmrConfResult(String result) {
        dispatch("callTransferToVmrConf", result, SET_UP_MEDIA);
    }

    private static void dispatch(String key, String result, ActionRunnable preAction) {
        HwmContext.getInstance().runOnMainThread(
                () -> CallbackManager.getInstance().doCallbackWithResult(key, result, preAction, null));
    }
}
