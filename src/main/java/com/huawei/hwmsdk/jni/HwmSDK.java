package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;

/**
 * {@link  HwmSDK} 封装native SDK的初始化和释放等操作.
 */
public class HwmSDK {

    /**
     * Created eagerly at class load. All methods are static native, so this object holds no state
     * and exists only for getInstance().
     */
    private static final HwmSDK INSTANCE = new HwmSDK();

    public static HwmSDK getInstance() {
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
     * 获取网络模块地址标识
     */
    public static native long getNetworkApi();

    /**
     * 获取点对点呼叫模块地址标识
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
     * Returns a long from native code, like the other get...Api methods. Java neither checks nor
     * caches it.
     */
    public static native long getUtilsApi();
}
