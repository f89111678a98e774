/*
 * Gives every conference-management callback an empty body: connect, end, incoming invitations,
 * list updates, rejoin, no-stream and waiting-room events. An instance can serve as a listener
 * that ignores everything, or as a base whose subclass overrides selected events. No method keeps
 * a field or reads its arguments, so calls may come in any order and null arguments cause no error
 * here.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

/**
 * 实现IHwmConfMgrNotifyCallback接口，可以接收IHwmConfMgrNotifyCallback的回调事件，此类为ConfMgrNotifyCallback重写方法
 */
public class ConfMgrNotifyCallback implements IHwmConfMgrNotifyCallback {
    @Override
    public void onConfConnectedNotify(ConfConnectedInfo confInfo) {}

    @Override
    public void onJoinShareConfParamNotify(JoinShareConfParamInfo joinShareConfParamInfo) {}

    /**
     * The reason code, description and end info are all ignored, so unless this is overridden, the
     * end of a conference triggers no cleanup in this class.
     */
    @Override
    public void onConfEndedNotify(SDKERR reason, String reasonDesc, ConfEndInfo confEndInfo) {}

    @Override
    public void onConfIncommingNotify(ConfIncommingInfo confIncommingInfo) {}

    @Override
    public void onConfIncommingErrorNotify(SDKERR sdkerr, String reasonDes) {}

    @Override
    public void onConfListInfoChanged(ConfListInfo confListParam) {}

    @Override
    public void onAnonyJoinConfLogoutNotify(SDKERR reason, String reasonDesc) {}

    /**
     * noStreamAllSeconds is not read, so an override owns any unit handling or threshold it
     * applies to the value.
     */
    @Override
    public void onConfNoStreamNotify(int noStreamAllSeconds) {}

    /**
     * Rejoin start and rejoin success arrive as separate calls of the same LeaveConfMode type.
     * Both are empty here, so an override that pairs them must track the state itself.
     */
    @Override
    public void onStartReJoinConfNotify(LeaveConfMode mode) {}

    @Override
    public void onReJoinConfSuccessNotify(LeaveConfMode mode) {}

    @Override
    public void onNoStreamLeaveConfNotify() {}

    @Override
    public void onWaitingRoomInfoNotify(WaitingRoomInfo waitingRoomInfo) {}

    @Override
    public void onIsEnterWaitingRoomNotify(boolean isEnter) {}

    @Override
    public void onUploadKeyLogNotify(UploadKeyLogInfo info) {}
}
