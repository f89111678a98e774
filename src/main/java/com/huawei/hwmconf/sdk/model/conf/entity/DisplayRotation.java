package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Clockwise rotation of an external video frame; the index is in degrees.
 */
@OpenSdkClass(name = "DisplayRotation")
public enum DisplayRotation {
    /**
     * 不旋转
     */
    ROTATION_0(0),

    /**
     * 旋转90度
     */
    ROTATION_90(90),

    /**
     * 旋转180度
     */
    ROTATION_180(180),

    /**
     * 旋转270度
     */
    ROTATION_270(270);

    private final int index;

    DisplayRotation(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
