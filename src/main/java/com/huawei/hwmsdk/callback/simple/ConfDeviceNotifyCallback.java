/*
 * Implements IHwmConfDeviceNotifyCallback with empty bodies for camera, microphone, audio-route
 * and network-quality events. A subclass overrides only the events it needs. The class holds no
 * state, and calling super from an override does nothing.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;

/**
 * 实现IHwmConfDeviceNotifyCallback接口，可以接收IHwmConfDeviceNotifyCallback的回调事件，此类为ConfDeviceNotifyCallback重写方法
 */
public class ConfDeviceNotifyCallback implements IHwmConfDeviceNotifyCallback {
    @Override
    public void onCameraStateChanged(boolean isMute) {}

    @Override
    public void onMicStateChanged(boolean isMute) {}

    @Override
    public void onDevicesHowlStatusNotify(HowlStatus devicesHowlStatus) {}

    /**
     * The level is discarded without any range check, so an override must decide which values it
     * accepts.
     */
    @Override
    public void onMicInputLevelChangeNotify(int level) {}

    @Override
    public void onVoiceDetectNotify() {}

    @Override
    public void onAudioRouteChanged(AudioRouteType audioRouteType) {}

    @Override
    public void onLowNetQualiteNotify(LowNetWorkType lowNetWorkType) {}

    @Override
    public void onNetJitterTMMBRMsgNotify(TMMBRMsgType tmmbrMsgType) {}
}
