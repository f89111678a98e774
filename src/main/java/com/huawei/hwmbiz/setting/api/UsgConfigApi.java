package com.huawei.hwmbiz.setting.api;

import android.content.Context;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server-delivered USG configuration. dealWithUsgConfig takes the whole server response object,
 * while setUSGConfigArray takes only a config array. Free resource counts and free meeting
 * durations come back as String, so callers have to parse them and handle text that is not a
 * number. isLockShareAllowed returns Integer despite its is prefix. getPriceAddress is the only
 * method here that needs a Context. The deprecated camera and microphone getters come in two
 * forms, Integer and Boolean, and stay in the interface for existing callers.
 */
public interface UsgConfigApi extends UnClearableApi {
    /**
     * 最上层处理从USG接口获取的数据
     *
     * @param jsonObject 服务器返回配置信息
     * @return Observable
     */
    Observable<Boolean> dealWithUsgConfig(JSONObject jsonObject);

    /**
     * 根据arraycode设置配置
     *
     * @param paramJsonArray paramJsonArray
     * @return Observable
     */
    Observable<Boolean> setUSGConfigArray(JSONArray paramJsonArray);

    /**
     * 中文模式下获取帮助文档地址的接口
     */
    Observable<String> getChineseHelpUrl();

    /**
     * 非中文模式下获取帮助文档地址的接口
     */
    Observable<String> getOtherLanguageHelpUrl();

    /**
     * 获取客户端媒体跟踪日志是否上传的开关
     */
    Observable<Integer> getMediaTraceLogUpload();

    /**
     * 获取呼出号码
     */
    Observable<String> getOutgoingShowNumber();

    /**
     * 获取配置项中的激活地址
     */
    Observable<String> getActivationApplyAddr();

    /**
     * 锁定共享权限按钮是否显示
     *
     * @return isLockShareAllowed
     */
    Observable<Integer> isLockShareAllowed();

    /**
     * 获取对外的server地址
     */
    Observable<String> getInternetServer();

    /**
     * 获取对内的server地址
     */
    Observable<String> getMiddleServer();

    /**
     * 获取使用投屏帮助文档详解地址
     *
     * @return Observable
     */
    Observable<String> getCastHelpDetailUrl();

    /**
     * 获取即时消息文本输入限制
     *
     * @return Observable
     */
    Observable<Integer> getImTextLimit();

    /**
     * 获取运维消息上报地址
     *
     * @return Observable
     */
    Observable<String> getOpsAddress();

    /**
     * 从全局配置中获取个人版免费创会资源数
     *
     * @return Observable
     */
    Observable<String> getFreePersonConfResources();

    /**
     * 从全局配置中获取企业版免费创会资源数
     *
     * @return Observable
     */
    Observable<String> getFreeEnterpriseConfResources();

    /**
     * 从全局配置中获取个人版单次免费会议时长
     *
     * @return Observable
     */
    Observable<String> getFreePersonSingleConfDuration();

    /**
     * 从全局配置中获取企业版单次免费会议时长
     *
     * @return Observable
     */
    Observable<String> getFreeEnterpriseSingleConfDuration();

    /**
     * 获取价格Url
     *
     * @param context Context
     * @return Observable
     */
    Observable<String> getPriceAddress(Context context);

    /**
     * 从全局配置中获取企业管理事项
     *
     * @return Observable
     */
    Observable<List<String>> getEnterpriseManagementItems();

    /**
     * 获取改善会议体验的选项
     *
     * @return Observable
     */
    Observable<List<String>> getImprovedMeetingExperienceItems();

    /**
     * 获取激活地址
     *
     * @return Observable
     */
    Observable<String> getActivationAddress();

    /**
     * 营销激活码页面入口开关
     *
     * @return Observable
     */
    Observable<String> getActivationSwitch();

    /**
     * 是否上传会议关键日志
     *
     * @return Observable
     */
    Observable<Boolean> isUploadConfKeyLog();

    /**
     * 敏感词配置信息
     *
     * @return Observable
     */
    Observable<String> getSensitiveWordConfig();

    /**
     * 设置敏感词配置信息
     *
     * @param sensitiveWordConfig 敏感词配置信息
     * @return Observable
     */
    Observable<Boolean> setSensitiveWordConfig(String sensitiveWordConfig);

    /**
     * 是否允许打开麦克风
     *
     * @return Observable
     */
    @Deprecated
    Observable<Integer> getIsMicrophoneAllowed();

    /**
     * 从全局配置中获取摄像头开关
     *
     * @return Observable
     */
    @Deprecated
    Observable<Integer> getIsCameraAllowed();

    /**
     * 从全局配置中获取摄像头开关
     *
     * @return Observable
     */
    @Deprecated
    Observable<Boolean> getCameraSwitch();

    /**
     * 是否允许打开麦克风
     *
     * @return Observable
     */
    @Deprecated
    Observable<Boolean> getMicSwitch();

    /**
     * 获取usg配置里面pstn号码
     *
     * @return Observable
     */
    Observable<String> getPstnNumber();

    /**
     * 更新本地缓存usg配置里面pstn号码
     *
     * @param pstn pstn 号码
     * @return Observable
     */
    Observable<Boolean> setPstnNumber(String pstn);
}
