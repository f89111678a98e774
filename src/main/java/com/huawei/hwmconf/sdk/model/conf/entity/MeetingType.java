package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Media of a conference to book or edit. The id equals the value of
 * com.huawei.hwmsdk.enums.ConfMediaType.
 */
@OpenSdkClass(name = "MeetingType")
public enum MeetingType {
    /**
     * 音频会议
     */
    CONF_AUDIO(0, "音频会议"),

    /**
     * 视频会议
     */
    CONF_VIDEO(1, "视频会议");

    private final int id;
    private final String description;

    MeetingType(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
