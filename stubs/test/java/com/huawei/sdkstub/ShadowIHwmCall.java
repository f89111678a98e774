/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the call natives of IHwmCall. It keeps the one point-to-point call in
 * progress: a peer rings in (incomingCall, the peer's side, which a test plays), the app accepts
 * it (acceptCall) and either side hangs up (endCall, or peerHangUp for the peer). Each step fires
 * its notifications on the recorded notify callback, in the JSON the wrappers parse, and starts or
 * ends the media session of ShadowIHwmDeviceMgr.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hwmsdk.callback.IConfCallNotifyCallback;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.Consumer;

/**
 * Shadow of {@link IHwmCall}.
 */
@Implements(IHwmCall.class)
public class ShadowIHwmCall {
    private static final String TAG = "ShadowIHwmCall";

    private static final Object LOCK = new Object();

    private static volatile long resultCallback;

    private static volatile long notifyCallback;

    private static int lastCallId;

    /**
     * The call in progress, null when there is none.
     */
    private static Call call;

    /**
     * One point-to-point call.
     */
    private static final class Call {
        final int callId;

        final String peerNumber;

        final String peerName;

        final boolean isPeerVideo;

        boolean isVideo;

        boolean isConnected;

        long startTime;

        Call(int callId, String peerNumber, String peerName, boolean isPeerVideo) {
            this.callId = callId;
            this.peerNumber = peerNumber;
            this.peerName = peerName;
            this.isPeerVideo = isPeerVideo;
            this.isVideo = isPeerVideo;
        }
    }

    @Implementation
    protected void setCallResultCallback(long callback) {
        resultCallback = callback;
    }

    @Implementation
    protected void setCallNotifyCallback(long callback) {
        notifyCallback = callback;
    }

    /**
     * Accepts the ringing call, as video only when the peer called with video and the app asks
     * for it. Fails when no call rings.
     */
    @Implementation
    protected int acceptCall(AcceptCallInfo info) {
        JSONObject record;
        boolean isVideo;
        synchronized (LOCK) {
            if (call == null || call.isConnected || info == null) {
                return SDKERR.SDKERR_UNKOWN.getValue();
            }
            call.isVideo = call.isPeerVideo && info.getIsVideo();
            call.isConnected = true;
            call.startTime = System.currentTimeMillis() / 1000L;
            isVideo = call.isVideo;
            record = record(call, false, false);
        }
        ShadowIHwmDeviceMgr.startSession(isVideo && info.getIsCamOn(), info.getIsMicOn());
        notifyCall(IConfCallNotifyCallback::onStopCallRingingNotify);
        String accepted = "{\"result\":0,\"reasonDesc\":\"\"}";
        notifyCall(callback -> callback.onAcceptCallNotify(accepted));
        String connected = wrap("callConnectInfo", record);
        notifyCall(callback -> callback.onCallConnectedNotify(connected));
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * The app hangs up (or rejects a ringing call). Fails when there is no call.
     */
    @Implementation
    protected int endCall() {
        return hangUp(true) ? SDKERR.SDKERR_SUCCESS.getValue() : SDKERR.SDKERR_UNKOWN.getValue();
    }

    @Implementation
    protected boolean isInCall() {
        return inCall();
    }

    @Implementation
    protected boolean isVideoCall() {
        synchronized (LOCK) {
            return call != null && call.isVideo;
        }
    }

    @Implementation
    protected boolean isCallConnected() {
        return isConnected();
    }

    /**
     * The peer's side: a peer calls in. Fires onCallIncomingNotify.
     *
     * @param number  the peer's number
     * @param name    the peer's name
     * @param isVideo whether the peer calls with video
     * @return false, and nothing rings, while another call is in progress
     */
    public static boolean incomingCall(String number, String name, boolean isVideo) {
        JSONObject info = new JSONObject();
        synchronized (LOCK) {
            if (call != null) {
                return false;
            }
            call = new Call(++lastCallId, number, name, isVideo);
            try {
                info.put("callType", callType(isVideo)).put("displayName", name).put("telephoneNum", number)
                        .put("isCtd", false);
            } catch (JSONException e) {
                Log.e(TAG, "incomingCall: " + e);
            }
        }
        String incoming = wrap("callBasicInfo", info);
        notifyCall(callback -> callback.onCallIncomingNotify(incoming));
        return true;
    }

    /**
     * The peer's side: the peer hangs up, or stops ringing before an answer.
     *
     * @return false when there is no call
     */
    public static boolean peerHangUp() {
        return hangUp(false);
    }

    static boolean inCall() {
        synchronized (LOCK) {
            return call != null;
        }
    }

    static boolean isConnected() {
        synchronized (LOCK) {
            return call != null && call.isConnected;
        }
    }

    private static boolean hangUp(boolean isActive) {
        Call ended;
        JSONObject record;
        synchronized (LOCK) {
            if (call == null) {
                return false;
            }
            ended = call;
            call = null;
            record = record(ended, true, isActive);
        }
        if (ended.isConnected) {
            ShadowIHwmDeviceMgr.endSession();
        } else {
            notifyCall(IConfCallNotifyCallback::onStopCallRingingNotify);
        }
        String end = wrap("callRecordInfo", record);
        notifyCall(callback -> callback.onEndCallNotify(end));
        return true;
    }

    /**
     * A CallRecordInfo of an incoming call, at its connection or at its end.
     */
    private static JSONObject record(Call of, boolean isEnded, boolean isHangUpActively) {
        JSONObject record = new JSONObject();
        try {
            record.put("callId", of.callId)
                    .put("callerInfo", new JSONObject().put("number", of.peerNumber).put("name", of.peerName))
                    .put("startTime", of.startTime)
                    .put("endTime", isEnded ? System.currentTimeMillis() / 1000L : 0L)
                    .put("isCallOut", false)
                    .put("isCTDCall", false)
                    .put("callType", callType(of.isVideo))
                    .put("isEncrypted", false)
                    .put("isCallEstablished", of.isConnected)
                    .put("errorCode", 0)
                    .put("isHangUpActively", isHangUpActively)
                    .put("isPeerEndBusy", false);
        } catch (JSONException e) {
            Log.e(TAG, "record: " + e);
        }
        return record;
    }

    private static int callType(boolean isVideo) {
        return (isVideo ? CallType.IP_VIDEO : CallType.IP_AUDIO).getValue();
    }

    private static String wrap(String key, JSONObject value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Calls the notify callback from a native thread, handed over to the main looper.
     */
    private static void notifyCall(Consumer<IConfCallNotifyCallback> action) {
        Object callback = ShadowCallbackFactory.getCallback(notifyCallback);
        if (!(callback instanceof IConfCallNotifyCallback)) {
            Log.e(TAG, "no call notify callback, notification dropped");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> action.accept((IConfCallNotifyCallback) callback));
    }
}
