/*
 * Describes one video watch request: the SurfaceView to render into, the user id to watch, the
 * watch type and the resolution level. All four are set through setters that return this for
 * chaining.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import android.view.SurfaceView;

import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

public class GeneralWatchItemParamEx {
    /**
     * Holds a reference to the caller's view; nothing here creates or releases it.
     */
    private SurfaceView surfaceView;
    /**
     * Defaults to 0, and both enum fields stay null until their setters run.
     */
    private int userId;
    private GeneralWatchType watchType;
    private GeneralWatchResolutionLevel resolutionLevel;

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public GeneralWatchItemParamEx setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public GeneralWatchItemParamEx setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GeneralWatchType getWatchType() {
        return watchType;
    }

    public GeneralWatchItemParamEx setWatchType(GeneralWatchType watchType) {
        this.watchType = watchType;
        return this;
    }

    public GeneralWatchResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }

    public GeneralWatchItemParamEx setResolutionLevel(GeneralWatchResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
        return this;
    }
}
