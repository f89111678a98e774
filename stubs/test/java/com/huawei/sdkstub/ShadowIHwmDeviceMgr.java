/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the device manager natives of IHwmDeviceMgr. It models the devices of
 * a phone (a back and a front camera, one microphone, one speaker) and their state: which camera
 * is the default, whether the camera is open and which one, whether the microphone is on. A state
 * change fires the matching notification on the recorded notify callback. Opening or switching
 * the camera needs a media session (a conference, or a call of ShadowIHwmCall); changing the
 * default camera is refused in one.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hwmsdk.callback.IConfDeviceNotifyCallback;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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
     * {"hardwareAccelerateCap":{..}}: the phone encodes and decodes in hardware.
     */
    @Implementation
    protected String getHardwareAccelerateCapInfo() {
        try {
            return new JSONObject().put("hardwareAccelerateCap", new JSONObject()
                    .put("isSupportHardwareEncoder", true).put("isSupportHardwareDecoder", true)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * {"aICapability":{..}}: the stand-in has no AI models.
     */
    @Implementation
    protected String getAICapability() {
        try {
            return new JSONObject().put("aICapability", new JSONObject().put("supportBackgroundProcess", false)
                    .put("supportSuperResolution", false).put("supportGestureControl", false)).toString();
        } catch (JSONException e) {
            return "{}";
        }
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

    private static void setCameraOpen(boolean open) {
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
