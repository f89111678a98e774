/*
 * Reports which call type an accepted call ended up with, held in one enum field that is null
 * until set.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * 接听呼叫结果
 */
public class AcceptCallResultInfo {
    /**
     * 呼叫类型
     */
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public AcceptCallResultInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
