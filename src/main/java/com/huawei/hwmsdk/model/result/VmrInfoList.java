/*
 * Result object for cloud meeting rooms (VMR) that carries a count and a list of VmrInfo. The
 * count is stored on its own, and setting the list does not update it.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * 云会议室(VMR)列表
 */
public class VmrInfoList {
    /**
     * 云会议室个数
     */
    private int numOfVmrs;

    /**
     * 云会议室列表
     */
    private List<VmrInfo> vmrs;

    public int getNumOfVmrs() {
        return numOfVmrs;
    }

    public VmrInfoList setNumOfVmrs(int numOfVmrs) {
        this.numOfVmrs = numOfVmrs;
        return this;
    }

    public List<VmrInfo> getVmrs() {
        return vmrs;
    }

    public VmrInfoList setVmrs(List<VmrInfo> vmrs) {
        this.vmrs = vmrs;
        return this;
    }
}
