/*
 * Wraps a CreateConfParam with the virtual meeting room ID and its ID type, so a personal-room
 * conference reuses the ordinary create options instead of repeating them; every setter returns
 * this for chaining.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VmrIdType;

/**
 * 快速创建个人会议ID(VMR)会议参数
 */
public class CreateVmrConfParam {
    /**
     * 创会参数
     */
    private CreateConfParam createConfParam;

    /**
     * 虚拟会议室ID
     */
    private String vmrId;

    /**
     * 会议ID类型
     */
    private VmrIdType vmrIdType;

    public CreateConfParam getCreateConfParam() {
        return createConfParam;
    }

    /**
     * Stores the reference as given, so later changes to that CreateConfParam object show through
     * this one.
     */
    public CreateVmrConfParam setCreateConfParam(CreateConfParam createConfParam) {
        this.createConfParam = createConfParam;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public CreateVmrConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    public CreateVmrConfParam setVmrIdType(VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
        return this;
    }
}
