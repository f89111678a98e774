/*
 * Names the call type to switch to during a call; SwitchCallTypeResultInfo reports the type after
 * the switch.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * 通话中切换呼叫类型参数
 */
public class SwitchCallTypeParamInfo {
    /**
     * 目标呼叫类型
     */
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public SwitchCallTypeParamInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
