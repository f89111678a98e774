package com.huawei.hwmbiz.setting.api;

import com.huawei.hwmfoundation.hook.api.ClearableApi;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;

public interface PrivateConfigApi extends ClearableApi {

    /**
     * 删除私有配置
     *
     * @return Observable
     */
    Observable<Boolean> deletePrivateConfig();

    /**
     * 获取自动收集日志开关开启状态
     *
     * @return Observable
     */
    Observable<Boolean> canAutoCollectLog();

    /**
     * 获取是否自动收集日志
     *
     * @return Observable
     */
    Observable<Boolean> isAutoCollectLog();

    /**
     * 获取是否是服务器下发的自动收集日志开关
     *
     * @return Observable
     */
    Observable<Boolean> hasServerCollectedLog();

    /**
     * 设置是否是服务器下发的自动收集日志开关
     *
     * @param status 是否服务器下发
     * @return Observable
     */
    Observable<Boolean> setHasServerCollectedLog(boolean status);

    /**
     * 根据arraycode设置配置
     *
     * @param paramJsonArray 配置数组
     * @return Observable
     */
    Observable<Boolean> setConfigArray(JSONArray paramJsonArray);

    /**
     * 获取震动权限
     *
     * @return Observable
     */
    Observable<Boolean> isOpenShock();

    /**
     * 设置震动
     *
     * @param openShock 是否震动
     * @return Observable
     */
    Observable<Boolean> setOpenShock(boolean openShock);

    /**
     * 获取来电铃声
     *
     * @return Observable
     */
    Observable<Boolean> isCallCommingRing();

    /**
     * 设置来电铃声
     *
     * @param callCommingRing 是否响铃
     * @return Observable
     */
    Observable<Boolean> setCallCommingRing(boolean callCommingRing);

    /**
     * 设置来电震动与铃声
     *
     * @param openShock 是否震动
     * @param isMove 是否响铃
     * @return Observable
     */
    Observable<Boolean> setCallComingVibrateAndRing(boolean openShock, boolean isMove);

    /**
     * 获取回呼号码列表
     *
     * @return Observable
     */
    Observable<List<String>> getCallbackNumberList();

    /**
     * 设置回呼号码列表
     *
     * @param callbackNumberList 回呼号码列表
     * @return Observable
     */
    Observable<Boolean> setCallbackNumberList(List<String> callbackNumberList);

    /**
     * 获取入会自动接听呼叫开关值
     *
     * @return Observable
     */
    Observable<Boolean> isAutoAccept();

    /**
     * 设置入会自动接听呼叫开关值
     *
     * @param autoAccept 呼叫开关值
     * @return Observable
     */
    Observable<Boolean> setAutoAccept(boolean autoAccept);

    /**
     * 获取啸叫自动静音
     *
     * @return Observable
     */
    Observable<Boolean> isHowlAutoMute();

    /**
     * 设置啸叫自动静音
     *
     * @param status 是否开启
     * @return Observable
     */
    Observable<Boolean> setHowlAutoMute(boolean status);

    /**
     * 获取高清分辨率值
     *
     * @return Observable
     */
    Observable<Boolean> isHighResolution();

    /**
     * 设置高清分辨率值
     *
     * @param isHighResolution 分辨率
     * @return Observable
     */
    Observable<Boolean> setHighResolution(boolean isHighResolution);

    /**
     * 设置自启动跳过次数
     *
     * @param skipTimes 次数
     * @return Observable
     */
    Observable<Boolean> setAutoStartSkipTimes(int skipTimes);

    /**
     * 获取自启动跳过次数
     *
     * @return Observable
     */
    Observable<Integer> getAutoStartSkipTimes();

    /**
     * 返回白名单设置状态
     *
     * @return Observable
     */
    Observable<Boolean> ifHasSetAutoStart();

    /**
     * 设置白名单设置状态
     *
     * @param ifSet boolean
     * @return Observable
     */
    Observable<Boolean> setAutoStart(boolean ifSet);

    /**
     * 返回是否显示提示自启设置提示框
     *
     * @return Observable
     */
    Observable<Boolean> ifShowAutoStartTip();

    /**
     * 返回是否收到新消息提醒
     *
     * @return Observable
     */
    Observable<Boolean> isReceiveNewMessageRemind();

    /**
     * 设置是否接受新消息提醒
     *
     * @param flag boolean
     * @return Observable
     */
    Observable<Boolean> setReceiveNewMessageRemind(boolean flag);

    /**
     * 获取是否有录音权限
     *
     * @return Observable
     */
    Observable<Boolean> hasRecordPermission();

    /**
     * 设置录音权限
     *
     * @param hasPermission 是否有权限
     * @return Observable
     */
    Observable<Boolean> setRecordPermission(Boolean hasPermission);

    /**
     * 全局配置中摄像头
     *
     * @return Observable
     */
    @Deprecated
    Observable<Boolean> setIsTurnOnCamera(int isTurnOnCamera);

    /**
     * 全局配置中摄像头
     *
     * @return Observable
     */
    Observable<Integer> getIsTurnOnCamera();

    /**
     * 全局配置中麦克风
     *
     * @return Observable
     */
    @Deprecated
    Observable<Boolean> setIsTurnOnMic(int isTurnOnMic);

    /**
     * 全局配置中麦克风
     *
     * @return Observable
     */
    Observable<Integer> getIsTurnOnMic();

