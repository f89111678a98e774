package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

/**
 * Implemented by the host app. The listeners skip every call while no handler is set in
 * BizSdkConfig, so a null handler silently drops list, role, attendee and record updates.
 */
@OpenSdkClass(name = "BizNotificationHandler")
public interface BizNotificationHandler {

    /**
     * 即将开会的列表增加或删除时，更新UI通用方法
     * @param confList 会议列表
     */
    void onConfListChanged(List<ConfBaseInfo> confList);

    /**
     * 自己是否主持人变更时，更新UI通用方法
     * @param isSelfChairMan 自己是否主持人
     */
    void onIsSelfChairManChanged(boolean isSelfChairMan);

    /**
     * 与会者列表变更时，更新UI通用方法
     * @param attendeeList 与会者列表
     */
    void onAttendeeListChanged(List<AttendeeInfo> attendeeList);

    /**
     * 会议录制权限同步接口
     * @param data 会议录制权限变更回调
     */
    void onRecordPermissionChanged(boolean data);

    /**
     * 会议发短信权限同步接口
     * @param data 会议发短信权限变更回调
     */
    void onBookConfSmsPermissionChanged(boolean data);

    /**
     * AI信息会议摘要录制状态，变更时，更新UI通用方法
     * @param state 录制状态
     **/
    void onAIConfRecordStateChanged(int state);

    /**
     * 录制类型同步接口
     * @param type 录制类型
     */
    void onRecordTypeChanged(int type);
}
