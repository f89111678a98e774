/*
 * Maps each USG configuration item to its server key, a default value and a Chinese label. The
 * default's type follows the item: flags and counts are Integer, addresses and texts are String.
 * Because the default is stored untyped and cast on read, callers must pick the getter that
 * matches the declared type. Localised texts come as CN/EN pairs. A few lower-case keys are not
 * server names and are stored outside the server key space.
 */
package com.huawei.hwmbiz.setting;

/**
 * USG配置项, key: 服务器下发的配置名
 * Items of the USG (corporate) configuration the server sends. Keys under "Device.UICfg" and
 * "Device.NetworkCfg" are kept in the USG cache by prefix; the other server keys are kept only
 * when UsgConfigImpl lists them. Flags come as "1"/"0" and are read as Integer.
 */
public enum UsgConfigItem {
    // 共享是否使用BFCP
    START_SHARE_BFCP("Device.ConfCfg.StartShareBFCP", new DefaultDataModel<Integer>(0), "共享是否使用BFCP"),
    // 是否开启体验会议
    IS_ENABLE_EXPERIENCE_CONF("Device.ConfCfg.EnableExperienceConference", new DefaultDataModel<Integer>(0), "是否开启体验会议"),
    // 体验会议ID, 格式 "<confId>*<password>"
    EXPERIENCE_CONF_ID("Device.UICfg.Conf.ExperienceConferenceID", new DefaultDataModel<String>(""), "体验会议ID"),
    // 体验会议信息(密码已加密)
    EXPERIENCE_CONF_INFO("experience_conf_info", new DefaultDataModel<String>(""), "体验会议信息"),
    // 体验会议次数
    EXPERIENCE_CONF_IIMES("Device.ConfCfg.ExperienceConferenceTimes", new DefaultDataModel<Integer>(0), "体验会议次数"),
    // 啸叫检测
    SCREAM_DETECTION("Device.ConfCfg.ScreamDetection", new DefaultDataModel<Integer>(0), "啸叫检测"),
    // 是否显示历史会议列表
    IS_ENABLE_HISTORY_CONF_LIST("Device.ConfCfg.EnableHistoryConferenceList", new DefaultDataModel<Integer>(0), "是否显示历史会议列表"),
    // 激活申请地址
    ACTIVATION_APPLY_ADDRESS("Device.ActivationCfg.ApplyAddress", new DefaultDataModel<String>(""), "激活申请地址"),
    // 是否允许锁定共享
    IS_LOCK_SHARE_ALLOWED("Device.ConfCfg.LockShareAllowed", new DefaultDataModel<Integer>(0), "是否允许锁定共享"),
    // 会中聊天文字长度限制
    IM_LIMIT_TEXT("Device.IMCfg.TextLimit", new DefaultDataModel<Integer>(0), "会中聊天文字长度限制"),
    // 意见反馈上传地址
    FEEDBACK_TO_OPS_ADDRESS("Device.FeedbackCfg.OpsAddress", new DefaultDataModel<String>(""), "意见反馈上传地址"),
    // 是否上传会议关键日志
    IS_UPLOAD_CONF_KEY_LOG("Device.UICfg.Log.UploadConfKeyLog", new DefaultDataModel<Integer>(0), "是否上传会议关键日志"),
    // 企业是否允许开启摄像头
    IS_CAMERA_ALLOWED("Device.UICfg.Conf.CameraAllowed", new DefaultDataModel<Integer>(-1), "企业是否允许开启摄像头"),
    // 企业是否允许开启麦克风
    IS_MICROPHONE_ALLOWED("Device.UICfg.Conf.MicrophoneAllowed", new DefaultDataModel<Integer>(-1), "企业是否允许开启麦克风"),
    // 是否收集媒体日志
    IS_COLLECT_MEDIA_LOG("Device.UICfg.Log.CollectMediaLog", new DefaultDataModel<Integer>(0), "是否收集媒体日志"),
    // 中文帮助地址
    CHINESE_HELP_URL("Device.UICfg.Help.ChineseUrl", new DefaultDataModel<String>(""), "中文帮助地址"),
    // 其他语言帮助地址
    OTHER_LANGUAGES_HELP_URL("Device.UICfg.Help.OtherLanguagesUrl", new DefaultDataModel<String>(""), "其他语言帮助地址"),
    // 投屏帮助地址
    CAST_HELP_DETAIL_URL("Device.UICfg.Help.CastDetailUrl", new DefaultDataModel<String>(""), "投屏帮助地址"),
    // 外呼显示号码
    OUT_GOING_SHOWNUMBER("Device.UICfg.Call.OutgoingShowNumber", new DefaultDataModel<String>(""), "外呼显示号码"),
    // 互联网服务器地址
    INTERNET_SERVER_ADDRESS("Device.NetworkCfg.InternetServerAddress", new DefaultDataModel<String>(""), "互联网服务器地址"),
    // 中间服务器地址
    MIDDLE_SERVER_ADDRESS("Device.NetworkCfg.MiddleServerAddress", new DefaultDataModel<String>(""), "中间服务器地址"),
    // 免费个人会议资源
    FREE_PERSON_CONF_RESOURCE_CN("Device.UICfg.Free.PersonConfResource.CN", new DefaultDataModel<String>(""), "免费个人会议资源(中文)"),
    /**
     * Each free-resource item comes as a CN and EN pair. The two keys differ only in their last
     * segment, and both default to an empty string.
     */
    FREE_PERSON_CONF_RESOURCE_EN("Device.UICfg.Free.PersonConfResource.EN", new DefaultDataModel<String>(""), "免费个人会议资源(英文)"),
    // 免费企业会议资源
    FREE_ENTERPRISE_CONF_RESOURCE_CN("Device.UICfg.Free.EnterpriseConfResource.CN", new DefaultDataModel<String>(""), "免费企业会议资源(中文)"),
    FREE_ENTERPRISE_CONF_RESOURCE_EN("Device.UICfg.Free.EnterpriseConfResource.EN", new DefaultDataModel<String>(""), "免费企业会议资源(英文)"),
    // 免费个人单场会议时长
    FREE_PERSON_SINGLE_CONF_DURATION_CN("Device.UICfg.Free.PersonSingleConfDuration.CN", new DefaultDataModel<String>(""), "免费个人单场会议时长(中文)"),
    FREE_PERSON_SINGLE_CONF_DURATION_EN("Device.UICfg.Free.PersonSingleConfDuration.EN", new DefaultDataModel<String>(""), "免费个人单场会议时长(英文)"),
    // 免费企业单场会议时长
    FREE_ENTERPRISE_SINGLE_CONF_DURATION_CN("Device.UICfg.Free.EnterpriseSingleConfDuration.CN", new DefaultDataModel<String>(""), "免费企业单场会议时长(中文)"),
    FREE_ENTERPRISE_SINGLE_CONF_DURATION_EN("Device.UICfg.Free.EnterpriseSingleConfDuration.EN", new DefaultDataModel<String>(""), "免费企业单场会议时长(英文)"),
    // 价格地址
    PRICE_ADDRESS_CN("Device.UICfg.Price.Address.CN", new DefaultDataModel<String>(""), "价格地址(中文)"),
    PRICE_ADDRESS_EN("Device.UICfg.Price.Address.EN", new DefaultDataModel<String>(""), "价格地址(英文)"),
    // 企业管理说明
    ENTERPRISE_MANAGEMENT_FIRST_ITEM_CN("Device.UICfg.EnterpriseManagement.FirstItem.CN", new DefaultDataModel<String>(""), "企业管理说明第一项(中文)"),
    /**
     * Items under Device.UICfg, like these, are kept by the USG cache through their prefix. Adding
     * another such item therefore needs no listing in UsgConfigImpl.
     */
    ENTERPRISE_MANAGEMENT_FIRST_ITEM_EN("Device.UICfg.EnterpriseManagement.FirstItem.EN", new DefaultDataModel<String>(""), "企业管理说明第一项(英文)"),
    ENTERPRISE_MANAGEMENT_SECOND_ITEM_CN("Device.UICfg.EnterpriseManagement.SecondItem.CN", new DefaultDataModel<String>(""), "企业管理说明第二项(中文)"),
    ENTERPRISE_MANAGEMENT_SECOND_ITEM_EN("Device.UICfg.EnterpriseManagement.SecondItem.EN", new DefaultDataModel<String>(""), "企业管理说明第二项(英文)"),
    // 会议体验提升说明
    IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_CN("Device.UICfg.ImprovedMeetingExperience.FirstItem.CN", new DefaultDataModel<String>(""), "会议体验提升第一项(中文)"),
    IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_EN("Device.UICfg.ImprovedMeetingExperience.FirstItem.EN", new DefaultDataModel<String>(""), "会议体验提升第一项(英文)"),
    /**
     * The meeting-experience texts run from a first to a third item, each as a CN/EN pair.
     */
    IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_CN("Device.UICfg.ImprovedMeetingExperience.SecondItem.CN", new DefaultDataModel<String>(""), "会议体验提升第二项(中文)"),
    IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_EN("Device.UICfg.ImprovedMeetingExperience.SecondItem.EN", new DefaultDataModel<String>(""), "会议体验提升第二项(英文)"),
    IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_CN("Device.UICfg.ImprovedMeetingExperience.ThirdItem.CN", new DefaultDataModel<String>(""), "会议体验提升第三项(中文)"),
    IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_EN("Device.UICfg.ImprovedMeetingExperience.ThirdItem.EN", new DefaultDataModel<String>(""), "会议体验提升第三项(英文)"),
    // 激活地址
    ACTIVATION_ADDRESS_CN("Device.UICfg.Activation.Address.CN", new DefaultDataModel<String>(""), "激活地址(中国站)"),
    /**
     * This is the international-site counterpart of ACTIVATION_ADDRESS_CN. The pair splits by
     * site, not by language as the other pairs do.
     */
    ACTIVATION_ADDRESS_INT("Device.UICfg.Activation.Address.INT", new DefaultDataModel<String>(""), "激活地址(国际站)"),
    // 激活开关
    ACTIVATION_SWITCH("Device.UICfg.Activation.Switch", new DefaultDataModel<String>(""), "激活开关"),
    // 敏感词列表(存于私有配置)
    SENSITIVE_WORD_LIST("sensitive_word_list", new DefaultDataModel<String>(""), "敏感词列表"),
    // PSTN号码(存于私有配置)
    PSTN_NUMBER("pstn_number", new DefaultDataModel<String>(""), "PSTN号码");

