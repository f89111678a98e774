/*
 * Checks the device-management API after LoggedIn.startSdk, with one DeviceEvents listener
 * registered in setUp that records the last camera, microphone and audio-route notifications.
 * Tests that need a call raise one through ShadowIHwmCall and idle the main looper so that queued
 * work and notifications run. tearDown hangs up any call and idles again before it unregisters the
 * listener.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.CameraDetailInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;
import com.huawei.sdkstub.ShadowIHwmCall;
import com.huawei.testsupport.LoggedIn;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Devices through NativeSDK.getDeviceMgrApi(): camera, microphone, audio route, AI models, the
 * virtual camera and audio chip encryption.
 */
@RunWith(RobolectricTestRunner.class)
public class IDeviceMgrTest {
    /**
     * Shared listener whose fields stay null until a notification arrives; tearDown removes it so
     * it is not left registered after the test.
     */
    private final DeviceEvents events = new DeviceEvents();

    @Before
    public void setUp() {
        LoggedIn.startSdk();
        NativeSDK.getDeviceMgrApi().addConfDeviceNotifyCallback(events);
    }

    @After
    public void tearDown() {
        // The hang-up and the idle come before the listener is removed, so the notifications
        // caused by ending the call still reach it.
        ShadowIHwmCall.peerHangUp();
        shadowOf(Looper.getMainLooper()).idle();
        NativeSDK.getDeviceMgrApi().removeConfDeviceNotifyCallback(events);
    }

    @Test
    public void cameraMicrophoneAndRouteInAVideoCall() {
        IDeviceMgr devices = NativeSDK.getDeviceMgrApi();
        // Two cameras are reported before any call starts.
        assertEquals(2, devices.getCameraDevices().size());
        // An incoming video call is accepted with video and microphone on; idling the main looper
        // lets the accept take effect before any device is changed.
        ShadowIHwmCall.incomingCall("+8613800000001", "Bob", true);
        IHwmCall.getInstance().acceptCall(new AcceptCallInfo().setIsVideo(true).setIsMicOn(true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SDKERR.SDKERR_SUCCESS, devices.openCamera(true));
        // switchCamera moves to the back camera, muting reports the microphone off, and changing
        // the route goes from speaker to receiver; the idle that follows delivers all three
        // notifications to events.
        assertEquals(SDKERR.SDKERR_SUCCESS, devices.switchCamera());
        assertEquals(SDKERR.SDKERR_SUCCESS, devices.muteMicrophone(true));
        assertEquals(AudioRouteType.AUDIO_ROUTE_SPEAK, devices.getAudioRoute());
        assertEquals(SDKERR.SDKERR_SUCCESS, devices.changeAudioRouter());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, events.camera);
        assertEquals(Boolean.FALSE, events.mic);
        assertEquals(AudioRouteType.AUDIO_ROUTE_RECEIVER, events.route);
        assertTrue(devices.getCameraState());
        assertFalse(devices.getMicState());
        assertEquals(CameraPosition.CAMERA_POSITION_BACK, devices.getUsingCameraPosition());
        assertEquals(AudioRouteType.AUDIO_ROUTE_RECEIVER, devices.getAudioRoute());
    }

    @Test
    public void choosingACameraThatIsNotThereFailsWithTheNativeCode() {
        IDeviceMgr devices = NativeSDK.getDeviceMgrApi();
        List<CameraDetailInfo> cameras = devices.getCameraDevices();

        // An index equal to the camera count is one past the last valid index (with two cameras, 0
        // and 1 are valid and 2 is not), so the call fails with DEVICE_INVALID_PARAM.
        assertEquals(SDKERR.DEVICE_INVALID_PARAM, devices.modifyCameraIndex(cameras.size()));

        // Comparing the lists as JSON checks, field by field, that the failed call left the camera
        // list unchanged.
        assertEquals(GsonUtil.toJson(cameras), GsonUtil.toJson(devices.getCameraDevices()));
    }

    @Test
    public void aiModelsVirtualCameraAndChipEncryptionFollowTheDeviceState() {
        IDeviceMgr devices = NativeSDK.getDeviceMgrApi();
        File folder = SdkPreInit.getInstance().getApplication().getFilesDir();
        AiModelParam superResolution = new AiModelParam().setAiModelType(AiModelType.AI_MODEL_SUPER_RESOLUTION)
            .setLoadType(AiModelLoadType.AI_MODEL_LOAD);
        // The same param object is reused with a new path: a missing folder gives DEVICE_IS_NULL
        // and leaves super resolution off, while the app's files folder succeeds and turns it on.
        assertEquals(SDKERR.DEVICE_IS_NULL,
            devices.setAiModelParam(superResolution.setModlePath(new File(folder, "none").getPath())));
        assertFalse(devices.getIsEnableSuperResolution());
        assertEquals(SDKERR.SDKERR_SUCCESS, devices.setAiModelParam(superResolution.setModlePath(folder.getPath())));
        assertTrue(devices.getIsEnableSuperResolution());
        // the background model is not loaded
        assertEquals(SDKERR.DEVICE_FAIL,
            devices.setVirtualBackground(new VirtualBackgroundInfo().setMode(VirtualBackgroundMode.VIRTUAL_BACKGROUND_BLUR)));

        // A 2 by 2 frame with a 6-byte buffer: capture input is refused until the virtual camera
        // is enabled. It is then accepted with length 6 and refused with length 7, which no longer
        // matches the 6-byte array.
        VideoFrameParam frame = new VideoFrameParam().setWidth(2).setHeight(2);
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, devices.setCaptureInput(frame, new byte[6], 6));
        assertEquals(SDKERR.SDKERR_SUCCESS, devices.enableVirtualCamera(true));
        assertEquals(SDKERR.SDKERR_SUCCESS, devices.setCaptureInput(frame, new byte[6], 6));
        assertEquals(SDKERR.DEVICE_INVALID_PARAM, devices.setCaptureInput(frame, new byte[6], 7));
        // Mirror type 8 is refused for the front camera as an invalid parameter.
        assertEquals(SDKERR.DEVICE_INVALID_PARAM, devices.setCameraMirrorType(CameraPosition.CAMERA_POSITION_FRONT, 8));

        // Chip encryption can be switched outside a call, but it fails with
        // ENCRYPTION_FAIL_CALLING while an incoming audio call is ringing; tearDown hangs that
        // call up.
        assertEquals(SDKERR.SDKERR_SUCCESS, devices.switchAudioChipEncrypt(true));
        ShadowIHwmCall.incomingCall("+8613800000010", "Ken", false);
        assertEquals(SDKERR.ENCRYPTION_FAIL_CALLING, devices.switchAudioChipEncrypt(false));
    }

    /**
     * Boxed Boolean fields let a test tell a notification that never came (null) from one that
     * reported false; each field holds only the latest value.
     */
    private static final class DeviceEvents extends ConfDeviceNotifyCallback {
        Boolean camera;

        Boolean mic;

        AudioRouteType route;

        @Override
        public void onCameraStateChanged(boolean isOn) {
            camera = isOn;
        }

        @Override
        public void onMicStateChanged(boolean isOn) {
            mic = isOn;
        }

        @Override
        public void onAudioRouteChanged(AudioRouteType audioRouteType) {
            route = audioRouteType;
        }
    }
}
