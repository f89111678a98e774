/*
 * Checks the route chosen when a call connects, using Robolectric's shadowed AudioManager and
 * ShadowIHwmCall. Each test sets the speaker and headset flags, connects a call, then reads the
 * route back through the device manager API; tearDown ends the call and clears both flags for the
 * next test.
 */
package com.huawei.hwmsdk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.sdkstub.ShadowIHwmCall;
import com.huawei.testsupport.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The route AudioRouteHelper sets when a call connects: handset for audio, speaker for video,
 * a headset whenever one is plugged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRouteHelperTest {
    private AudioManager audio;

    @Before
    public void setUp() {
        // Must come first: the AudioManager is taken from the application SdkPreInit holds once
        // the SDK has started.
        LoggedIn.startSdk();
        // The audio manager of the application the SDK was started with.
        audio = (AudioManager) SdkPreInit.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void tearDown() {
        // Hang up and idle before clearing the flags, so that call-end work runs while the flags
        // are still set.
        ShadowIHwmCall.peerHangUp();
        shadowOf(Looper.getMainLooper()).idle();
        audio.setWiredHeadsetOn(false);
        audio.setSpeakerphoneOn(false);
    }

    @Test
    public void audioCallLeavesTheSpeakerForTheHandset() {
        // The speaker starts on, so a handset result shows the route was switched, not left alone.
        audio.setSpeakerphoneOn(true);

        connectCall(false);

        assertEquals(AudioRouteType.AUDIO_ROUTE_RECEIVER, NativeSDK.getDeviceMgrApi().getAudioRoute());
    }

    @Test
    public void videoCallWithAWiredHeadsetLeavesTheSpeakerForTheHeadset() {
        audio.setWiredHeadsetOn(true);
        audio.setSpeakerphoneOn(true);

        connectCall(true);

        assertEquals(AudioRouteType.AUDIO_ROUTE_HEADSET, NativeSDK.getDeviceMgrApi().getAudioRoute());
    }

    private static void connectCall(boolean isVideo) {
        ShadowIHwmCall.incomingCall("+8613800000003", "Dave", isVideo);
        IHwmCall.getInstance().acceptCall(new AcceptCallInfo().setIsVideo(isVideo).setIsMicOn(true));
        // Runs the queued main-looper work that sets the route; without it the assertion reads the
        // old route.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
