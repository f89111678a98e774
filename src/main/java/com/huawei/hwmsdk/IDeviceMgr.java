/*
 * Java-side device manager over a native device-manager singleton. Most methods pass their
 * arguments to IHwmDeviceMgr.getInstance() and turn the returned int into an SDKERR (or a
 * CameraPosition) through enumOf. Device-list and capability queries instead receive a JSON
 * string, pick one key out with org.json, and map it to model classes with Gson. The constructor
 * registers two callback bridges with the native layer, each built from one of the copy-on-write
 * lists held here, and the add/remove methods edit the notify list afterwards. Audio routing goes
 * through AudioRouteHelper rather than the native singleton. JSON parse failures are logged and
 * give an empty list or null instead of throwing.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfDeviceNotifyCallback;
import com.huawei.hwmsdk.callback.IConfDeviceResultCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SimCallPhase;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceResultCallback;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.CameraDetailInfo;
import com.huawei.hwmsdk.model.result.HardwareAccelerateCap;
import com.huawei.hwmsdk.model.result.MicDetailInfo;
import com.huawei.hwmsdk.model.result.SpkDetailInfo;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理接口
 */
public class IDeviceMgr extends SdkApi {

    /**
     * Result-callback list handed to the result bridge in the constructor. No method in this class
     * adds to or removes from it; being package-private, it can only be changed by code in this
     * package.
     */
    CopyOnWriteArrayList<IHwmConfDeviceResultCallback> mConfDeviceResultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Notify-callback list; it is assigned in the constructor rather than here, but before the
     * bridge that receives it is created.
     */
    CopyOnWriteArrayList<IHwmConfDeviceNotifyCallback> mConfDeviceNotifyCallbacks;

    /**
     * The pointer goes to SdkApi first, then both native callbacks are registered, so every
     * IDeviceMgr instance re-registers them on the process-wide IHwmDeviceMgr singleton.
     */
    public IDeviceMgr(long cPointer) {
        super(cPointer);
        // Only the bridge's pointer value from getcPointer is handed to the native manager, not
        // the Java bridge object.
        IHwmDeviceMgr.getInstance().setConfDeviceResultCallback(new IConfDeviceResultCallback(
                mConfDeviceResultCallbacks).getcPointer());

        // Must be assigned before the next statement builds IConfDeviceNotifyCallback from it;
        // otherwise the bridge would receive null.
        mConfDeviceNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmDeviceMgr.getInstance().setConfDeviceNotifyCallback(new IConfDeviceNotifyCallback(
                mConfDeviceNotifyCallbacks).getcPointer());
    }

    /**
     * 添加设备状态通知回调
     * @param callback
     */
    public synchronized void addConfDeviceNotifyCallback(IHwmConfDeviceNotifyCallback callback) {
        // Null and duplicate callbacks are ignored, so adding the same listener twice leaves one
        // entry. The method is synchronized so that contains and add act as one step against other
        // add or remove calls, while the copy-on-write list lets notifying threads iterate without
        // taking this lock.
        if (callback != null && !mConfDeviceNotifyCallbacks.contains(callback)) {
            mConfDeviceNotifyCallbacks.add(callback);
        }
    }

    /**
     * 移除设备状态通知回调
     * @param callback
     */
    public synchronized void removeConfDeviceNotifyCallback(IHwmConfDeviceNotifyCallback callback) {
        // Removing null or a callback that was never added changes nothing, because
        // CopyOnWriteArrayList.remove just returns false.
        mConfDeviceNotifyCallbacks.remove(callback);
    }

