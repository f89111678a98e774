/*
 * Combines a general booking parameter object with a virtual meeting room ID and the type of that
 * ID, for booking a conference in that room; each setter returns this, so calls chain.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VmrIdType;

/**
 * 预约个人会议ID(VMR)会议参数
 */
public class BookVmrConfParam {
    /**
     * 预约会议参数
     */
    private BookConfParam bookConfParam;

    /**
     * 虚拟会议室ID
     */
    private String vmrId;

    /**
     * 会议ID类型
     */
    private VmrIdType vmrIdType;

    public BookConfParam getBookConfParam() {
        return bookConfParam;
    }

    /**
     * Stores the given object itself, so later changes to it show through getBookConfParam.
     */
    public BookVmrConfParam setBookConfParam(BookConfParam bookConfParam) {
        this.bookConfParam = bookConfParam;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public BookVmrConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    public BookVmrConfParam setVmrIdType(VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
        return this;
    }
}
