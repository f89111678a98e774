/*
 * Groups render settings for a video window, a VideoWndType, a VideoWndDisplayMode and two plain
 * ints, each with a getter and a fluent setter that stores the value unchanged and returns this.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndType;

public class VideoRenderInfo {
    private VideoWndType renderType;
    private VideoWndDisplayMode displayType;
    /**
     * mirrorType and devideOrientation are raw ints with no range check here, so any int the
     * caller passes is kept as is, and both read back as 0 if never set.
     */
    private int mirrorType;
    private int devideOrientation;

    public VideoWndType getRenderType() {
        return renderType;
    }

    public VideoRenderInfo setRenderType(VideoWndType renderType) {
        this.renderType = renderType;
        return this;
    }

    public VideoWndDisplayMode getDisplayType() {
        return displayType;
    }

    public VideoRenderInfo setDisplayType(VideoWndDisplayMode displayType) {
        this.displayType = displayType;
        return this;
    }

    public int getMirrorType() {
        return mirrorType;
    }

    public VideoRenderInfo setMirrorType(int mirrorType) {
        this.mirrorType = mirrorType;
        return this;
    }

    public int getDevideOrientation() {
        return devideOrientation;
    }

    public VideoRenderInfo setDevideOrientation(int devideOrientation) {
        this.devideOrientation = devideOrientation;
        return this;
    }
}
