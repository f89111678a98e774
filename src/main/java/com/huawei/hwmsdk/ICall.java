package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.IConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.IConfCallResultCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallNotifyCallback;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntSupplier;

/**
 * 呼叫相关接口，封装 {@link IHwmCall}
 */
public class ICall extends SdkApi {
    /**
     * Notify listeners, shared with the registered IConfCallNotifyCallback, so the add method
     * below changes what it dispatches to.
     */
    CopyOnWriteArrayList<IHwmConfCallNotifyCallback> mCallNotifyCallbacks;

    /**
     * 构造函数，向底层注册呼叫结果回调和呼叫通知回调
     *
     * @param cPointer c指针
     */
    public ICall(long cPointer) {
        super(cPointer);
        // 呼叫操作的结果回调，结果经 CallbackManager 交给各请求的回调
        IHwmCall.getInstance().setCallResultCallback(new IConfCallResultCallback().getcPointer());
        // 呼叫状态的通知回调接口
        mCallNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmCall.getInstance().setCallNotifyCallback(new IConfCallNotifyCallback(mCallNotifyCallbacks).getcPointer());
    }

    /**
     * 注册呼叫通知回调
     *
     * @param callNotifyCallback 呼叫通知回调
     */
    public synchronized void addCallNotifyCallback(IHwmConfCallNotifyCallback callNotifyCallback) {
        if (callNotifyCallback != null && !mCallNotifyCallbacks.contains(callNotifyCallback)) {
            mCallNotifyCallbacks.add(callNotifyCallback);
        }
    }

    /**
     * 是否在点对点呼叫中(包含呼出振铃,呼入响铃,通话中等状态)
     *
     * @return true:点对点中, false:未在点对点中
     */
    public boolean isInCall() {
        return IHwmCall.getInstance().isInCall();
    }

    /**
     * 当前通话是否是视频呼叫
     *
     * @return true:视频呼叫, false:音频呼叫
     */
    public boolean isVideoCall() {
        return IHwmCall.getInstance().isVideoCall();
    }

    /**
     * 发起呼叫
     *
     * @param startCallInfo 呼叫信息
     * @param callback      {@link SdkCallback<StartCallResult>}
     */
    public void startCall(StartCallInfo startCallInfo, SdkCallback<StartCallResult> callback) {
        request("startCall", callback, () -> IHwmCall.getInstance().startCall(startCallInfo));
    }

    /**
     * 接听来电
     *
     * @param acceptCallInfo 接听信息
     * @param callback       {@link SdkCallback<AcceptCallResultInfo>}
     */
    public void acceptCall(AcceptCallInfo acceptCallInfo, SdkCallback<AcceptCallResultInfo> callback) {
        request("acceptCall", callback, () -> IHwmCall.getInstance().acceptCall(acceptCallInfo));
    }

    /**
     * 挂断呼叫，或拒接来电
     *
     * @param callback {@link SdkCallback<Void>}
     */
    public void endCall(SdkCallback<Void> callback) {
        request("endCall", callback, () -> IHwmCall.getInstance().endCall());
    }

    /**
     * 通话中切换音频/视频
     *
     * @param switchCallInfo 切换后的呼叫类型
     * @param callback       {@link SdkCallback<SwitchCallTypeResultInfo>}
     */
    public void switchCallType(SwitchCallTypeParamInfo switchCallInfo, SdkCallback<SwitchCallTypeResultInfo> callback) {
        request("switchCallType", callback, () -> IHwmCall.getInstance().switchCallType(switchCallInfo));
    }

    /**
     * 接受或拒绝对端的视频邀请
     *
     * @param acceptTransferVideoInfo 是否接受、是否开摄像头
     * @param callback                {@link SdkCallback<AcceptTransferVideoResultInfo>}
     */
    public void acceptTransferVideo(AcceptTransferVideoInfo acceptTransferVideoInfo,
                                    SdkCallback<AcceptTransferVideoResultInfo> callback) {
        request("acceptTransferVideo", callback,
                () -> IHwmCall.getInstance().acceptTransferVideo(acceptTransferVideoInfo));
    }

    /**
     * 点对点呼叫转多方会议
     *
     * @param createConfParam 创会参数
     * @param callback        {@link SdkCallback<CreateConfResult>}
     */
    public void callTransferToConf(CreateConfParam createConfParam, SdkCallback<CreateConfResult> callback) {
        request("callTransferToConf", callback, () -> IHwmCall.getInstance().callTransferToConf(createConfParam));
    }

    /**
     * 点对点呼叫转个人会议ID会议
     *
     * @param createVmrConfParam 创会参数
     * @param callback           {@link SdkCallback<CreateVmrConfResult>}
     */
    public void callTransferToVmrConf(CreateVmrConfParam createVmrConfParam,
                                      SdkCallback<CreateVmrConfResult> callback) {
        request("callTransferToVmrConf", callback,
                () -> IHwmCall.getInstance().callTransferToVmrConf(createVmrConfParam));
    }

    /**
     * The callback is stored under the method name before the native call, so it is in place for
     * the asynchronous result. A non-zero return is an immediate refusal: the entry is removed and
     * onFailed runs on the caller's thread.
     */
    private void request(String key, SdkCallback<?> callback, IntSupplier nativeCall) {
        CallbackManager.getInstance().putCallback(key, callback);
        int result = nativeCall.getAsInt();
        if (result != 0) {
            CallbackManager.getInstance().removeCallback(key);
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }
}
