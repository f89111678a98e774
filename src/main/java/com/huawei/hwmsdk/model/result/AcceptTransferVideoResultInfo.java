/*
 * Reports the call type after an audio-to-video invitation is accepted, held in one enum field
 * with a chained setter.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * 接受视频邀请结果
 */
public class AcceptTransferVideoResultInfo {
    /**
     * 转换后的呼叫类型
     */
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public AcceptTransferVideoResultInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
