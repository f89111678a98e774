/*
 * Declares the conference-manager notifications an implementation receives, covering a conference
 * from incoming invite through connection, waiting room and rejoin to its end. Every method
 * returns void, so nothing flows back through these calls. Where a failure is reported, it arrives
 * as an SDKERR paired with a text description.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

/**
 * sdk->app 会议通知给应用
 */

public interface IHwmConfMgrNotifyCallback {
    // 来电通知
    void onConfIncommingNotify(ConfIncommingInfo info);
    void onConfIncommingErrorNotify(SDKERR errCode, String error);

    void onConfConnectedNotify(ConfConnectedInfo info);

    /**
     * The end notice carries an SDKERR and a description alongside ConfEndInfo, so the cause can
     * be read together with the conference details.
     */
    void onConfEndedNotify(SDKERR errCode, String errorDesc, ConfEndInfo info);

    void onWaitingRoomInfoNotify(WaitingRoomInfo info);

    void onIsEnterWaitingRoomNotify(boolean isEnter);

    // 加入共享会议参数通知
    void onJoinShareConfParamNotify(JoinShareConfParamInfo info);

    // 会议列表消息通知
    void onConfListInfoChanged(ConfListInfo info);

    // 匿名入会登出通知
    void onAnonyJoinConfLogoutNotify(SDKERR errCode, String reason);

    /**
     * Only an int userId is given, with no info object.
     */
    void onConfNoStreamNotify(int userId);

    /**
     * Both the rejoin start and the rejoin success notices carry a LeaveConfMode, so an
     * implementation can match the two.
     */
    void onStartReJoinConfNotify(LeaveConfMode mode);

    void onNoStreamLeaveConfNotify();

    void onReJoinConfSuccessNotify(LeaveConfMode mode);

    // 上传 keylog 的反馈记录
    void onUploadKeyLogNotify(UploadKeyLogInfo info);
}
