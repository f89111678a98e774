package com.huawei.hwmbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CallBasicMemberInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;
import com.huawei.sdkstub.ShadowIHwmCall;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;
import com.huawei.testsupport.MeetingServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Point-to-point calls through NativeSDK.getCallApi(): starting, answering, refusing, switching
 * between audio and video, turning into a conference and ending, the results and notifications,
 * the audio mode and route they set, and the external video frame strategy that BizCallListener
 * drives.
 */
@RunWith(RobolectricTestRunner.class)
public class BizCallListenerTest {
    /**
     * ICall keeps its listeners for the life of the SDK and has no remove, so one is added once.
     */
    private static final CallEvents CALLS = new CallEvents();

    /**
     * JUnit creates a new instance for each test, so the event list starts empty every time.
     */
    private final FrameStrategy strategy = new FrameStrategy();

    @Before
    public void setUp() {
        LoggedIn.startSdk();
        // The strategy reaches BizCallListener through the config, and it is replaced in tearDown.
        HWMBizSdk.setBizSdkConfig(new BizSdkConfig().setPushExternalFrameStrategy(strategy));
        NativeSDK.getCallApi().addCallNotifyCallback(CALLS);
        // Only these three fields are reset. connected, modified and transferred keep their
        // earlier values until a test's own notification overwrites them.
        CALLS.incoming = null;
        CALLS.ended = null;
        CALLS.ringBack = false;
    }

    @After
    public void tearDown() {
        // Ends any call a test left open. The idle delivers its end notify before the config is
        // reset.
        ShadowIHwmCall.peerHangUp();
        shadowOf(Looper.getMainLooper()).idle();
        HWMBizSdk.setBizSdkConfig(new BizSdkConfig());
    }

    @Test
    public void videoCallRingsConnectsAndEnds() {
        AudioManager audio = (AudioManager) SdkPreInit.getInstance().getApplication()
                .getSystemService(Context.AUDIO_SERVICE);

        // The third argument marks the incoming call as video. After idling, onCallIncomingNotify
        // has filled CALLS.incoming.
        ShadowIHwmCall.incomingCall("+8613800000001", "Bob", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", CALLS.incoming.getDisplayName());
        assertEquals(CallType.IP_VIDEO, CALLS.incoming.getCallType());
        // A ringing incoming call already counts as being in a call.
        assertTrue(NativeSDK.getCallApi().isInCall());

        Answer<AcceptCallResultInfo> accepted = new Answer<>();
        NativeSDK.getCallApi().acceptCall(new AcceptCallInfo().setIsVideo(true).setIsCamOn(true).setIsMicOn(true),
            accepted);
        assertEquals(CallType.IP_VIDEO, accepted.await().getResult().getCallType());
        assertTrue(NativeSDK.getCallApi().isVideoCall());
        // An accepted video call sets the communication audio mode and routes audio to the
        // speaker.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals(AudioRouteType.AUDIO_ROUTE_SPEAK, NativeSDK.getDeviceMgrApi().getAudioRoute());
        // Accepting a video call reports the mirror type first, then the start of frame pushing.
        assertEquals(Arrays.asList("mirror", "start"), strategy.events);

        Answer<Void> ended = new Answer<>();
        // Ending the call locally sets isHangUpActively, resets the audio mode to normal, turns
        // the camera off and appends "end".
        NativeSDK.getCallApi().endCall(ended);
        assertTrue(ended.await().isSuccess());
        assertFalse(NativeSDK.getCallApi().isInCall());
        assertTrue(CALLS.ended.getIsCallEstablished());
        assertTrue(CALLS.ended.getIsHangUpActively());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(NativeSDK.getDeviceMgrApi().getCameraState());
        assertEquals(Arrays.asList("mirror", "start", "end"), strategy.events);
    }

    @Test
    public void audioCallPushesNoFramesButStillReportsTheEnd() {
        ShadowIHwmCall.incomingCall("+8613800000002", "Carol", false);
        // Even though the accept asks for video, the call stays audio because the incoming call
        // was audio.
        NativeSDK.getCallApi().acceptCall(new AcceptCallInfo().setIsVideo(true).setIsMicOn(true), new Answer<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NativeSDK.getCallApi().isVideoCall());
        // No mirror or start event is raised for an audio call.
        assertEquals(Collections.emptyList(), strategy.events);

        ShadowIHwmCall.peerHangUp();
        shadowOf(Looper.getMainLooper()).idle();
        // The peer hung up, so the end is not active, and "end" is still reported although no
        // frames were pushed.
        assertFalse(CALLS.ended.getIsHangUpActively());
        assertEquals(Collections.singletonList("end"), strategy.events);
    }

    @Test
    public void outgoingCallRingsAndThePeerAnswers() {
        // Login is needed before an outgoing call can be started.
        login();
        Answer<StartCallResult> started = new Answer<>();
        NativeSDK.getCallApi().startCall(videoCallTo("+8613800000004", "Erin"), started);

        assertEquals(CallType.IP_VIDEO, started.await().getResult().getCallType());
        // The ring-back notify arrived with result 0.
        assertTrue(CALLS.ringBack);
        assertTrue(RenderManager.getIns().isVideoInit());
        // Video rendering is set up while ringing, but frame pushing waits until the peer answers.
        assertEquals(Collections.emptyList(), strategy.events);

        // The peer answers with video, which triggers the connected notify and the mirror and
        // start events.
        ShadowIHwmCall.peerAnswers(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CALLS.connected.getIsCallOut());
        assertEquals("Erin", CALLS.connected.getCalleeInfo().getName());
        assertEquals(Arrays.asList("mirror", "start"), strategy.events);
    }

    @Test
    public void refusedCallsEndWithoutConnecting() {
        login();
        NativeSDK.getCallApi().startCall(videoCallTo("+8613800000005", "Frank"), new Answer<>());
        Answer<StartCallResult> second = new Answer<>();
        // A second call started while the first is still ringing is refused at once, without any
        // await.
        NativeSDK.getCallApi().startCall(videoCallTo("+8613800000006", "Grace"), second);
        // refused at once: one call at a time
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, second.getError());

        ShadowIHwmCall.peerRefuses();
        shadowOf(Looper.getMainLooper()).idle();
        // A refusal ends the call as peer busy, never established.
        assertTrue(CALLS.ended.getIsPeerEndBusy());
        assertFalse(CALLS.ended.getIsCallEstablished());

        ShadowIHwmCall.incomingCall("+8613800000007", "Heidi", true);
        // Hanging up an incoming call before accepting it ends it actively and not established.
        NativeSDK.getCallApi().endCall(new Answer<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CALLS.ended.getIsHangUpActively());
        assertFalse(CALLS.ended.getIsCallEstablished());
        // Each of the two ended calls adds one "end", with no start before it.
        assertEquals(Arrays.asList("end", "end"), strategy.events);
        assertFalse(NativeSDK.getCallApi().isInCall());
    }

