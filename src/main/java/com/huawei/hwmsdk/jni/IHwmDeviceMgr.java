package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SimCallPhase;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

/**
 * {@link IHwmDeviceMgr} 设备管理接口.
 */
public class IHwmDeviceMgr {

    /**
     * Created eagerly at class load. All methods are instance native methods with no Java-side
     * fields. Several setters (setVideoResolutionMode, modifyCameraOrient, setCameraMirrorType,
     * dealWithSimCall, setDeviceFoldedState) pass the enum object itself to native code, not an
     * int. setCaptureInput passes data and size separately, so size is not derived from
     * data.length here and the caller supplies both. The device list getters return Strings that
     * the caller must parse. Int results use 0 for success and any other value for failure.
     * getCameraState and getMicState return booleans read natively on each call. getAudioRoute and
     * getUsingCameraPosition return raw ints with no enum conversion on the Java side.
     * setVideoWindow takes an index plus a VideoWndBasicInfo. setVideoRender and setVideoRenderEx
     * both take a VideoRenderInfo.
     */
    private static final IHwmDeviceMgr INSTANCE = new IHwmDeviceMgr();

    /**
     * Always returns the same instance.
     */
    public static IHwmDeviceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 设置设备操作状态通知回调
     *
     * @param resultCallback MsgCallBack.[入参] 设备管理相关操作结果监听回调
     */
    public native void setConfDeviceResultCallback(long resultCallback);

    /**
     * 设置设备状态通知回调
     */
    public native void setConfDeviceNotifyCallback(long resultCallback);

    /**
     * 获取摄像头设备列表.
     *
     * @return String. Json格式,接口返回数据格式为DeviceSettingInfoParam列表json数据.
     */
    public native String getCameraDevices();

    /**
     * 获取麦克风设备列表.
     *
     * @return String. Json格式,接口返回数据格式为DeviceSettingInfoParam列表json数据.
     */
    public native String getMicDevices();

    /**
     * 获取扬声器设备列表.
     *
     * @return String. Json格式,接口返回数据格式为DeviceSettingInfoParam列表json数据.
     */
    public native String getSpeakerDevices();

    /**
     * 设置摄像头设备索引.
     *
     * @param index int.[入参] 摄像头索引
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int modifyCameraIndex(int index);

    /**
     * 打开关闭摄像头.
     *
     * @param open boolean.[入参] 是否打开
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int openCamera(boolean open);

    /**
     * 切换前后摄像头.
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int switchCamera();

    /**
     * 设置视频清晰度.
     *
     * @param resolution VideoResolutionMode.[入参] 视频清晰度模式
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setVideoResolutionMode(VideoResolutionMode resolution);

    /**
     * 设置视频旋转角度.
     *
     * @param rotation DeviceOrient.[入参] 视频旋转模式
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int modifyCameraOrient(DeviceOrient rotation);

    /**
     * 开启/关闭虚拟摄像头.
     *
     * @param enable boolean.[入参] 是否开启
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int enableVirtualCamera(boolean enable);

    /**
     * 设置摄像头镜像模式.
     *
     * @param cameraPosition CameraPosition.[入参] 摄像头位置
     * @param mirrorType     int.[入参] 镜像模式
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setCameraMirrorType(CameraPosition cameraPosition, int mirrorType);

    /**
     * 查询当前使用的摄像头位置.
     *
     * @return int. 当前使用的摄像头位置.
     */
    public native int getUsingCameraPosition();

    /**
     * 处理音视频电话的接入.
     *
     * @param callPhase SimCallPhase.[入参] 音视频电话接入状态
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int dealWithSimCall(SimCallPhase callPhase);

    /**
     * 查询是否支持画质增强.
     *
     * @return boolean.true:支持画质增强, false:不支持画质增强.
     */
    public native boolean getIsEnableSuperResolution();

    /**
     * 设置AI模型.
     *
     * @param param AiModelParam.[入参]设置的模型参数
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setAiModelParam(AiModelParam param);

    /**
     * 设置折叠屏的型态
     *
     * @param deviceFoldedState DeviceFoldedStateType.[入参]折叠屏的状态
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setDeviceFoldedState(DeviceFoldedStateType deviceFoldedState);

    /**
     * 静音/取消静音本端麦克风.
     *
     * @param mute boolean.[入参] 是否静音
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int muteMicrophone(boolean mute);

    /**
     * 切换音频路由.
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int changeAudioRouter();

    /**
     * 控制本地音视频.
     *
     * @param videoparam VideoControlParam.[入参] 控制本地音视频
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int videoControl(VideoControlParam videoparam);

    /**
     * 设置美颜效果
     *
     * @param enable 是否开启
     */
    public native int enableBeauty(boolean enable);

    /**
     * 设置啸叫检测
     *
     * @param enable 是否开启
     */

    public native int enableHowlingDetection(boolean enable);

    /**
     * 获取硬件加速能力
     */
    public native String getHardwareAccelerateCapInfo();

    /**
     * 设置音频硬件加密
     *
     * @param secret 是否开启
     */
    public native int switchAudioChipEncrypt(boolean secret);

    /**
     * 音频路由自动切换
     *
     * @param audioAutoRouter 是否开启
     */
    public native int switchAudioAutoRouter(boolean audioAutoRouter);

    /**
     * YUV数据输入
     *
     * @param parameter 视频帧参数
     * @param data      视频帧数据
     * @param size      数据长度
     */
    public native int setCaptureInput(VideoFrameParam parameter, byte[] data, int size);

    /**
     * 获取AI能力
     */
    public native String getAICapability();

    /**
     * 设置虚拟背景
     */
    public native int setVirtualBackground(VirtualBackgroundInfo info);

    /**
     * 获取摄像头状态
     */
    public native boolean getCameraState();

    /**
     * 获取麦克风状态
     */
    public native boolean getMicState();

    /**
     * 获取当前路由状态
     */
    public native int getAudioRoute();

    /**
     * 设置窗口基本信息
     */
    public native int setVideoWindow(int index, VideoWndBasicInfo videIfo);

    /**
     * 设置视频渲染
     */
    public native int setVideoRender(VideoRenderInfo videoRenderInfo);

    /**
     * 设置终端类型
     *
     * @param terminalType 终端类型
     */
    public native int setTerminalType(String terminalType);

    /**
     * 多渲染窗口
     *
     * @param videoRenderInfo 渲染信息
     */
    public native int setVideoRenderEx(VideoRenderInfo videoRenderInfo);
}