    /**
     * key is the name the server sends and the cache stores the value under.
     */
    private String key;

    /**
     * The raw DefaultDataModel type drops the declared value type at compile time. The getters
     * below therefore cast, and a wrong getter fails only when it is called.
     */
    private DefaultDataModel defaultData;

    private String description;

    /**
     * Each constant passes a key, a default and a Chinese label. No two constants share a key
     * string.
     */
    UsgConfigItem(String key, DefaultDataModel defaultData, String description) {
        this.key = key;
        this.defaultData = defaultData;
        this.description = description;
    }

    /**
     * Returns the server name; for example, IS_CAMERA_ALLOWED gives
     * "Device.UICfg.Conf.CameraAllowed".
     */
    public String getKey() {
        return key;
    }

    /**
     * Use only on items declared with DefaultDataModel<Integer>.
     */
    public int getDefaultInt() {
        // Unboxes an Integer default: 0 for most flags, and -1 for IS_CAMERA_ALLOWED and
        // IS_MICROPHONE_ALLOWED, so a caller can tell the default apart from a server "0". On a
        // String item such as EXPERIENCE_CONF_ID, the cast throws ClassCastException.
        return (int) (defaultData.getDefaultValue());
    }

    /**
     * Use only on items declared with DefaultDataModel<Boolean>; no item has one now.
     */
    public boolean getDefaultBoolean() {
        // Casting an Integer or String default to boolean throws ClassCastException, so this call
        // throws for every current item.
        return (boolean) (defaultData.getDefaultValue());
    }

    /**
     * Use only on items declared with DefaultDataModel<String>.
     */
    public String getDefaultString() {
        // Every String item defaults to "" rather than null, so callers can test the result for
        // emptiness without a null check. On an Integer item such as IM_LIMIT_TEXT, the cast
        // throws ClassCastException.
        return (String) (defaultData.getDefaultValue());
    }
}
