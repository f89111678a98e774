/*
 * Relays call connect and end events from the native SDK to the push-external-video-frame strategy
 * in the current BizSdkConfig, and does nothing when no config or strategy is set.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallRecordInfo;

public class BizCallListener extends ConfCallNotifyCallback {
    @Override
    public void onCallConnectedNotify(CallRecordInfo callConnectInfo) {
        // Only video calls start pushing, and the mirror type is set before the push starts.
        if (HWMBizSdk.getBizSdkConfig() != null &&
                HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy() != null &&
                NativeSDK.getCallApi().isVideoCall()) {
            HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy().onSetLocalVideoMirrorTypeNotify();
            HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy().onStartPushExternalVideoFrameNotify();
        }
    }

    @Override
    public void onEndCallNotify(CallRecordInfo callRecordInfo) {
        // Ending is not filtered by video, so the strategy also gets the end notify for audio
        // calls.
        if (HWMBizSdk.getBizSdkConfig() != null &&
            HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy() != null) {
            HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy().onEndPushExternalVideoFrameNotify();
        }
    }
}
