/*
 * Declares login-side notifications: state changes, kickouts, configuration updates, push-message
 * results, login errors, waiting-room support and UserVmrConfigInfo updates. Each returns void.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.UserVmrConfigInfo;

/**
 * sdk->app登录相关回调接口
 *
 */

public interface IHwmLoginNotifyCallback {

    void onLoginStateInfoChanged(LoginStateInfo info);

    void onKickoutNotify(KickoutReason type, String description);

    void onLoginStatusInfoNotify(LoginStateInfoExt info);

    /**
     * Configuration arrives here as a plain String, while the corporate configuration below comes
     * already typed as CorpConfigParam.
     */
    void onConfigInfoChanged(String configInfo);

    void onCorpConfigInfoChanged(CorpConfigParam corpConfigInfo);

    void onPushUserMessageNotify(SDKERR errCode, PushUserMessageType type);

    /**
     * Errors pair an SDKERR code with readable text, as onKickoutNotify pairs its reason with a
     * description.
     */
    void onLoginErrorNotify(SDKERR errCode, String errorDesc);

    void onSupportWaitingRoomChanged(boolean isSupportWaitingRoom);

    void onUserVmrConfigInfoChanged(UserVmrConfigInfo info);
}
