/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the device manager natives of IHwmDeviceMgr. It models the devices of
 * a phone (a back and a front camera, one microphone, one speaker) and their state: which camera
 * is the default, whether the camera is open and which one, whether the microphone is on. A state
 * change fires the matching notification on the recorded notify callback. Opening or switching
 * the camera needs a media session (a conference, or a call of ShadowIHwmCall); changing the
 * default camera is refused in one. It also keeps the video windows and renders the views are set
 * to (by render index of the media engine, and by window type), the AI models loaded, the other
 * device settings, and a device profile (hardware codec, AI capability) that a run may change.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hwmsdk.callback.IConfDeviceNotifyCallback;
import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SimCallPhase;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.enums.VideoWndType;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.HardwareAccelerateCap;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;
import com.huawei.media.video.ViERenderer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shadow of {@link IHwmDeviceMgr}.
 */
@Implements(IHwmDeviceMgr.class)
public class ShadowIHwmDeviceMgr {
    private static final String TAG = "ShadowIHwmDeviceMgr";

    private static final String[] CAMERA_NAMES = {"back camera", "front camera"};

    private static final String MIC_NAME = "built-in microphone";

    private static final String SPEAKER_NAME = "built-in speaker";

    private static final Object LOCK = new Object();

    private static volatile long resultCallback;

    private static volatile long notifyCallback;

    /**
     * The default camera, an index of CAMERA_NAMES; its index is its CameraPosition value.
     */
    private static int defaultCameraIndex = CameraPosition.CAMERA_POSITION_FRONT.getValue();

    private static int usingCameraIndex = defaultCameraIndex;

    private static volatile boolean cameraOpen;

    private static volatile boolean micOn = true;

    /**
     * The device profile: whether the device encodes and decodes in hardware, and whether it runs
     * the AI models (virtual background, super resolution, gestures). A run may change it.
     */
    private static volatile boolean hardwareCodec = true;

    private static volatile boolean aiCapable = true;

    private static final Set<AiModelType> LOADED_MODELS = EnumSet.noneOf(AiModelType.class);

    private static final Map<Integer, VideoWndBasicInfo> WINDOWS = new HashMap<>();

    private static final Map<VideoWndType, VideoRenderInfo> RENDERS = new EnumMap<>(VideoWndType.class);

    private static final int RENDER_START = 4;

    private static final int RENDER_STOP = 8;

    /**
     * The last value of each plain device setting (resolution mode, orientation, mirror types,
     * virtual camera, beauty, ...), by name.
     */
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    @Implementation
    protected void setConfDeviceResultCallback(long callback) {
        resultCallback = callback;
    }

    @Implementation
    protected void setConfDeviceNotifyCallback(long callback) {
        notifyCallback = callback;
    }

    /**
     * {"result":[CameraDetailInfo...]}: both cameras, the one in use (or the default while the
     * camera is closed) marked isUsing.
     */
    @Implementation
    protected String getCameraDevices() {
        synchronized (LOCK) {
            int using = cameraOpen ? usingCameraIndex : defaultCameraIndex;
            JSONArray list = new JSONArray();
            for (int i = 0; i < CAMERA_NAMES.length; i++) {
                list.put(device(i, CAMERA_NAMES[i], i == using));
            }
            return wrap(list);
        }
    }

    @Implementation
    protected String getMicDevices() {
        return wrap(new JSONArray().put(device(0, MIC_NAME, true)));
    }

    @Implementation
    protected String getSpeakerDevices() {
        return wrap(new JSONArray().put(device(0, SPEAKER_NAME, true)));
    }

