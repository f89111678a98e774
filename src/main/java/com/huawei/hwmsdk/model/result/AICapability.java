/*
 * Holds three boolean flags for the AI video features that are available. Each flag starts false
 * until its setter is called, and every setter returns the same instance so the calls can be
 * chained.
 */
package com.huawei.hwmsdk.model.result;

/**
 * AI能力
 *
 */

public class AICapability {
    /**
     * 是否支持AI人像切割
     */
    private boolean supportBackgroundProcess;

    /**
     * 是否支持超分能力
     */
    private boolean supportSuperResolution;

    /**
     * 是否支持手势识别
     */
    private boolean supportGestureControl;

    public boolean getSupportBackgroundProcess() {
        return supportBackgroundProcess;
    }

    /**
     * Returns this object, not a copy, so setSupportSuperResolution and the other setters can
     * follow in one expression.
     */
    public AICapability setSupportBackgroundProcess(boolean supportBackgroundProcess) {
        this.supportBackgroundProcess = supportBackgroundProcess;
        return this;
    }

    public boolean getSupportSuperResolution() {
        return supportSuperResolution;
    }

    public AICapability setSupportSuperResolution(boolean supportSuperResolution) {
        this.supportSuperResolution = supportSuperResolution;
        return this;
    }

    public boolean getSupportGestureControl() {
        return supportGestureControl;
    }

    public AICapability setSupportGestureControl(boolean supportGestureControl) {
        this.supportGestureControl = supportGestureControl;
        return this;
    }

}
