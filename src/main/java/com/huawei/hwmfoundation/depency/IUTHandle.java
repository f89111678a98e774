package com.huawei.hwmfoundation.depency;

/**
 * 用户轨迹(UT)上报接口, set by the host app in Foundation.
 */
public interface IUTHandle {
    /**
     * 上报意见反馈提交结果
     *
     * @param feedbackType 反馈类型
     * @param isNeedUploadLog 是否上传日志
     * @param userDesc 用户描述
     * @param hasPic 是否带图片
     * @param phone 联系电话
     * @param throwable 失败原因, null 表示成功
     * @param logSize 日志大小
     * @param obsUrl 日志上传地址
     */
    void addUTSubmitFeedback(int feedbackType, boolean isNeedUploadLog, String userDesc, boolean hasPic,
        String phone, Throwable throwable, long logSize, String obsUrl);

    /**
     * 上报计数事件
     *
     * @param eventName 事件名
     * @param arg 事件参数, 可为 null
     * @param args 其他参数
     */
    void addUTActionCounter(String eventName, String arg, String[] args);

    /**
     * 上报升级包校验结果
     *
     * @param result "success" 或 "fail"
     * @param costTime 下载耗时(ms)
     * @param downloadUrl 下载地址
     * @param fileSize 安装包大小, -1 表示文件不存在
     * @param apkPackageName 安装包的包名
     * @param appPackageName 当前应用的包名
     * @param apkVersionName 安装包的版本名
     * @param appVersionName 当前应用的版本名
     * @param apkTargetSdk 安装包的 targetSdkVersion
     * @param appTargetSdk 当前应用的 targetSdkVersion
     * @param apkMinSdk 安装包的 minSdkVersion, -1 表示未知
     * @param appMinSdk 当前应用的 minSdkVersion, -1 表示未知
     */
    void addUTUpgradeVerify(String result, String costTime, String downloadUrl, long fileSize,
        String apkPackageName, String appPackageName, String apkVersionName, String appVersionName,
        int apkTargetSdk, int appTargetSdk, int apkMinSdk, int appMinSdk);

    /**
     * 上报隐私声明签署上传结果
     *
     * @param signStatus 是否同意
     * @param version 隐私声明版本
     * @param language 语言
     * @param result "success" 或 "fail"
     */
    void addUTUploadPrivacySign(boolean signStatus, String version, String language, String result);

    /**
     * 上报网络检测结果
     *
     * @param entrance 检测入口
     * @param confId 会议ID
     * @param result 检测结果
     * @param currentState 当前检测阶段
     * @param averageDelay 平均时延
     * @param maxDelay 最大时延
     * @param minDelay 最小时延
     * @param discard 丢包
     */
    void addUTNetworkDetect(int entrance, String confId, String result, int currentState, int averageDelay,
        int maxDelay, int minDelay, int discard);

    /**
     * 上报加入数据会议结果
     *
     * @param result 结果
     */
    void addUTJoinDataConf(String result);

    /**
     * 上报数据会议状态
     *
     * @param confId 会议ID
     * @param stateType 状态类型
     * @param result 0 成功, 1 失败
     * @param errorCode 错误码
     */
    void addUTDataConfState(String confId, int stateType, int result, int errorCode);
}
