package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Pixel format of an external video frame.
 */
@OpenSdkClass(name = "VideoFrameFormat")
public enum VideoFrameFormat {
    /**
     * YUV 4:2:0 planar (I420)
     */
    I420(0),

    /**
     * YUV 4:2:0 semi-planar (NV21), the Android camera format
     */
    NV21(1);

    private final int index;

    VideoFrameFormat(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
