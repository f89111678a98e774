/*
 * Wraps a ModifyConfParam with the virtual meeting room ID and ID type, as the modify-side
 * counterpart of CreateVmrConfParam; each setter returns this for chaining.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VmrIdType;

/**
 * 个人会议ID(VMR)会议修改参数
 */
public class ModifyVmrConfParam {
    /**
     * 会议修改参数
     */
    private ModifyConfParam modifyConfParam;

    /**
     * 虚拟会议室ID
     */
    private String vmrId;

    /**
     * 会议ID类型
     */
    private VmrIdType vmrIdType;

    public ModifyConfParam getModifyConfParam() {
        return modifyConfParam;
    }

    /**
     * Keeps the given reference itself rather than a copy, so edits to it afterwards are seen
     * here.
     */
    public ModifyVmrConfParam setModifyConfParam(ModifyConfParam modifyConfParam) {
        this.modifyConfParam = modifyConfParam;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public ModifyVmrConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    public ModifyVmrConfParam setVmrIdType(VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
        return this;
    }
}
