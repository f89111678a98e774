/*
 * Implements IHwmLoginNotifyCallback with empty bodies for login state, kick-out, configuration,
 * push-message, login-error, waiting-room support and VMR-config events. A subclass overrides only
 * the events it handles. No fields exist and no argument is read, so nothing persists between
 * calls.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.UserVmrConfigInfo;

/**
 * 实现IHwmLoginNotifyCallback接口，可以接收IHwmLoginNotifyCallback的回调事件，此类为LoginNotifyCallback重写方法
 */
public class LoginNotifyCallback implements IHwmLoginNotifyCallback {
    /**
     * These final parameter modifiers only stop reassignment inside this body. They are not part
     * of the method signature, so an override may declare the same parameters without final.
     */
    @Override
    public void onLoginStateInfoChanged(final LoginStateInfo stateInfo) {}

    @Override
    public void onKickoutNotify(final KickoutReason reason, String reasonDesc) {}

    @Override
    public void onLoginStatusInfoNotify(final LoginStateInfoExt info) {}

    @Override
    public void onConfigInfoChanged(String meetingConfig) {}

    @Override
    public void onCorpConfigInfoChanged(CorpConfigParam corpConfigParam) {}

    @Override
    public void onPushUserMessageNotify(SDKERR errorNum, PushUserMessageType info) {}

    @Override
    public void onLoginErrorNotify(SDKERR errorNum, String reasonDesc) {}

    @Override
    public void onSupportWaitingRoomChanged(boolean isWaitingRoomSupported) {}

    @Override
    public void onUserVmrConfigInfoChanged(UserVmrConfigInfo vmrConfigInfo) {}
}
