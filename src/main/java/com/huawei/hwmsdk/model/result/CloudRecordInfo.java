/*
 * Reports cloud recording state as one enum value, set through a setter that returns this and read
 * back as null if never set.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CloudRecordState;

/**
 * 云录制信息
 */
public class CloudRecordInfo {
    /**
     * 云录制状态
     */
    private CloudRecordState cloudRecordState;

    public CloudRecordState getCloudRecordState() {
        return cloudRecordState;
    }

    public CloudRecordInfo setCloudRecordState(CloudRecordState cloudRecordState) {
        this.cloudRecordState = cloudRecordState;
        return this;
    }
}
