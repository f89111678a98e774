/*
 * Gives every callback of IHwmConfCallNotifyCallback an empty body, so a subclass overrides only
 * the call events it needs and the rest do nothing. The class has no fields and no method reads
 * its arguments. An instance therefore keeps no state between events, and any event passes through
 * without effect, even one that carries null arguments.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.RefreshViewParamInfo;

/**
 * 实现IHwmConfCallNotifyCallback接口，可以接收IHwmConfCallNotifyCallback的回调事件，此类为ConfCallNotifyCallback重写方法
 */
public class ConfCallNotifyCallback implements IHwmConfCallNotifyCallback {
    /**
     * Neither cause nor reasonDesc is checked here, so an override decides how to read the code
     * and what to do with the description.
     */
    @Override
    public void onRingBackNotify(int cause, String reasonDesc) {}

    @Override
    public void onEndCallNotify(CallRecordInfo callRecordInfo) {}

    @Override
    public void onStopCallRingingNotify() {}

    @Override
    public void onCallIncomingNotify(CallInComingInfo callBasicInfo) {}

    @Override
    public void onCallSessionModifyNotify(CallType callType) {}

    @Override
    public void onCallConnectedNotify(CallRecordInfo callConnectInfo) {}

    @Override
    public void onAcceptCallNotify(int cause, String reasonDesc) {}

    @Override
    public void onMediaTracelogNotify(String traceLogPath) {}

    @Override
    public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {}

    @Override
    public void onDelVideoNotify() {}

    @Override
    public void onDecodeSuccessNotify() {}

    @Override
    public void onRefreshViewNotify(RefreshViewParamInfo refreshViewParamInfo) {}

    @Override
    public void onAddVideoNotify(int cause, String reasonDesc) {}
}
