/*
 * Lists the locally stored settings, each with a storage key, a typed default and a description.
 * Callers read a default through the getter that matches the type the constant was built with. All
 * defaults are computed once, when the enum class is first initialized. Two of them come from the
 * device at that moment: high-resolution-first follows the native hardware-encoder capability, and
 * beauty is on only when the device performance level equals 2. Those two values do not change
 * afterwards, even if the device state does.
 */
package com.huawei.hwmbiz.setting;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.HardwareAccelerateCap;

/**
 * 参数必填，key:存储的属性名
 */
public enum DBConfigItem {
    //来电振动开关
    IS_OPEN_SHOCK("isOpenShock", new DefaultDataModel<Boolean>(false), "来电振动开关"),
    //来电铃声开关
    IS_CALL_COMMING_RING("isCallCommingRing", new DefaultDataModel<Boolean>(true), "来电铃声开关"),
    //自动接听开关
    IS_AUTO_ACCEPT("isAutoAcceptConf", new DefaultDataModel<Boolean>(false), "自动接听开关"),
    //啸叫自动静音开关
    IS_HOWL_AUTO_MUTE("enableDeviceHowlDetection", new DefaultDataModel<Boolean>(true), "啸叫自动静音开关"),
    //高清视频优先
    IS_HIGH_RESOLUTION_FIRST("HighResolutionFirstV1", new DefaultDataModel<Boolean>(isSupportHardwareAccelerate()), "高清视频优先"),
    //自动收集日志授权（企业级），默认允许
    IS_AUTO_COLLECTION_LOG("is_auto_collection_log", new DefaultDataModel<Boolean>(true), "自动收集日志授权（企业级）"),
    //自动收集日志授权（用户级），默认允许
    IS_AUTO_COLLECTION_LOG_USER("is_auto_collection_log_user", new DefaultDataModel<Boolean>(true), "自动收集日志授权（用户级）"),
    // 服务器是否收集过日志
    HAS_SERVER_COLLECTED_LOG("has_server_collected_log", new DefaultDataModel<Boolean>(true), "服务器是否收集过日志"),
    // 自动收集日志之点击跳过的次数
    AUTO_START_SKIP_TIMES("auto_start_skip_times", new DefaultDataModel<Integer>(0), ""),
    // 用户是否已经设置过自动收集日志
    HAS_AUTO_START_SET("has_auto_start_set", new DefaultDataModel<Boolean>(false), ""),
    //手机端收到新消息是否推送提醒开关
    IS_RECEIVE_MOBILE_MESSAGE("is_receive_mobile_message", new DefaultDataModel<Boolean>(true), "移动端收到新消息时是否推送提醒开关"),
    //是否显示试用版升级框
    IS_SHOW_TRIAL_VERSION_DIALOG("is_show_trial_version_dialog", new DefaultDataModel<Boolean>(true), "是否显示试用版升级框"),
    //是否显示HiCar的安全提示页面
    IS_SHOW_SAFETY_NOTICE("is_show_safety_notice", new DefaultDataModel<Boolean>(true), "是否显示HiCar的安全提示页面"),
    // 呼叫类型
    CALL_TYPE("callType", new DefaultDataModel<Integer>(0), "呼叫类型"),
    // 回呼号码
    CALLBACK_NUMBER("callBackNum", new DefaultDataModel<String>(""), "回呼号码"),
    // 回呼号码所属国家
    CALLBACK_COUNTRY("country", new DefaultDataModel<String>(""), "回呼号码所属国家"),
    // 回呼号码列表
    CALLBACK_NUMBER_LIST("callBackNumList", new DefaultDataModel<String>(""), "回呼号码列表"),

    //VMR会议密码开关
    IS_OPEN_VMR_PWD("is_open_vmr_pwd", new DefaultDataModel<Boolean>(true), "VMR会议是否开启密码"),

    // 帐号是否开启了录制权限
    HAS_OPEN_RECORD_CONF_PERMISSION("has_open_record_conf_permission", new DefaultDataModel<Boolean>(true), "帐号是否开启了录制权限"),

