/*
 * Pairs a VirtualBackgroundMode with an image path string; the setters store values unchanged and
 * return this, and neither field is checked, so an unset mode or path reads back as null.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VirtualBackgroundMode;

public class VirtualBackgroundInfo {
    private VirtualBackgroundMode mode;
    private String imagePath;

    public VirtualBackgroundMode getMode() {
        return mode;
    }

    public VirtualBackgroundInfo setMode(VirtualBackgroundMode mode) {
        this.mode = mode;
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }

    public VirtualBackgroundInfo setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }
}
