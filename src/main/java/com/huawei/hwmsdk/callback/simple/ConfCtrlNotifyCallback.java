/*
 * Gives each method of IHwmConfCtrlNotifyCallback an empty body, so an instance can be registered
 * as is, or subclassed to handle selected conference-control events. No fields exist and no
 * argument is read, so nothing is remembered between calls.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.model.result.RecordNotifyWhenConfEndInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

/**
 * 实现IHwmConfCtrlNotifyCallback接口，可以接收IHwmConfCtrlNotifyCallback的回调事件，此类为ConfCtrlNotifyCallback重写方法
 */
public class ConfCtrlNotifyCallback implements IHwmConfCtrlNotifyCallback {
    @Override
    public void onSwitchRoleNotify(SwitchRoleInfo switchRoleParam) {}

    @Override
    public void onBigVideoUserIdChanged(int userId) {}

    @Override
    public void onInviteShareNotify(boolean isInvite) {}

    /**
     * Both userId and the SDKERR result are dropped, so without an override a failed share answer
     * goes unnoticed.
     */
    @Override
    public void onAnswerShareNotify(int userId, SDKERR result) {}

    @Override
    public void onRecordWhenEndConfNotify(RecordNotifyWhenConfEndInfo infoWhenConfEnd) {}

    @Override
    public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAttendeeInfo) {}

    @Override
    public void onAsynAddAttendeeNotify(SDKERR result, String info) {}
}
