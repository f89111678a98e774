package com.huawei.hwmsdk.jni.callback;

/**
 * sdk->app视频信息回调
 *
 */
public interface IHwmVideoInfoNotifyCallback {
    // 视频昵称改变通知
    void onVideoNameChanged(int userId, String name);

    // 视频静音状态改变通知
    void onVideoIsMuteChanged(int userId, boolean isMute);

    // 视频举手状态改变通知
    void onVideoIsHandupChanged(int userId, boolean isHandup);

    // 视频高亮状态改变通知
    void onVideoIsHighLightChanged(int userId);

    // 视频是否show出loading图
    void onVideoIsProcessCircleChanged(int userId, boolean isProcessCircle);

    // 视频封面图改变通知
    void onVideoIsCoverImageChanged(int userId, boolean isCoverImage);

    // 视频窗口网络质量变化
    void onVideoNetQualityChanged(int userId, int netQuality);
}
