package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.IConfCallNotifyCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallNotifyCallback;

import java.util.concurrent.CopyOnWriteArrayList;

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
     * 构造函数，向底层注册呼叫通知回调
     *
     * @param cPointer c指针
     */
    public ICall(long cPointer) {
        super(cPointer);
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
}
