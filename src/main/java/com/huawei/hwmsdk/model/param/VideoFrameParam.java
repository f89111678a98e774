/*
 * Describes a video frame's format, width, height and rotation as four ints, each set through a
 * setter that returns this for chaining. None is range-checked, so for example a width of 0 or a
 * negative rotation is stored as given.
 */
package com.huawei.hwmsdk.model.param;

public class VideoFrameParam {
    private int format;
    private int width;
    private int height;
    private int rotation;

    public int getFormat() {
        return format;
    }

    public VideoFrameParam setFormat(int format) {
        this.format = format;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VideoFrameParam setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VideoFrameParam setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getRotation() {
        return rotation;
    }

    public VideoFrameParam setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }
}
