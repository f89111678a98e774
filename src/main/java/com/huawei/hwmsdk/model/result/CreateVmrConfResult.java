/*
 * Wraps a single CreateConfResult for a personal meeting room conference, storing the reference as
 * given with a chained setter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 创建个人会议ID(VMR)会议结果
 */
public class CreateVmrConfResult {
    /**
     * 创建会议结果
     */
    private CreateConfResult createConfResult;

    public CreateConfResult getCreateConfResult() {
        return createConfResult;
    }

    public CreateVmrConfResult setCreateConfResult(CreateConfResult createConfResult) {
        this.createConfResult = createConfResult;
        return this;
    }
}
