package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;

/**
 * {@link  HwmNativeSDK} 封装native SDK的初始化和释放等操作.
 */
public class HwmNativeSDK {

    /**
     * Created eagerly at class load. Every method here is static native, so this instance holds no
     * state and only gives a uniform getInstance() entry point.
     */
    private static final HwmNativeSDK INSTANCE = new HwmNativeSDK();

    public static HwmNativeSDK getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化SDK
     *
     * @param appInfo AppInfoParam.[入参] 初始化参数配置
     * @return 0 初始化成功,  其它失败.
     */
    public static native int init(AppInfoParam appInfo);

    /**
     * 私有属性初始化SDK
     *
     * @param appInfo AndroidAppInfoParamPrivate.[入参] 初始化参数配置
     * @return 0 初始化成功,  其它失败.
     */
    public static native int initPrivate(AndroidAppInfoParamPrivate appInfo);

    /**
     * 释放sdk
     */
    public static native void release();

    /**
     * 设置SDK日志相关参数
     *
     * @param logParam LogParam.[入参] 配置参数.
     * @return 0 设置成功,  其它失败.
     */
    public static native int setLog(LogParam logParam);


    /**
     * 获取SDK当前版本信息
     *
     * @return String. SDK当前版本
     */
    public static native String getSdkVersion();

    /**
     * 获取登录模块地址标识
     */
    public static native long getLoginApi();

    /**
     * 获取会议管理模块地址标识
     */
    public static native long getConfMgrApi();

    /**
     * 获取设备管理模块地址标识
     */
    public static native long getDeviceMgrApi();

    /**
     * 获取会议状态查询模块地址标识
     */
    public static native long getConfStateApi();

    /**
     * 获取会控模块地址标识
     */
    public static native long getConfCtrlApi();

    /**
     * Returns a long from native code, like the other get...Api methods. The Java side does not
     * interpret the value.
     */
    public static native long getNetworkApi();

    /**
     * Same pattern as the other module getters: a long produced natively and passed through
     * unchanged.
     */
    public static native long getCallApi();

    /**
     * 设置通用事件得的回调
     */
    public static native int setJsonCallback(long msgFunc);

    /**
     * 消息处理
     */
    public static native int sendMsg(int msgId, String msg);

    /**
     * Same long-returning pattern as the other module getters. Nothing on the Java side checks or
     * caches the value.
     */
    public static native long getUtilsApi();
}