    /**
     * 获取Camera设备信息
     * @return 设备列表
     */
    public List<CameraDetailInfo> getCameraDevices() {
        // The native side returns a JSON object whose device array sits under the key "result".
        String json = IHwmDeviceMgr.getInstance().getCameraDevices();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null when "result" is missing or is not an array. In that case
            // the method returns an empty list. For example, input {} gives
            // Collections.emptyList(), while {"result":[]} goes through Gson.
            JSONArray result = jsonObject.optJSONArray("result");
            if (result != null) {
                return  GsonUtil.fromJson(result.toString(), new TypeToken<List<CameraDetailInfo>>() {
                }.getType());
            }
            // The fallback list is immutable, so callers must not try to add to it.
            return Collections.emptyList();
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the caller gets the same immutable empty list as
            // when the key is missing. An empty result therefore cannot tell the caller whether
            // there are no cameras or the input was bad.
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 获取麦克风设备信息
     * @return 设备列表
     */
    public List<MicDetailInfo> getMicDevices() {
        // Same "result"-array parsing and fallbacks as getCameraDevices, mapped to MicDetailInfo.
        String json = IHwmDeviceMgr.getInstance().getMicDevices();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.optJSONArray("result");
            if (result != null) {
                return  GsonUtil.fromJson(result.toString(), new TypeToken<List<MicDetailInfo>>() {
                }.getType());
            }
            return Collections.emptyList();
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 获取扬声器设备信息
     * @return 设备列表
     */
    public List<SpkDetailInfo> getSpeakerDevices() {
        // Same "result"-array parsing and fallbacks as getCameraDevices, mapped to SpkDetailInfo.
        String json = IHwmDeviceMgr.getInstance().getSpeakerDevices();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.optJSONArray("result");
            if (result != null) {
                return  GsonUtil.fromJson(result.toString(), new TypeToken<List<SpkDetailInfo>>() {
                }.getType());
            }
            return Collections.emptyList();
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 修改系统默认设备
     * 不支持入会过程中修改默认设备
     * @param index 设备index
     * @return SDKERR
     * @see SDKERR#DEVICE_INVALID_PARAM
     * @see SDKERR#DEVICE_FAIL
     * @see SDKERR#DEVICE_IS_NULL
     * @see SDKERR#DEVICE_ERROR_MEETING_STATUS
     * @see SDKERR#DEVICE_ERROR_MODIFY_NULL
     */
    public SDKERR modifyCameraIndex(int index) {
        // The native int code is converted to an SDKERR by SDKERR.enumOf; this pattern repeats in
        // every SDKERR-returning method below that calls the native singleton.
        int result = IHwmDeviceMgr.getInstance().modifyCameraIndex(index);
        return SDKERR.enumOf(result);
    }

    /**
     * 开启或关闭camera
     * 不支持入会前打开camera
     * @param isOpen 是否打开
     * @return SDKERR
     * @see SDKERR#DEVICE_CAMERA_INDEX_ERROR
     * @see SDKERR#DEVICE_FAIL
     * @see SDKERR#DEVICE_ERROR_MODIFY_NULL
     * @see SDKERR#DEVICE_ERROR_MEETING_STATUS
     */
    public SDKERR openCamera(boolean isOpen) {
        // The open/close request is passed straight through as a boolean; the returned code is
        // what reports a wrong meeting state.
        int result = IHwmDeviceMgr.getInstance().openCamera(isOpen);
        return SDKERR.enumOf(result);
    }

    /**
     * 翻转camera
     * 不支持入会前打开camera
     * @return SDKERR
     * @see SDKERR#DEVICE_CAMERA_INDEX_ERROR
     * @see SDKERR#DEVICE_FAIL
     * @see SDKERR#DEVICE_ERROR_MODIFY_NULL
     * @see SDKERR#DEVICE_ERROR_MEETING_STATUS
     */
    public SDKERR switchCamera() {
        int result = IHwmDeviceMgr.getInstance().switchCamera();
        return SDKERR.enumOf(result);
    }

    /**
     * 设置会中发送视频流模式
     * hd模式：默认720p，像素多，视频流可发送到高清设备
     * standard模式：默认360p，默认模式，兼容性好，支持会中设置切换
     * @param videoResolutionMode hd:720p  standard:360p
     * @return SDKERR
     * @see SDKERR#DEVICE_CAMERA_INDEX_ERROR
     * @see SDKERR#DEVICE_FAIL
     */
    public SDKERR setVideoResolutionMode(VideoResolutionMode videoResolutionMode) {
        int result = IHwmDeviceMgr.getInstance().setVideoResolutionMode(videoResolutionMode);
        return SDKERR.enumOf(result);
    }

    /**
     * 调整camera采集的角度
     * @param orient 角度
     * @return SDKERR
     * @see DeviceOrient
     * @see SDKERR#DEVICE_CAMERA_INDEX_ERROR
     * @see SDKERR#DEVICE_FAIL
     */
    public SDKERR modifyCameraOrient(DeviceOrient orient) {
        // The DeviceOrient enum is passed to the native layer as is; no conversion happens here.
        int result = IHwmDeviceMgr.getInstance().modifyCameraOrient(orient);
        return SDKERR.enumOf(result);
    }

    /**
     * 配置开启/关闭虚拟摄像头，默认为关闭
     * @param enable 是否开启虚拟摄像头
     * @return SDKERR
     */
    public SDKERR enableVirtualCamera(boolean enable) {
        int result = IHwmDeviceMgr.getInstance().enableVirtualCamera(enable);
        return SDKERR.enumOf(result);
    }

    /**
     * 配置是否开启镜像，默认为不开启。
     * 本地预览/发送本地video数据支持镜像；
     * 收到的video数据不会受屏幕旋转影响，镜像效果也不与屏幕旋转联动
     * @param position 前后置摄像头位置
     * @param mirrorType 预览镜像：0,1,2,3主要确定预览视频是否采取镜像操作，playFlag为0时生效
     *                   发送、预览镜像：4,5,6,7主要确定发送出去的视频是否采取镜像操作，playFlag为1时生效
     * @return SDKERR
     */
    public SDKERR setCameraMirrorType(CameraPosition position, int mirrorType) {
        // mirrorType is an int that is not checked here, so values outside those the native layer
        // accepts reach it unchanged.
        int result = IHwmDeviceMgr.getInstance().setCameraMirrorType(position, mirrorType);
        return SDKERR.enumOf(result);
    }

    /**
     * 获取当前使用摄像头位置（前置/后置）
     * @return
     */
    public CameraPosition getUsingCameraPosition() {
        // The native int is mapped back to a CameraPosition by CameraPosition.enumOf.
        int value = IHwmDeviceMgr.getInstance().getUsingCameraPosition();
        return CameraPosition.enumOf(value);
    }

    /**
     * 提供设置sim卡来电状态的接口
     * 进入会议的sim电话接听前调用该接口
     * @param phase
     * @return
     */
    public SDKERR dealWithSimCall(SimCallPhase phase) {
        int result = IHwmDeviceMgr.getInstance().dealWithSimCall(phase);
        return SDKERR.enumOf(result);
    }

    /**
     * 获取终端能力是否支持超分
     * @return 是否支持超分
     */
    public boolean getIsEnableSuperResolution() {
        // The native boolean is returned directly; there is no error code, so a failure cannot be
        // told apart from "not supported".
        boolean result = IHwmDeviceMgr.getInstance().getIsEnableSuperResolution();
        return result;
    }

    /**
     * 设置AI模型参数
     * @param modelParam
     * @return
     */
    public SDKERR setAiModelParam(AiModelParam modelParam) {
        int result = IHwmDeviceMgr.getInstance().setAiModelParam(modelParam);
        return SDKERR.enumOf(result);
    }

    /**
     * 设置折叠屏状态类型
     * @param deviceFoldedStateType
     */
    public SDKERR setDeviceFoldedState(DeviceFoldedStateType deviceFoldedStateType) {
        int result = IHwmDeviceMgr.getInstance().setDeviceFoldedState(deviceFoldedStateType);
        return SDKERR.enumOf(result);
    }

    /**
     * 移动端静音功能
     *
     * @param isMute true:静音，false:取消静音
     * @return 0:静音或取消静音成功
     * @return SDKERR#ENCRYPTION_FAIL: Chipsec加密异常
     * @return SDKERR#DEVICE_FAIL:
     */
    public SDKERR muteMicrophone(boolean isMute) {
        int result = IHwmDeviceMgr.getInstance().muteMicrophone(isMute);
        return SDKERR.enumOf(result);
    }

    /**
     * 切换扬声器或音响
     * @return SDKERR#DEVICE_FAIL:
     */
    public SDKERR changeAudioRouter() {
        // Delegates to AudioRouteHelper instead of IHwmDeviceMgr, so the route change is decided
        // by that helper.
        return AudioRouteHelper.changeAudioRouter();
    }

    /**
     * 仅供内部测试使用
     * @param videoControl
     * @return
     */
    public SDKERR videoControl(VideoControlParam videoControl) {
        int result = IHwmDeviceMgr.getInstance().videoControl(videoControl);
        return SDKERR.enumOf(result);
    }

    /**
     * 开启/关闭美颜
     * @return
     */
    public SDKERR enableBeauty(boolean enable) {
        int result = IHwmDeviceMgr.getInstance().enableBeauty(enable);
        return SDKERR.enumOf(result);
    }

    /**
     * 开启啸叫抑制特性，前提：模式为纯语音模式
     * @param enable 是否开启
     * @return
     */
    public SDKERR enableHowlingDetection(boolean enable) {
        int result = IHwmDeviceMgr.getInstance().enableHowlingDetection(enable);
        return SDKERR.enumOf(result);
    }

    /**
     * 获取硬件加速能力列表
     *
     * @return 终端硬件加速能力列表
     */
    public HardwareAccelerateCap getHardwareAccelerateCapInfo() {
        String json = IHwmDeviceMgr.getInstance().getHardwareAccelerateCapInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The capability object is read under "hardwareAccelerateCap". If the key is missing
            // or is not an object, the method returns null rather than an empty
            // HardwareAccelerateCap, so callers must check for null.
            return jsonObject.optJSONObject("hardwareAccelerateCap") != null ? GsonUtil.fromJson(jsonObject.
                    optJSONObject("hardwareAccelerateCap").toString(), HardwareAccelerateCap.class) : null;
        } catch (JSONException e) {
            // Malformed JSON is logged, and the caller gets the same null as for a missing key.
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }
    }

    /**
     * 切换音频芯片加密
     * 适当时调用，进入会议前需要，会议中设置无效，退出会议无需复原，下次进入会议需再次设置
     *
     * @param isOpen true：芯片加密，false:关闭芯片加密
     * @return 0:切换成功
     * @return SDKERR#ENCRYPTION_FAIL: Chipsec加密异常
     *@return SDKERR#ENCRYPTION_FAIL_CALLING: 拨打电话中/来电中
     *@return SDKERR#ENCRYPTION_FAIL_INVALID_PARAMETERS: 非法参数
     *@return SDKERR#ENCRYPTION_FAIL_MEETING: 会议中无法设置
     */
    public SDKERR switchAudioChipEncrypt(boolean isOpen) {
        // Passed through unchanged; the returned code covers calling, meeting and parameter
        // failures.
        int result = IHwmDeviceMgr.getInstance().switchAudioChipEncrypt(isOpen);
        return SDKERR.enumOf(result);
    }

    /**
     * 切换音频线控自动切换
     * 在进入会议并且开启芯片加密后，会议中检测到线控类型发生改变时调用该接口传入当前线控类型
     *
     * @param isOpen true：耳机线控，false:手机自带线控
     * @return 0:切换成功
     * @return SDKERR#ENCRYPTION_FAIL: Chipsec加密异常
     *@return SDKERR#ENCRYPTION_FAIL_INVALID_PARAMETERS: 非法参数
     */
    public SDKERR switchAudioAutoRouter(boolean isOpen){
        int result = IHwmDeviceMgr.getInstance().switchAudioAutoRouter(isOpen);
        return SDKERR.enumOf(result);
    }

    /**
     * 调用该接口，视频帧将被替换为SDK接口设置的视频帧
     * @param frame 设置视频帧，需要注意，frame的参数要判空处理
     * @param data 视频数据，dataLen 视频数据大小
     * @return
     */
    public SDKERR setCaptureInput(VideoFrameParam frame, byte[] data, int dataLen) {
        // dataLen travels separately from data and is not checked against data.length here.
        // Neither frame nor data is null-checked before the native call.
        int result = IHwmDeviceMgr.getInstance().setCaptureInput(frame, data, dataLen);
        return SDKERR.enumOf(result);
    }

    /**
     * 获取当前AI能力集
     * @return AI能力集
     */
    public AICapability getAICapability() {
        // Native JSON holding the capability set under the key "aICapability"; the lowercase "a"
        // must match exactly.
        String json = IHwmDeviceMgr.getInstance().getAICapability();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-object "aICapability" gives null, just like a parse error below.
            return jsonObject.optJSONObject("aICapability") != null ?
                    GsonUtil.fromJson(jsonObject.optJSONObject("aICapability").toString(), AICapability.class) : null;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }
    }

    /**
     * 开启/关闭虚拟背景
     * @param virtualBackgroundInfo 虚拟背景信息
     * @return 0：成功 其它：失败
     */
    public SDKERR setVirtualBackground(VirtualBackgroundInfo virtualBackgroundInfo) {
        // The whole VirtualBackgroundInfo goes to the native layer; whether the background is
        // turned on or off is decided by its contents there.
        int result = IHwmDeviceMgr.getInstance().setVirtualBackground(virtualBackgroundInfo);
        return SDKERR.enumOf(result);
    }

    /**
     * 获取当前摄像头状态
     * true 摄像头已打开
     * false 摄像头已关闭
     * @return
     */
    public boolean getCameraState() {
        // Raw native boolean, true meaning the camera is open; no error code is available.
        return IHwmDeviceMgr.getInstance().getCameraState();
    }

    /**
     * 获取当前麦克风状态
     * true 麦克风已打开
     * false 麦克风已关闭
     * @return
     */
    public boolean getMicState() {
        // Raw native boolean, true meaning the microphone is open.
        return IHwmDeviceMgr.getInstance().getMicState();
    }

    /**
     * 获取当前音频通路
     * @return
     */
    public AudioRouteType getAudioRoute() {
        // The route comes from AudioRouteHelper, matching changeAudioRouter, not from the native
        // manager.
        return AudioRouteHelper.getAudioRoute();
    }

    /**
     * 设置视频显示参数
     * @param videoWndInfo 窗口界面信息
     * @return 0:成功 其它：失败
     */
    public SDKERR setVideoWindow(int wndCount, VideoWndBasicInfo videoWndInfo) {
        // wndCount is passed alongside a single VideoWndBasicInfo without any check here; how the
        // two relate is left to the native side.
        int result = IHwmDeviceMgr.getInstance().setVideoWindow(wndCount, videoWndInfo);
        return SDKERR.enumOf(result);
    }

    /**
     * 设置视频渲染参数
     * @param videoRenderInfo 窗口渲染信息
     * @return 0:成功 其它：失败
     */
    public SDKERR setVideoRender(VideoRenderInfo videoRenderInfo) {
        int result = IHwmDeviceMgr.getInstance().setVideoRender(videoRenderInfo);
        return SDKERR.enumOf(result);
    }

    /**
     * 设置视频渲染参数
     * 可一次性批量设置渲染对象
     * @param videoRenderInfo 窗口渲染信息
     * @return 0:成功 其它：失败
     */
    public SDKERR setVideoRenderEx(VideoRenderInfo videoRenderInfo){
        // Batch variant of setVideoRender; the same VideoRenderInfo type reaches a separate native
        // entry point.
        int result = IHwmDeviceMgr.getInstance().setVideoRenderEx(videoRenderInfo);
        return SDKERR.enumOf(result);
    }

    /**
     * 设置终端类型
     * @param terminalType 终端类型
     * @return 0:成功 其它：失败
     */
    public SDKERR setTerminalType(String terminalType) {
        // The terminal type string is forwarded without any null or empty check.
        int result = IHwmDeviceMgr.getInstance().setTerminalType(terminalType);
        return SDKERR.enumOf(result);
    }
}
