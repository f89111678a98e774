/*
 * Bundles a window size type, a render int and a VideoWndDisplayMode as a mutable bean; each
 * setter stores its argument unchanged and returns this, and displayType stays null until it is
 * set.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VideoWndDisplayMode;

public class VideoWndBasicInfo {
    private int wndSizeType;
    private int render;
    private VideoWndDisplayMode displayType;

    public int getWndSizeType() {
        return wndSizeType;
    }

    public VideoWndBasicInfo setWndSizeType(int wndSizeType) {
        this.wndSizeType = wndSizeType;
        return this;
    }

    public int getRender() {
        return render;
    }

    public VideoWndBasicInfo setRender(int render) {
        this.render = render;
        return this;
    }

    public VideoWndDisplayMode getDisplayType() {
        return displayType;
    }

    public VideoWndBasicInfo setDisplayType(VideoWndDisplayMode displayType) {
        this.displayType = displayType;
        return this;
    }
}