    /**
     * 获取美颜开关
     *
     * @return Observable
     */
    Observable<Boolean> isOpenBeauty();

    /**
     * 设置美颜值
     *
     * @param isOpenBeauty 美颜开关值
     * @return Observable
     */
    Observable<Boolean> setOpenBeauty(boolean isOpenBeauty);

    /**
     * 获取邮件提醒开关值
     *
     * @return Observable
     */
    Observable<Boolean> isMailNotify();

    /**
     * 设置邮件通知的开关
     *
     * @param isMailNotify 开关值
     * @return Observable
     */
    Observable<Boolean> setMailNotify(boolean isMailNotify);

    /**
     * 获取邮件日历
     *
     * @return Observable
     */
    Observable<Boolean> isEmailCalendar();

    /**
     * 设置邮件日历
     *
     * @param isEmailCalendar 开关值
     * @return Observable
     */
    Observable<Boolean> setEmailCalendar(boolean isEmailCalendar);

    /**
     * 获取短信通知的开关值
     *
     * @return Observable
     */
    Observable<Boolean> isSMSNotify();

    /**
     * 设置短信通知的开关
     *
     * @param isSmsNotify 开关值
     * @return Observable
     */
    Observable<Boolean> setSMSNotify(boolean isSmsNotify);

    /**
     * 获取短信权限
     *
     * @return Observable
     */
    Observable<Boolean> hasSmsPermission();

    /**
     * 同步获取短信权限
     *
     * @return Boolean
     */
    Boolean hasSmsPermissionSync();

    /**
     * 设置短信权限
     *
     * @param hasSmsPermission 是否有权限
     * @return Observable
     */
    Observable<Boolean> setSmsPermission(Boolean hasSmsPermission);

    /**
     * 获取用个人ID创会开关的值
     *
     * @return Observable
     */
    Observable<Boolean> isUsePersonalIdCreateConf();

    /**
     * 设置个人ID创会开关的值
     *
     * @param isUsePersonalId 个人ID创会开关的值
     * @return Observable
     */
    Observable<Boolean> setUsePersonalIdCreateConf(boolean isUsePersonalId);

    /**
     * 获取用VMR固定号码创会开关的值
     *
     * @return Observable
     */
    Observable<Boolean> isUseVmrFixedIdCreateConf();

    /**
     * 设置用VMR固定号码创会开关的值
     *
     * @param isUseVmrFixedId 固定VMR号码创会开关的值
     * @return Observable
     */
    Observable<Boolean> setUseVmrFixedIdCreateConf(boolean isUseVmrFixedId);

    /**
     * 获取用VMR创会开关的值
     *
     * @return Observable
     */
    Observable<Boolean> isUseVmrResourceCreateConf();

    /**
     * 设置用VMR创会开关的值
     *
     * @param isUseVmrResourceId 用VMR创会开关的值
     * @return Observable
     */
    Observable<Boolean> setUseVmrResourceCreateConf(boolean isUseVmrResourceId);

    /**
     * 获取用个人ID召开预约会议开关的值
     *
     * @return Observable
     */
    Observable<Boolean> isUsePersonalIdBookConf();

    /**
     * 设置个人ID召开预约会议开关的值
     *
     * @param isUsePersonalId 个人ID召开预约会议开关的值
     * @return Observable
     */
    Observable<Boolean> setUsePersonalIdBookConf(boolean isUsePersonalId);

    /**
     * 获取用VMR固定号召开预约会议开关的值
     *
     * @return Observable
     */
    Observable<Boolean> isUseVmrFixedIdBookConf();

    /**
     * 设置用VMR固定号召开预约会议开关的值
     *
     * @param isUseVmrId 用VMR固定号召开预约会议开关的值
     * @return Observable
     */
    Observable<Boolean> setUseVmrFixedIdBookConf(boolean isUseVmrId);

    /**
     * 获取用VMR召开预约会议开关的值
     *
     * @return Observable
     */
    Observable<Boolean> isUseVmrResourceBookConf();

    /**
     * 设置用VMR召开预约会议开关的值
     *
     * @param isUseVmrResourceId 用VMR召开预约会议开关的值
     * @return Observable
     */
    Observable<Boolean> setUseVmrResourceBookConf(boolean isUseVmrResourceId);

    /**
     * 获取用VMR固定号码时指定的VMR号码
     *
     * @return Observable
     */
    Observable<String> getSelectedVmrIdCreateConf();

    /**
     * 获取用VMR固定号召开预约会议时指定的VMR号码
     *
     * @return Observable
     */
    Observable<String> getSelectedVmrIdBookConf();

    /**
     * 设置用VMR固定号码时指定的VMR号码
     *
     * @param vmrId 所选的vmr ID号码
     * @return Observable
     */
    Observable<Boolean> setSelectedVmrIdCreateConf(String vmrId);

    /**
     * 设置用VMR固定号码召开预约会议时指定的VMR号码
     *
     * @param vmrId 所选的vmr ID号码
     * @return Observable
     */
    Observable<Boolean> setSelectedVmrIdBookConf(String vmrId);

    /**
     * 获取是否要打开本地镜像
     *
     * @return Observable
     */
    Observable<Boolean> isOpenMirror();

    /**
     * 设置是否要打开本地镜像
     *
     * @param openMirror true 开启，false关闭
     * @return Observable
     */
    Observable<Boolean> setOpenMirror(boolean openMirror);
}
