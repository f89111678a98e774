package com.huawei.hwmbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.sdkstub.ShadowIHwmCall;
import com.huawei.testsupport.LoggedIn;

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
 * Point-to-point calls through NativeSDK.getCallApi(): the call notifications, the audio mode and
 * route they set, and the external video frame strategy that BizCallListener drives.
 */
@RunWith(RobolectricTestRunner.class)
public class BizCallListenerTest {
    /**
     * ICall keeps its listeners for the life of the SDK and has no remove, so one is added once.
     */
    private static final CallEvents CALLS = new CallEvents();

    private final FrameStrategy strategy = new FrameStrategy();

    @Before
    public void setUp() {
        LoggedIn.startSdk();
        HWMBizSdk.setBizSdkConfig(new BizSdkConfig().setPushExternalFrameStrategy(strategy));
        NativeSDK.getCallApi().addCallNotifyCallback(CALLS);
        CALLS.incoming = null;
        CALLS.ended = null;
    }

    @After
    public void tearDown() {
        ShadowIHwmCall.peerHangUp();
        shadowOf(Looper.getMainLooper()).idle();
        HWMBizSdk.setBizSdkConfig(new BizSdkConfig());
    }

    @Test
    public void videoCallRingsConnectsAndEnds() {
        AudioManager audio = (AudioManager) SdkPreInit.getInstance().getApplication()
                .getSystemService(Context.AUDIO_SERVICE);

        ShadowIHwmCall.incomingCall("+8613800000001", "Bob", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", CALLS.incoming.getDisplayName());
        assertEquals(CallType.IP_VIDEO, CALLS.incoming.getCallType());
        assertTrue(NativeSDK.getCallApi().isInCall());

        IHwmCall.getInstance().acceptCall(new AcceptCallInfo().setIsVideo(true).setIsCamOn(true).setIsMicOn(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeSDK.getCallApi().isVideoCall());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals(AudioRouteType.AUDIO_ROUTE_SPEAK, NativeSDK.getDeviceMgrApi().getAudioRoute());
        assertEquals(Arrays.asList("mirror", "start"), strategy.events);

        IHwmCall.getInstance().endCall();
        shadowOf(Looper.getMainLooper()).idle();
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
        IHwmCall.getInstance().acceptCall(new AcceptCallInfo().setIsVideo(true).setIsMicOn(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NativeSDK.getCallApi().isVideoCall());
        assertEquals(Collections.emptyList(), strategy.events);

        ShadowIHwmCall.peerHangUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CALLS.ended.getIsHangUpActively());
        assertEquals(Collections.singletonList("end"), strategy.events);
    }

    private static final class CallEvents extends ConfCallNotifyCallback {
        CallInComingInfo incoming;

        CallRecordInfo ended;

        @Override
        public void onCallIncomingNotify(CallInComingInfo callBasicInfo) {
            incoming = callBasicInfo;
        }

        @Override
        public void onEndCallNotify(CallRecordInfo callRecordInfo) {
            ended = callRecordInfo;
        }
    }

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
