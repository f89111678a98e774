/*
 * Reports the call type in effect after a switch, pairing with SwitchCallTypeParamInfo, which
 * names the requested type.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * 通话中切换呼叫类型结果
 */
public class SwitchCallTypeResultInfo {
    /**
     * 切换后的呼叫类型
     */
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public SwitchCallTypeResultInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
