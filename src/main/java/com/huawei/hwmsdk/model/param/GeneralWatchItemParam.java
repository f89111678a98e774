/*
 * One entry of a watch request. It pairs a userId and a render value with a watch type and a
 * resolution level, and is built with chained setters.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

/**
 * 请求关注会场集合单元
 */
public class GeneralWatchItemParam {
    /**
     * userId and render are ints that default to 0 and accept any value; the enum fields watchType
     * and resolutionLevel default to null.
     */
    private int userId;

    private int render;

    private GeneralWatchType watchType;

    private GeneralWatchResolutionLevel resolutionLevel;

    public int getUserId() {
        return userId;
    }

    public GeneralWatchItemParam setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getRender() {
        return render;
    }

    public GeneralWatchItemParam setRender(int render) {
        this.render = render;
        return this;
    }

    public GeneralWatchType getWatchType() {
        return watchType;
    }

    public GeneralWatchItemParam setWatchType(GeneralWatchType watchType) {
        this.watchType = watchType;
        return this;
    }

    public GeneralWatchResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }

    public GeneralWatchItemParam setResolutionLevel(GeneralWatchResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
        return this;
    }
}
