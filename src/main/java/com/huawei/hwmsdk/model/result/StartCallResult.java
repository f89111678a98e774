/*
 * Reports the call type chosen when a call starts, as one enum that is null until set.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * 发起呼叫结果
 */
public class StartCallResult {
    /**
     * 呼叫类型
     */
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public StartCallResult setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
