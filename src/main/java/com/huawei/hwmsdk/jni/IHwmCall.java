package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;

/**
 * {@link  IHwmCall} Call管理接口.
 */

public class IHwmCall {

    /**
     * Created eagerly at class load. Unlike HwmSDK, every method here is an instance native
     * method, so calls must go through an object, normally this one. The class has no Java fields.
     * Each query (isInCall, getPeerInfo and so on) reads native state on every call, with nothing
     * cached here.
     */
    private static final IHwmCall INSTANCE = new IHwmCall();

    /**
     * Always returns the same instance. Int-returning calls use 0 for success and any other value
     * as an error code. The String getters return whatever native code produces, and no parsing
     * happens on the Java side.
     */
    public static IHwmCall getInstance() {
        return INSTANCE;
    }

    /**
     * 设置CALL操作结果通知回调
     *
     * @param callResultCallback （HWMCallResultCallback）.[入参] CALL操作结果通知回调地址.
     */
    public native void setCallResultCallback(long callResultCallback);

    /**
     * 设置CALL状态通知回调
     *
     * @param callBackPtr （MsgCallBack）.[入参] CALL状态通知回调地址.
     */
    public native void setCallNotifyCallback(long callBackPtr);


    /**
     * 发起 呼叫
     *
     * @param startCallInfo （StartCallInfo）.[入参]发起呼叫的信息.
     * @return int 0:成功,其他:失败 error code.
     */
    public native int startCall(StartCallInfo startCallInfo);

    /**
     * 接受来电
     *
     * @param acceptCallInfo （AcceptCallInfo）.[入参]接受呼叫的信息.
     * @return int 0:成功,其他:失败 error code.
     */
    public native int acceptCall(AcceptCallInfo acceptCallInfo);

    /**
     * 挂断电话
     *
     * @return int 0:成功,其他:失败 error code.
     */
    public native int endCall();


    /**
     * 视频通话中切换呼叫模式
     *
     * @param switchCallInfo （SwitchCallTypeParamInfo）.[入参]通话中切换呼叫模式参数值.
     * @return （int）. 0:成功,其他:失败 error code.
     */
    public native int switchCallType(SwitchCallTypeParamInfo switchCallInfo);

    /**
     * 接受视频邀请
     *
     * @param acceptTransferVideoInfo （AcceptTransferVideoInfo）.[入参]接受视频邀请参数值.
     * @return ( int）. 0:成功,其他:失败 error code.
     */
    public native int acceptTransferVideo(AcceptTransferVideoInfo acceptTransferVideoInfo);

    /**
     * 点对点转多方会议
     *
     * @param createConfParam (CreateConfParam）.[入参]创建会议参数值.
     * @return （int）. 0:成功,其他:失败 error code.
     */
    public native int callTransferToConf(CreateConfParam createConfParam);

    /**
     * 点对点转多方VMR会议
     *
     * @param createVmrConfParam （CreateVmrConfParam）.[入参]创建VMR会议参数值.
     * @return （int）. 0:成功,其他:失败 error code.
     */
    public native int callTransferToVmrConf(CreateVmrConfParam createVmrConfParam);

    /**
     * 是否在点对点过程中(包含呼出振铃,呼入响铃,通话中等状态)
     *
     * @return （boolean）. true:点对点中 ,false:未在点对点中.
     */
    public native boolean isInCall();

    /**
     * 当前通话是否是视频呼叫
     *
     * @return （boolean）.true :视频呼叫, false: 音频呼叫.
     */
    public native boolean isVideoCall();

    /**
     * 通话是否已经连接到对端
     *
     * @return （boolean）. true:连通,false:不通.
     */
    public native boolean isCallConnected();

    /**
     * 是否是CTD呼叫
     *
     * @return （boolean）. true:是CTD呼叫, false:不是CTD呼叫.
     */
    public native boolean isCTDCall();

    /**
     * 获取呼叫号码信息
     *
     * @return （String）. 获取呼叫号码信息.
     */
    public native String getCallInfo();

    /**
     * 获取当前通话的对端信息
     *
     * @return （String）. 当前通话的对端信息.
     */
    public native String getPeerInfo();
}
