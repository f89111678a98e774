package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.RecordNotifyWhenConfEndInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

/**
 * sdk->app会控相关接口
 */
public interface IHwmConfCtrlNotifyCallback {
    // 更新用户角色通知
    void onSwitchRoleNotify(SwitchRoleInfo info);

    // 主视频位置改变通知
    void onBigVideoUserIdChanged(int userId);

    // 邀请成员共享通知
    void onInviteShareNotify(boolean bInvited);

    // 请求共享结果通知
    void onAnswerShareNotify(int result, SDKERR code);

    // 会议结束时录制通知
    void onRecordWhenEndConfNotify(RecordNotifyWhenConfEndInfo info);

    // 旁听人数改变通知
    void onAudienceInfoSizeChanged(ShowAudienceSizeInfo info);

    // 异步添加与会者返回通知
    void onAsynAddAttendeeNotify(SDKERR result, String invalidNumber);
}