    /**
     * Sets the default camera; refused in a media session and for an index that names no camera.
     */
    @Implementation
    protected int modifyCameraIndex(int index) {
        if (index < 0 || index >= CAMERA_NAMES.length) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        if (inMediaSession()) {
            return SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue();
        }
        synchronized (LOCK) {
            defaultCameraIndex = index;
            usingCameraIndex = index;
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Opens the default camera or closes the camera; refused outside a media session.
     */
    @Implementation
    protected int openCamera(boolean open) {
        if (!inMediaSession()) {
            return SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue();
        }
        setCameraOpen(open);
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Turns the open camera to the other side; refused outside a media session and while the
     * camera is closed.
     */
    @Implementation
    protected int switchCamera() {
        if (!inMediaSession()) {
            return SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue();
        }
        synchronized (LOCK) {
            if (!cameraOpen) {
                return SDKERR.DEVICE_CAMERA_INDEX_ERROR.getValue();
            }
            usingCameraIndex = CAMERA_NAMES.length - 1 - usingCameraIndex;
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * The CameraPosition value of the open camera, CAMERA_NOT_USED while it is closed.
     */
    @Implementation
    protected int getUsingCameraPosition() {
        synchronized (LOCK) {
            return cameraOpen ? usingCameraIndex : CameraPosition.CAMERA_NOT_USED.getValue();
        }
    }

    @Implementation
    protected int muteMicrophone(boolean mute) {
        setMicOn(!mute);
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * {"hardwareAccelerateCap":{..}}: hardware encoding and decoding as the device profile says.
     */
    @Implementation
    protected String getHardwareAccelerateCapInfo() {
        return ConfStandIn.json("hardwareAccelerateCap", new HardwareAccelerateCap()
                .setIsSupportHardwareEncoder(hardwareCodec).setIsSupportHardwareDecoder(hardwareCodec));
    }

    /**
     * {"aICapability":{..}}: the AI features as the device profile says.
     */
    @Implementation
    protected String getAICapability() {
        return ConfStandIn.json("aICapability", new AICapability().setSupportBackgroundProcess(aiCapable)
                .setSupportSuperResolution(aiCapable).setSupportGestureControl(aiCapable));
    }

    /**
     * Loads or unloads an AI model from its folder; refused for a model the device can't run or a
     * folder that is not there.
     */
    @Implementation
    protected int setAiModelParam(AiModelParam param) {
        if (param == null || param.getAiModelType() == null || param.getLoadType() == null) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        if (!aiCapable) {
            return SDKERR.DEVICE_FAIL.getValue();
        }
        boolean load = param.getLoadType() == AiModelLoadType.AI_MODEL_LOAD;
        if (load && (param.getModlePath() == null || !new File(param.getModlePath()).exists())) {
            return SDKERR.DEVICE_IS_NULL.getValue();
        }
        synchronized (LOCK) {
            if (load) {
                LOADED_MODELS.add(param.getAiModelType());
            } else {
                LOADED_MODELS.remove(param.getAiModelType());
            }
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Super resolution runs once its model is loaded.
     */
    @Implementation
    protected boolean getIsEnableSuperResolution() {
        return isLoaded(AiModelType.AI_MODEL_SUPER_RESOLUTION);
    }

    /**
     * A blurred or image background needs the background model loaded, an image one its image.
     */
    @Implementation
    protected int setVirtualBackground(VirtualBackgroundInfo info) {
        if (info == null || info.getMode() == null) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        if (info.getMode() != VirtualBackgroundMode.VIRTUAL_BACKGROUND_NONE
                && !isLoaded(AiModelType.AI_MODEL_VIRTUAL_BACKGROUND)) {
            return SDKERR.DEVICE_FAIL.getValue();
        }
        if (info.getMode() == VirtualBackgroundMode.VIRTUAL_BACKGROUND_IMAGE
                && (info.getImagePath() == null || !new File(info.getImagePath()).isFile())) {
            return SDKERR.DEVICE_IS_NULL.getValue();
        }
        return set("virtualBackground", info.getMode());
    }

    /**
     * Frames handed in replace the camera's only while the virtual camera is on; refused for a
     * frame whose size doesn't fit the data.
     */
    @Implementation
    protected int setCaptureInput(VideoFrameParam frame, byte[] data, int size) {
        if (frame == null || data == null || size <= 0 || size > data.length || frame.getWidth() <= 0
                || frame.getHeight() <= 0) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        if (!Boolean.TRUE.equals(SETTINGS.get("virtualCamera"))) {
            return SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue();
        }
        return set("captureFrame", frame.getWidth() + "x" + frame.getHeight());
    }

    /**
     * Chip encryption of the audio is set before a conference or call, not in one.
     */
    @Implementation
    protected int switchAudioChipEncrypt(boolean secret) {
        if (ShadowIHwmCall.inCall()) {
            return SDKERR.ENCRYPTION_FAIL_CALLING.getValue();
        }
        if (IHwmConfMgr.getInstance().isInConf()) {
            return SDKERR.ENCRYPTION_FAIL_MEETING.getValue();
        }
        return set("audioChipEncrypt", secret);
    }

    /**
     * The window of a render index the media engine handed out (ViERenderer), as the local (1) or
     * a remote (0) window; refused for another index or type.
     */
    @Implementation
    protected int setVideoWindow(int count, VideoWndBasicInfo info) {
        if (count < 1 || info == null || info.getDisplayType() == null
                || VideoWndType.enumOf(info.getWndSizeType()) == null
                || ViERenderer.getSurfaceFromIndex(info.getRender()) == null) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        synchronized (LOCK) {
            WINDOWS.put(info.getRender(), info);
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * How the local or the remote windows render; refused without a window type or display mode.
     */
    @Implementation
    protected int setVideoRender(VideoRenderInfo info) {
        if (info == null || info.getRenderType() == null || info.getDisplayType() == null) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        synchronized (LOCK) {
            RENDERS.put(info.getRenderType(), info);
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    @Implementation
    protected int setVideoRenderEx(VideoRenderInfo info) {
        return setVideoRender(info);
    }

    /**
     * Starts (operation 4) or stops (8) the rendering of a window type (the module); a start needs
     * that type's render and a window of it whose view is still there.
     */
    @Implementation
    protected int videoControl(VideoControlParam param) {
        VideoWndType type = param == null ? null : VideoWndType.enumOf(param.getModule());
        if (type == null || (param.getOperation() != RENDER_START && param.getOperation() != RENDER_STOP)) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        synchronized (LOCK) {
            boolean hasWindow = false;
            for (VideoWndBasicInfo window : WINDOWS.values()) {
                hasWindow |= window.getWndSizeType() == type.getValue()
                        && ViERenderer.getSurfaceFromIndex(window.getRender()) != null;
            }
            if (param.getOperation() == RENDER_START && (!RENDERS.containsKey(type) || !hasWindow)) {
                return SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue();
            }
        }
        return set("rendering" + type, param.getOperation() == RENDER_START);
    }

    @Implementation
    protected int setVideoResolutionMode(VideoResolutionMode mode) {
        return set("resolutionMode", mode);
    }

    @Implementation
    protected int modifyCameraOrient(DeviceOrient orient) {
        return set("cameraOrient", orient);
    }

    /**
     * Mirror types 0 to 7 of the front or the back camera.
     */
    @Implementation
    protected int setCameraMirrorType(CameraPosition position, int mirrorType) {
        if (position == null || position == CameraPosition.CAMERA_NOT_USED || mirrorType < 0 || mirrorType > 7) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        return set("mirror" + position, mirrorType);
    }

    @Implementation
    protected int enableVirtualCamera(boolean enable) {
        return set("virtualCamera", enable);
    }

    @Implementation
    protected int enableBeauty(boolean enable) {
        return set("beauty", enable);
    }

    @Implementation
    protected int enableHowlingDetection(boolean enable) {
        return set("howlingDetection", enable);
    }

    @Implementation
    protected int switchAudioAutoRouter(boolean audioAutoRouter) {
        return set("audioAutoRouter", audioAutoRouter);
    }

    @Implementation
    protected int dealWithSimCall(SimCallPhase phase) {
        return set("simCall", phase);
    }

    @Implementation
    protected int setDeviceFoldedState(DeviceFoldedStateType state) {
        return set("foldedState", state);
    }

    @Implementation
    protected int setTerminalType(String terminalType) {
        return set("terminalType", TextUtils.isEmpty(terminalType) ? null : terminalType);
    }

    @Implementation
    protected boolean getCameraState() {
        return cameraOpen;
    }

    @Implementation
    protected boolean getMicState() {
        return micOn;
    }

    /**
     * Sets the device profile.
     *
     * @param isHardwareCodec whether the device encodes and decodes video in hardware
     * @param isAiCapable     whether the device runs the AI models
     */
    public static void setDeviceProfile(boolean isHardwareCodec, boolean isAiCapable) {
        hardwareCodec = isHardwareCodec;
        aiCapable = isAiCapable;
    }

    /**
     * A media session starts with the camera and microphone as its owner asks.
     */
    static void startSession(boolean camOn, boolean micOnAtStart) {
        setCameraOpen(camOn);
        setMicOn(micOnAtStart);
    }

    /**
     * A media session ended: the camera closes and the microphone is back on.
     */
    static void endSession() {
        setCameraOpen(false);
        setMicOn(true);
    }

    private static boolean inMediaSession() {
        return ShadowIHwmCall.isConnected() || IHwmConfMgr.getInstance().isInConf();
    }

    static void setCameraOpen(boolean open) {
        synchronized (LOCK) {
            if (cameraOpen == open) {
                return;
            }
            cameraOpen = open;
            if (open) {
                usingCameraIndex = defaultCameraIndex;
            }
        }
        notifyStatus(false, open);
    }

    private static void setMicOn(boolean on) {
        synchronized (LOCK) {
            if (micOn == on) {
                return;
            }
            micOn = on;
        }
        notifyStatus(true, on);
    }

    /**
     * Fires onMicStateChanged or onCameraStateChanged with {"status":..} from a native thread,
     * handed over to the main looper.
     */
    private static void notifyStatus(boolean mic, boolean status) {
        Object callback = ShadowCallbackFactory.getCallback(notifyCallback);
        if (!(callback instanceof IConfDeviceNotifyCallback)) {
            Log.e(TAG, "no device notify callback, state change not reported");
            return;
        }
        IConfDeviceNotifyCallback deviceNotify = (IConfDeviceNotifyCallback) callback;
        String json = "{\"status\":" + status + "}";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mic) {
                deviceNotify.onMicStateChanged(json);
            } else {
                deviceNotify.onCameraStateChanged(json);
            }
        });
    }

    private static boolean isLoaded(AiModelType model) {
        synchronized (LOCK) {
            return LOADED_MODELS.contains(model);
        }
    }

    /**
     * Keeps a setting; refused without a value.
     */
    private static int set(String name, Object value) {
        if (value == null) {
            return SDKERR.DEVICE_INVALID_PARAM.getValue();
        }
        synchronized (LOCK) {
            SETTINGS.put(name, value);
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    private static JSONObject device(int index, String name, boolean using) {
        try {
            return new JSONObject().put("deviceId", index).put("index", index).put("deviceName", name)
                    .put("isUsing", using);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String wrap(JSONArray list) {
        try {
            return new JSONObject().put("result", list).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
