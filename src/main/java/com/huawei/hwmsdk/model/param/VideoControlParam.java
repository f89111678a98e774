/*
 * Carries a video control request: a call id, an operation code, a module code and a sync flag,
 * filled through setters that return this.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 视频控制开关的入参
 */

public class VideoControlParam {
    /**
     * 通话Id
     */
    private int callId;

    /**
     * 控制操作
     */
    private int operation;

    /**
     * 业务模块
     */
    private int module;

    /**
     * 控制方式
     * false不同步，true同步控制
     */
    private boolean isSync;

    public int getCallId() {
        return callId;
    }

    public VideoControlParam setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public int getOperation() {
        return operation;
    }

    /**
     * Operation and module are plain ints, so any value is accepted here with no enum check.
     */
    public VideoControlParam setOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public int getModule() {
        return module;
    }

    public VideoControlParam setModule(int module) {
        this.module = module;
        return this;
    }

    public boolean getIsSync() {
        return isSync;
    }

    /**
     * The flag defaults to false, the non-synchronized mode, when this is never called.
     */
    public VideoControlParam setIsSync(boolean sync) {
        isSync = sync;
        return this;
    }
}
