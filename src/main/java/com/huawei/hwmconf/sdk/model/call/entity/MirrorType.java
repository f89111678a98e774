package com.huawei.hwmconf.sdk.model.call.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Mirroring of a video window. The index is the mirror type the native render info takes.
 */
@OpenSdkClass(name = "MirrorType")
public enum MirrorType {
    /**
     * 不镜像
     */
    MIRROR_NONE(0),

    /**
     * 左右镜像
     */
    MIRROR_LEFT_RIGHT(1);

    private final int index;

    MirrorType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
