package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.RefreshViewParamInfo;

/**
 * sdk->app通话接口
 */
public interface IHwmConfCallNotifyCallback {
    // 呼叫来电通知
    void onCallIncomingNotify(CallInComingInfo info);

    // 停止来电振铃通知
    void onStopCallRingingNotify();

    // 结束呼叫通知
    void onEndCallNotify(CallRecordInfo info);

    // 回铃通知
    void onRingBackNotify(int result, String ringBackReason);

    // 呼叫接通通知
    void onCallConnectedNotify(CallRecordInfo info);

    // 接听呼叫结果通知
    void onAcceptCallNotify(int result, String acceptReason);

    // 呼叫会话修改结果通知
    void onCallSessionModifyNotify(CallType callType);

    // 增加视频结果通知
    void onAddVideoNotify(int result, String addReason);

    // 删除视频通知
    void onDelVideoNotify();

    // 解码成功通知
    void onDecodeSuccessNotify();

    // tracelog通知
    void onMediaTracelogNotify(String tracelog);

    // 呼叫转会议结果通知
    void onCallTransToConfNotify(ConfConnectedInfo info);

    // 视频会议窗口刷新通知
    void onRefreshViewNotify(RefreshViewParamInfo info);
}
