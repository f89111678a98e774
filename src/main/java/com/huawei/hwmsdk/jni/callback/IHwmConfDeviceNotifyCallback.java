package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;

/**
 * sdk->app音视频相关接口（包括摄像头，麦克风，低网速通知，啸叫现象等）
 *
 */
public interface IHwmConfDeviceNotifyCallback {
    // 麦克风状态改变通知
    void onMicStateChanged(boolean state);

    // 摄像头状态改变通知
    void onCameraStateChanged(boolean state);

    // 啸叫状态通知
    void onDevicesHowlStatusNotify(HowlStatus status);

    // 麦克风输入音量通知
    void onMicInputLevelChangeNotify(int volume);

    // 人声检测通知
    void onVoiceDetectNotify();

    // 当前输出音频设备改变通知
    void onAudioRouteChanged(AudioRouteType type);

    // 低网速通知
    void onLowNetQualiteNotify(LowNetWorkType type);

    // 网络抖动通知
    void onNetJitterTMMBRMsgNotify(TMMBRMsgType type);
}