    @Test
    public void audioCallSwitchesToVideoAndBack() {
        ShadowIHwmCall.incomingCall("+8613800000008", "Ivan", false);
        NativeSDK.getCallApi().acceptCall(new AcceptCallInfo().setIsMicOn(true), new Answer<>());
        Answer<SwitchCallTypeResultInfo> toVideo = new Answer<>();
        // Switching an accepted audio call to video turns on rendering and moves audio to the
        // speaker.
        NativeSDK.getCallApi().switchCallType(new SwitchCallTypeParamInfo().setCallType(CallType.IP_VIDEO), toVideo);

        assertEquals(CallType.IP_VIDEO, toVideo.await().getResult().getCallType());
        assertTrue(NativeSDK.getCallApi().isVideoCall());
        assertTrue(RenderManager.getIns().isVideoInit());
        assertEquals(AudioRouteType.AUDIO_ROUTE_SPEAK, NativeSDK.getDeviceMgrApi().getAudioRoute());
        Answer<SwitchCallTypeResultInfo> again = new Answer<>();
        NativeSDK.getCallApi().switchCallType(new SwitchCallTypeParamInfo().setCallType(CallType.IP_VIDEO), again);
        // Asking for the type the call already has fails with DEVICE_ERROR_MODIFY_NULL.
        assertEquals(SDKERR.DEVICE_ERROR_MODIFY_NULL, again.getError());

        Answer<SwitchCallTypeResultInfo> toAudio = new Answer<>();
        NativeSDK.getCallApi().switchCallType(new SwitchCallTypeParamInfo().setCallType(CallType.IP_AUDIO), toAudio);
        assertEquals(CallType.IP_AUDIO, toAudio.await().getResult().getCallType());
        // Going back to audio moves the route to the receiver.
        assertEquals(AudioRouteType.AUDIO_ROUTE_RECEIVER, NativeSDK.getDeviceMgrApi().getAudioRoute());

        // A peer's request for video arrives as onCallSessionModifyNotify with IP_VIDEO. Accepting
        // it with the camera on turns the camera state on.
        ShadowIHwmCall.peerAsksForVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CallType.IP_VIDEO, CALLS.modified);
        Answer<AcceptTransferVideoResultInfo> accepted = new Answer<>();
        NativeSDK.getCallApi().acceptTransferVideo(new AcceptTransferVideoInfo().setIsAccept(true).setIsCamOn(true),
            accepted);
        assertEquals(CallType.IP_VIDEO, accepted.await().getResult().getCallType());
        assertTrue(NativeSDK.getDeviceMgrApi().getCameraState());
    }

    @Test
    public void connectedCallBecomesAConferenceWithThePeer() {
        login();
        ShadowIHwmCall.incomingCall("+8613800000009", "Judy", false);
        NativeSDK.getCallApi().acceptCall(new AcceptCallInfo().setIsMicOn(true), new Answer<>());
        Answer<CreateConfResult> transferred = new Answer<>();
        ConfCommonParam common = new ConfCommonParam().setSubject("Judy and Alice")
            .setConfMediaType(ConfMediaType.CONF_MEDIA_AUDIO);
        // The connected call is turned into an audio conference, with the mic on, under the given
        // subject.
        NativeSDK.getCallApi().callTransferToConf(new CreateConfParam().setConfCommonParam(common).setIsMicOn(true),
            transferred);

        String confId = transferred.await().getResult().getConfId();
        // The transfer result comes back first; the idle then delivers onCallTransToConfNotify
        // with the same conf id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(confId, CALLS.transferred.getConfId());
        assertTrue(CALLS.transferred.getIsCallTransConf());
        // After the transfer, the call is over and the conference is what remains.
        assertFalse(NativeSDK.getCallApi().isInCall());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
        List<String> names = new ArrayList<>();
        for (AttendeeInfo attendee : NativeSDK.getConfStateApi().getAttendeeList()) {
            names.add(attendee.getName());
        }
        // The name list is the failure message, so a missing peer shows who was present.
        assertTrue(names.toString(), names.contains("Judy"));
        // The test leaves the conference itself, since tearDown only hangs up calls.
        NativeSDK.getConfCtrlApi().leaveConf(new Answer<>());
        LoggedIn.settle();
    }

    private static void login() {
        NativeSDK.getNetworkApi().setServerAddress(new ServerInfo().setServerAddress(MeetingServer.HOST)
            .setServerPort(443));
        ShadowIHwmLogin.addAccount(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        assertTrue(LoggedIn.loginWithPassword(LoggedIn.ACCOUNT, LoggedIn.PASSWORD).isSuccess());
    }

    /**
     * Builds a video call to the given number and name, with camera and mic on.
     */
    private static StartCallInfo videoCallTo(String number, String name) {
        return new StartCallInfo().setCalleeInfo(new CallBasicMemberInfo().setNumber(number).setName(name))
            .setCallType(CallType.IP_VIDEO).setIsCamOn(true).setIsMicOn(true);
    }

    /**
     * Each override keeps only the latest notification of its kind and overwrites the previous
     * one.
     */
    private static final class CallEvents extends ConfCallNotifyCallback {
        CallInComingInfo incoming;

        CallRecordInfo ended;

        boolean ringBack;

        CallRecordInfo connected;

        CallType modified;

        ConfConnectedInfo transferred;

        @Override
        public void onRingBackNotify(int result, String ringBackReason) {
            // ringBack is true only for result 0; the reason is ignored.
            ringBack = result == 0;
        }

        @Override
        public void onCallConnectedNotify(CallRecordInfo callConnectInfo) {
            connected = callConnectInfo;
        }

        @Override
        public void onCallSessionModifyNotify(CallType callType) {
            modified = callType;
        }

        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confInfo) {
            transferred = confInfo;
        }

        @Override
        public void onCallIncomingNotify(CallInComingInfo callBasicInfo) {
            incoming = callBasicInfo;
        }

        @Override
        public void onEndCallNotify(CallRecordInfo callRecordInfo) {
            ended = callRecordInfo;
        }
    }

    /**
     * Records the strategy callbacks in the order they arrive, so tests can compare whole
     * sequences.
     */
    private static final class FrameStrategy implements IPushExternalVideoFrameStrategy {
        final List<String> events = new ArrayList<>();

        @Override
        public void onStartPushExternalVideoFrameNotify() {
            events.add("start");
        }

        @Override
        public void onEndPushExternalVideoFrameNotify() {
            events.add("end");
        }

        @Override
        public void onSetLocalVideoMirrorTypeNotify() {
            events.add("mirror");
        }
    }
}
