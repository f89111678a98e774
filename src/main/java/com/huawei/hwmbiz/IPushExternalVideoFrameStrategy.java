/*
 * Callback contract for an app that sends its own video frames: it is told when to start and stop
 * sending them and whether they need mirroring.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "IPushExternalVideoFrameStrategy")
public interface IPushExternalVideoFrameStrategy
{
    /**
     * 触发发送外部视频帧
     */
    void onStartPushExternalVideoFrameNotify();
    
    /**
     * 触发停止发送外部视频帧
     */
    void onEndPushExternalVideoFrameNotify();
    
    /**
     * 通知app发送的外部视频帧是否需要镜像
     */
    void onSetLocalVideoMirrorTypeNotify();
}
