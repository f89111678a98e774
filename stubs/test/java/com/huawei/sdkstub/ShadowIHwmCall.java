/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the call natives of IHwmCall. It keeps the one point-to-point call in
 * progress and plays its peer: a peer rings in (incomingCall) or the logged-in app calls out
 * (startCall) and the peer answers, refuses (peerAnswers, peerRefuses) or hangs up (peerHangUp);
 * the app accepts (acceptCall), switches between audio and video (switchCallType), answers the
 * peer's wish for video (peerAsksForVideo, acceptTransferVideo), turns the call into a conference
 * of ConfStandIn (callTransferToConf, callTransferToVmrConf) or hangs up (endCall). Requests answer
 * on the recorded result callback, each step fires its notifications on the recorded notify
 * callback, in the JSON the wrappers parse, and starts or ends the media session of
 * ShadowIHwmDeviceMgr.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.callback.IConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.IConfCallResultCallback;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.CallBasicMemberInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallInfo;
import com.huawei.hwmsdk.model.result.CallPeerInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

/**
 * Shadow of {@link IHwmCall}. Requests it refuses at once return ConfStandIn's codes: a missing
 * parameter, nobody logged in, a call or conference state that does not allow it, a change to what
 * already is.
 */
@Implements(IHwmCall.class)
public class ShadowIHwmCall {
    private static final Object LOCK = new Object();

    private static final String ANSWERED = "{\"result\":0,\"reasonDesc\":\"\"}";

    private static final int ERR_NO_CHANGE = SDKERR.DEVICE_ERROR_MODIFY_NULL.getValue();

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
        final int callId = ++lastCallId;

        final CallBasicMemberInfo peer;

        final boolean isCallOut;

        final boolean isCtd;

        boolean isVideo;

        boolean isConnected;

        /**
         * Whether the camera and microphone are on when the call connects.
         */
        boolean camOn;

        boolean micOn;

        /**
         * The peer asked to add video and has no answer yet.
         */
        boolean isVideoAsked;

        long startTime;

