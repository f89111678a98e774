/*
 * Implements IHwmVideoInfoNotifyCallback with empty bodies for per-user video changes, each keyed
 * by an int userId. A subclass overrides only the changes it shows. No state is kept.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;

/**
 * 实现IHwmVideoInfoNotifyCallback接口，可以接收IHwmVideoInfoNotifyCallback的回调事件，此类为VideoInfoNotifyCallback重写方法
 */
public class VideoInfoNotifyCallback implements IHwmVideoInfoNotifyCallback {
    @Override
    public void onVideoNameChanged(int userId, String videoName) {}

    @Override
    public void onVideoIsMuteChanged(int userId, boolean isMute) {}

    @Override
    public void onVideoIsHandupChanged(int userId, boolean isHandup) {}

    /**
     * Unlike the other per-user hooks, this one carries only userId. An override gets no flag
     * saying whether the highlight was set or cleared.
     */
    @Override
    public void onVideoIsHighLightChanged(int userId) {}

    @Override
    public void onVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {}

    @Override
    public void onVideoIsCoverImageChanged(int userId, boolean isShowCover) {}

    @Override
    public void onVideoNetQualityChanged(int userId, int netQuality) {}
}
