/*
 * Carries one raw video frame: the pixel bytes, their width and height, the pixel format and the
 * display rotation, each through a plain getter and setter.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "VideoFrameParam")
public class VideoFrameParam {
    private byte[] frameDate;
    private int frameWidth;
    private int frameHeight;
    private VideoFrameFormat videoFrameFormat;
    private DisplayRotation displayRotation;

    public byte[] getFrameDate() {
        return frameDate;
    }

    /**
     * Stores the given array itself, not a copy, so the caller must not overwrite the buffer while
     * this object is in use; getFrameDate returns that same array.
     */
    public void setFrameDate(byte[] frameDate) {
        this.frameDate = frameDate;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public VideoFrameFormat getVideoFrameFormat() {
        return videoFrameFormat;
    }

    public void setVideoFrameFormat(VideoFrameFormat videoFrameFormat) {
        this.videoFrameFormat = videoFrameFormat;
    }

    public DisplayRotation getDisplayRotation() {
        return displayRotation;
    }

    public void setDisplayRotation(DisplayRotation displayRotation) {
        this.displayRotation = displayRotation;
    }
}