    // 入会前是否开启摄像头
    IS_TURN_ON_CAMERA("is_turn_on_camera", new DefaultDataModel<Integer>(-1), "入会是否开启摄像头"),
    // 入会前是否开启麦克风
    IS_TURN_ON_MIC("is_turn_on_mic", new DefaultDataModel<Integer>(-1), "入会是否开启麦克风"),
    // 美颜是否开启
    IS_OPEN_BEAUTY("is_open_beauty_v1", new DefaultDataModel<Boolean>(DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(Utils.getApp()) == 2), "是否开启美颜"),
    // 邮件通知是否开启
    IS_MAIL_NOTIFY("is_mail_notify", new DefaultDataModel<Boolean>(true), "是否开启邮件通知"),
    // 邮件日历是否开启
    IS_EMAIL_CALENDAR("is_email_calendar", new DefaultDataModel<Boolean>(true), "是否开启邮件日历"),
    // 短信通知是否开启
    IS_SMS_NOTIFY("is_sms_notify", new DefaultDataModel<Boolean>(true), "是否开启短信通知"),
    // 企业是否有发送短信通知权限
    IS_SMS_PERMISSION("is_sms_permission", new DefaultDataModel<Boolean>(true), "企业是否有发送短信通知权限"),
    // 创建会议是否使用个人会议ID
    IS_USE_PERSONAL_ID_CREATE_CONF("is_use_personal_id_create_conf", new DefaultDataModel<Boolean>(false), "创建会议是否使用个人会议ID"),
    // 创建会议是否使用VMR固定会议ID
    IS_USE_VMR_ID_CREATE_CONF("is_use_vmr_id_create_conf", new DefaultDataModel<Boolean>(false), "创建会议是否使用VMR固定会议ID"),
    // 创建会议是否启用云会议室资源
    IS_USE_VMR_RESOURCE_CREATE_CONF("is_use_vmr_resource_create_conf", new DefaultDataModel<Boolean>(false), "创建会议是否启用云会议室资源"),
    // 预约会议是否使用个人会议ID
    IS_USE_PERSONAL_ID_BOOK_CONF("is_use_personal_id_book_conf", new DefaultDataModel<Boolean>(false), "预约会议是否使用个人会议ID"),
    // 预约会议是否使用VMR固定会议ID
    IS_USE_VMR_ID_BOOK_CONF("is_use_vmr_id_book_conf", new DefaultDataModel<Boolean>(false), "预约会议是否使用VMR固定会议ID"),
    // 预约会议是否启用云会议室资源
    IS_USE_VMR_RESOURCE_BOOK_CONF("is_use_vmr_resource_book_conf", new DefaultDataModel<Boolean>(false), "预约会议是否启用云会议室资源"),
    // 创建会议选择的云会议室固定id
    VMR_ID_CREATE_CONF("vmr_id_create_conf", new DefaultDataModel<String>(""), "创建会议选择的云会议室固定id"),
    // 预约会议选择的云会议室固定id
    VMR_ID_BOOK_CONF("vmr_id_book_conf", new DefaultDataModel<String>(""), "预约会议选择的云会议室固定id"),
    // 镜像开关是否打开
    IS_OPEN_MIRROR("is_open_mirror", new DefaultDataModel<Boolean>(true), "是否打开镜像开关");

    /**
     * Name under which the setting's value is stored, such as isOpenShock for IS_OPEN_SHOCK. Keys
     * differ from the constant names, so look them up here rather than deriving them.
     */
    private String key;
    /**
     * Raw DefaultDataModel, so the element type is erased and each typed getter below has to cast.
     * The getter used must match the type each constant was built with.
     */
    private DefaultDataModel defaultData;
    /**
     * Human-readable label; it is empty for AUTO_START_SKIP_TIMES and HAS_AUTO_START_SET.
     */
    private String description;

    DBConfigItem(String key, DefaultDataModel defaultData, String description) {
        this.key = key;
        this.defaultData = defaultData;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    /**
     * Casts through Integer unboxing, so it works only for constants built with
     * DefaultDataModel<Integer>, such as CALL_TYPE (0) or IS_TURN_ON_CAMERA (-1). On a Boolean
     * item like IS_OPEN_SHOCK it throws ClassCastException, and a null default throws
     * NullPointerException.
     */
    public int getDefaultInt() {
        return (int) (defaultData.getDefaultValue());
    }

    /**
     * The same rule applies to Boolean items: IS_CALL_COMMING_RING gives true, while CALL_TYPE
     * would throw ClassCastException.
     */
    public boolean getDefaultBoolean() {
        return (boolean) (defaultData.getDefaultValue());
    }

    /**
     * Meant for String items such as CALLBACK_NUMBER, whose default is the empty string.
     */
    public String getDefaultString() {
        return (String) (defaultData.getDefaultValue());
    }

    // 设备是否支持硬件加速
    private static boolean isSupportHardwareAccelerate() {
        // Runs while the enum constants are built, so the native capability query happens once, at
        // class initialization, and its answer fixes the HIGH_RESOLUTION_FIRST default from then
        // on.
        HardwareAccelerateCap hardwareAccelerateCap = NativeSDK.getDeviceMgrApi().getHardwareAccelerateCapInfo();
        // A null capability object counts as unsupported. Either null or a present object
        // reporting no hardware encoder gives false, which makes high-resolution-first default to
        // off.
        if (hardwareAccelerateCap != null && hardwareAccelerateCap.getIsSupportHardwareEncoder()) {
            return true;
        } else {
            return false;
        }
    }
}