        Call(CallBasicMemberInfo peer, boolean isCallOut, boolean isCtd, boolean isVideo) {
            this.peer = peer;
            this.isCallOut = isCallOut;
            this.isCtd = isCtd;
            this.isVideo = isVideo;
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
     * Calls the callee out as the logged-in user: the call rings at the peer.
     */
    @Implementation
    protected int startCall(StartCallInfo info) {
        if (info == null || info.getCalleeInfo() == null || TextUtils.isEmpty(info.getCalleeInfo().getNumber())
                || info.getCallType() == null) {
            return ConfStandIn.ERR_INVALID_PARAM;
        }
        if (ShadowIHwmLogin.getSessionUuid() == null) {
            return ConfStandIn.ERR_NOT_LOGGED_IN;
        }
        String started;
        synchronized (LOCK) {
            if (call != null || ConfStandIn.isInConf()) {
                return ConfStandIn.ERR_STATE;
            }
            call = new Call(info.getCalleeInfo(), true, false, info.getCallType() == CallType.IP_VIDEO);
            call.camOn = info.getIsCamOn();
            call.micOn = info.getIsMicOn();
            started = ConfStandIn.json("result", 0, "startCallResult", new StartCallResult().setCallType(typeOf(call)));
        }
        result(callback -> callback.onStartCallResult(started));
        notifyCall(callback -> callback.onRingBackNotify(ANSWERED));
        return 0;
    }

    /**
     * Accepts the incoming call ringing, as video only when the peer called with video and the
     * app asks for it.
     */
    @Implementation
    protected int acceptCall(AcceptCallInfo info) {
        if (info == null) {
            return ConfStandIn.ERR_INVALID_PARAM;
        }
        String accepted;
        synchronized (LOCK) {
            if (call == null || call.isConnected || call.isCallOut) {
                return ConfStandIn.ERR_STATE;
            }
            call.isVideo = call.isVideo && info.getIsVideo();
            call.camOn = info.getIsCamOn();
            call.micOn = info.getIsMicOn();
            accepted = ConfStandIn.json("result", 0, "acceptCallResultInfo",
                    new AcceptCallResultInfo().setCallType(typeOf(call)));
        }
        notifyCall(IConfCallNotifyCallback::onStopCallRingingNotify);
        notifyCall(callback -> callback.onAcceptCallNotify(ANSWERED));
        connect();
        result(callback -> callback.onAcceptCallResult(accepted));
        return 0;
    }

    /**
     * The app hangs up, cancels its call or rejects a ringing one.
     */
    @Implementation
    protected int endCall() {
        if (!hangUp(true, false)) {
            return ConfStandIn.ERR_STATE;
        }
        result(callback -> callback.onEndCallResult(ANSWERED));
        return 0;
    }

    /**
     * Switches the connected call to audio or to video; the peer takes the change.
     */
    @Implementation
    protected int switchCallType(SwitchCallTypeParamInfo info) {
        if (info == null || info.getCallType() == null) {
            return ConfStandIn.ERR_INVALID_PARAM;
        }
        boolean isVideo = info.getCallType() == CallType.IP_VIDEO;
        String switched;
        synchronized (LOCK) {
            if (call == null || !call.isConnected) {
                return ConfStandIn.ERR_STATE;
            }
            if (call.isVideo == isVideo) {
                return ERR_NO_CHANGE;
            }
            call.isVideo = isVideo;
            call.isVideoAsked = false;
            switched = ConfStandIn.json("result", 0, "switchCallTypeResultInfo",
                    new SwitchCallTypeResultInfo().setCallType(typeOf(call)));
        }
        changeVideo(isVideo, isVideo);
        result(callback -> callback.onSwitchCallTypeResult(switched));
        return 0;
    }

    /**
     * Answers the peer's wish to add video (peerAsksForVideo).
     */
    @Implementation
    protected int acceptTransferVideo(AcceptTransferVideoInfo info) {
        if (info == null) {
            return ConfStandIn.ERR_INVALID_PARAM;
        }
        String answered;
        synchronized (LOCK) {
            if (call == null || !call.isVideoAsked) {
                return ConfStandIn.ERR_STATE;
            }
            call.isVideoAsked = false;
            call.isVideo = info.getIsAccept();
            answered = ConfStandIn.json("result", 0, "acceptTransferVideoResultInfo",
                    new AcceptTransferVideoResultInfo().setCallType(typeOf(call)));
        }
        changeVideo(info.getIsAccept(), info.getIsCamOn());
        result(callback -> callback.onAcceptTransferVideoResult(answered));
        return 0;
    }

    @Implementation
    protected int callTransferToConf(CreateConfParam param) {
        return param == null || param.getConfCommonParam() == null ? ConfStandIn.ERR_INVALID_PARAM
                : transfer(() -> ConfStandIn.createConf(param), param.getConfCommonParam().getAttendees(), false);
    }

    @Implementation
    protected int callTransferToVmrConf(CreateVmrConfParam param) {
        return param == null || param.getCreateConfParam() == null
                || param.getCreateConfParam().getConfCommonParam() == null ? ConfStandIn.ERR_INVALID_PARAM
                : transfer(() -> ConfStandIn.createVmrConf(param),
                        param.getCreateConfParam().getConfCommonParam().getAttendees(), true);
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

    @Implementation
    protected boolean isCTDCall() {
        synchronized (LOCK) {
            return call != null && call.isCtd;
        }
    }

    /**
     * {"callInfo":{..}} of the call in progress, "{}" when there is none.
     */
    @Implementation
    protected String getCallInfo() {
        synchronized (LOCK) {
            return call == null ? "{}" : ConfStandIn.json("callInfo", new CallInfo().setIsCaller(call.isCallOut)
                    .setIsCallOut(call.isCallOut).setIsVideo(call.isVideo).setPeerNumber(call.peer.getNumber())
                    .setPeerDisplayName(call.peer.getName()));
        }
    }

    /**
     * {"callPeerInfo":{..}} of the call in progress, "{}" when there is none.
     */
    @Implementation
    protected String getPeerInfo() {
        synchronized (LOCK) {
            return call == null ? "{}" : ConfStandIn.json("callPeerInfo", new CallPeerInfo()
                    .setNumber(call.peer.getNumber()).setName(call.peer.getName())
                    .setAccountId(call.peer.getAccountId()).setUuid(call.peer.getUuid()));
        }
    }

    /**
     * The peer's side: a peer calls in. Fires onCallIncomingNotify.
     *
     * @return false, and nothing rings, while another call is in progress
     */
    public static boolean incomingCall(String number, String name, boolean isVideo) {
        return incomingCall(number, name, isVideo, false);
    }

    /**
     * The peer's side: a peer calls in, or the server calls this client for a click-to-dial call.
     */
    public static boolean incomingCall(String number, String name, boolean isVideo, boolean isCtd) {
        String incoming;
        synchronized (LOCK) {
            if (call != null) {
                return false;
            }
            call = new Call(new CallBasicMemberInfo().setNumber(number).setName(name), false, isCtd, isVideo);
            incoming = ConfStandIn.json("callBasicInfo", new CallInComingInfo().setCallType(typeOf(call))
                    .setDisplayName(name).setTelephoneNum(number).setIsCtd(isCtd));
        }
        notifyCall(callback -> callback.onCallIncomingNotify(incoming));
        return true;
    }

    /**
     * The peer's side: the peer answers the app's call, with video only when both sides want it.
     *
     * @return false when no call of the app rings
     */
    public static boolean peerAnswers(boolean withVideo) {
        synchronized (LOCK) {
            if (call == null || !call.isCallOut || call.isConnected) {
                return false;
            }
            call.isVideo = call.isVideo && withVideo;
        }
        connect();
        return true;
    }

    /**
     * The peer's side: the peer refuses the app's call.
     *
     * @return false when no call of the app rings
     */
    public static boolean peerRefuses() {
        synchronized (LOCK) {
            if (call == null || !call.isCallOut || call.isConnected) {
                return false;
            }
        }
        return hangUp(false, true);
    }

    /**
     * The peer's side: the peer of a connected audio call asks to add video. Fires
     * onCallSessionModifyNotify; the app answers with acceptTransferVideo.
     *
     * @return false when there is no connected audio call
     */
    public static boolean peerAsksForVideo() {
        synchronized (LOCK) {
            if (call == null || !call.isConnected || call.isVideo) {
                return false;
            }
            call.isVideoAsked = true;
        }
        String asked = "{\"callType\":" + CallType.IP_VIDEO.getValue() + "}";
        notifyCall(callback -> callback.onCallSessionModifyNotify(asked));
        return true;
    }

    /**
     * The peer's side: the peer hangs up, or stops ringing before an answer.
     *
     * @return false when there is no call
     */
    public static boolean peerHangUp() {
        return hangUp(false, false);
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

    /**
     * The ringing call connects: the media session starts and, in a video call, the peer's video
     * is decoded.
     */
    private static void connect() {
        String connected;
        boolean isVideo;
        boolean camOn;
        boolean micOn;
        synchronized (LOCK) {
            call.isConnected = true;
            call.startTime = System.currentTimeMillis();
            connected = ConfStandIn.json("callConnectInfo", record(call, false, false));
            isVideo = call.isVideo;
            camOn = call.camOn;
            micOn = call.micOn;
        }
        ShadowIHwmDeviceMgr.startSession(isVideo && camOn, micOn);
        notifyCall(callback -> callback.onCallConnectedNotify(connected));
        if (isVideo) {
            notifyCall(IConfCallNotifyCallback::onDecodeSuccessNotify);
        }
    }

    private static void changeVideo(boolean isVideo, boolean camOn) {
        ShadowIHwmDeviceMgr.setCameraOpen(isVideo && camOn);
        if (isVideo) {
            notifyCall(IConfCallNotifyCallback::onDecodeSuccessNotify);
        }
    }

    private static boolean hangUp(boolean isActive, boolean isPeerBusy) {
        Call ended;
        String end;
        synchronized (LOCK) {
            if (call == null) {
                return false;
            }
            ended = call;
            call = null;
            end = ConfStandIn.json("callRecordInfo",
                    record(ended, true, isActive).setIsPeerEndBusy(isPeerBusy));
        }
        if (ended.isConnected) {
            ShadowIHwmDeviceMgr.endSession();
        } else {
            notifyCall(IConfCallNotifyCallback::onStopCallRingingNotify);
        }
        notifyCall(callback -> callback.onEndCallNotify(end));
        return true;
    }

    /**
     * The connected call becomes a conference that this client creates as host (ConfStandIn
     * answers it as a created one) and the peer is called into; the media session goes on in the
     * conference, so the call ends without an end notification.
     */
    private static int transfer(IntSupplier create, List<AttendeeBaseInfo> invited, boolean isVmr) {
        if (ShadowIHwmLogin.getSessionUuid() == null) {
            return ConfStandIn.ERR_NOT_LOGGED_IN;
        }
        CallBasicMemberInfo peer;
        synchronized (LOCK) {
            if (call == null || !call.isConnected || ConfStandIn.isInConf()) {
                return ConfStandIn.ERR_STATE;
            }
            peer = call.peer;
        }
        BiConsumer<IConfCallResultCallback, String> answer = isVmr
                ? IConfCallResultCallback::onCallTransferToVmrConfResult
                : IConfCallResultCallback::onCallTransferToConfResult;
        int code = create.getAsInt();
        if (code != 0) {
            return code;
        }
        if (!ConfStandIn.isInConf()) {
            String refused = ConfStandIn.json("result", ConfStandIn.ERR_ILLEGAL);
            result(callback -> answer.accept(callback, refused));
            return 0;
        }
        boolean isInvited = false;
        for (AttendeeBaseInfo person : invited == null ? Collections.<AttendeeBaseInfo>emptyList() : invited) {
            isInvited |= person != null && TextUtils.equals(peer.getNumber(), person.getNumber());
        }
        if (!isInvited) {
            AttendeeBaseInfo callee = new AttendeeBaseInfo().setNumber(peer.getNumber()).setName(peer.getName())
                    .setAccountId(peer.getAccountId());
            ConfStandIn.addAttendee(new AddAttendeeList().setNumOfAttendee(1)
                    .setAttendees(Collections.singletonList(callee)));
        }
        synchronized (LOCK) {
            call = null;
        }
        MeetingInfo meeting = meetingInfo();
        CreateConfResult created = new CreateConfResult().setConfId(meeting.getConfId())
                .setConfMediaType(meeting.getMediaType()).setConfServerType(meeting.getConfServerType());
        String transferred = ConfStandIn.json("result", 0, "createConfResult",
                isVmr ? new CreateVmrConfResult().setCreateConfResult(created) : created);
        result(callback -> answer.accept(callback, transferred));
        String confInfo = ConfStandIn.json("confInfo", new ConfConnectedInfo().setConfId(meeting.getConfId())
                .setVmrConferenceId(meeting.getVmrConferenceId()).setConfSubject(meeting.getConfSubject())
                .setConfServerType(meeting.getConfServerType()).setConfMediaType(meeting.getMediaType())
                .setIsCallTransConf(true));
        notifyCall(callback -> callback.onCallTransToConfNotify(confInfo));
        return 0;
    }

    private static MeetingInfo meetingInfo() {
        try {
            return GsonUtil.fromJson(new JSONObject(ConfStandIn.getMeetingInfo()).getJSONObject("meetingInfo")
                    .toString(), MeetingInfo.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A CallRecordInfo of the call, at its connection or at its end; the peer is the caller of an
     * incoming call and the callee of an outgoing one.
     */
    private static CallRecordInfo record(Call of, boolean isEnded, boolean isHangUpActively) {
        return new CallRecordInfo().setCallId(of.callId)
                .setCallerInfo(of.isCallOut ? null : of.peer).setCalleeInfo(of.isCallOut ? of.peer : null)
                .setStartTime(of.startTime).setEndTime(isEnded ? System.currentTimeMillis() : 0L)
                .setIsCallOut(of.isCallOut).setIsCTDCall(of.isCtd).setCallType(typeOf(of))
                .setIsCallEstablished(of.isConnected).setIsHangUpActively(isHangUpActively);
    }

    private static CallType typeOf(Call of) {
        return of.isVideo ? CallType.IP_VIDEO : CallType.IP_AUDIO;
    }

    private static void result(Consumer<IConfCallResultCallback> action) {
        post(resultCallback, IConfCallResultCallback.class, action);
    }

    private static void notifyCall(Consumer<IConfCallNotifyCallback> action) {
        post(notifyCallback, IConfCallNotifyCallback.class, action);
    }

    /**
     * Calls the callback behind the handle from a native thread, handed over to the main looper.
     */
    private static <T> void post(long handle, Class<T> type, Consumer<T> action) {
        Object callback = ShadowCallbackFactory.getCallback(handle);
        if (type.isInstance(callback)) {
            new Handler(Looper.getMainLooper()).post(() -> action.accept(type.cast(callback)));
        }
    }
}
