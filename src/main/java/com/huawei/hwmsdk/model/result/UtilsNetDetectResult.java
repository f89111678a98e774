/*
 * Holds one network-detection result as a mutable bean of eleven private fields, each with a
 * getter and a setter. Every setter stores its argument unchanged and returns the same instance,
 * so calls can be chained. Nothing is checked or derived, so the delay, discard and state values
 * keep whatever the caller sets, and unset fields stay 0, false or null.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.UtilsNetDetectQos;

public class UtilsNetDetectResult {
    private int sn;
    private int currentState;
    private int totalState;
    /**
     * Stays null until setResult is called, unlike the int and boolean fields, which default to 0
     * and false.
     */
    private UtilsNetDetectQos result;
    private int averageDelay;
    private int maxDelay;
    private int minDelay;
    private int discard;
    private boolean isProxy;
    private boolean isReturn;
    private boolean isReported;

    public int getSn() {
        return sn;
    }

    /**
     * Returns this rather than a copy, so a chain such as new
     * UtilsNetDetectResult().setSn(1).setCurrentState(2) configures one shared object.
     */
    public UtilsNetDetectResult setSn(int sn) {
        this.sn = sn;
        return this;
    }

    public int getCurrentState() {
        return currentState;
    }

    public UtilsNetDetectResult setCurrentState(int currentState) {
        this.currentState = currentState;
        return this;
    }

    public int getTotalState() {
        return totalState;
    }

    public UtilsNetDetectResult setTotalState(int totalState) {
        this.totalState = totalState;
        return this;
    }

    public UtilsNetDetectQos getResult() {
        return result;
    }

    public UtilsNetDetectResult setResult(UtilsNetDetectQos result) {
        this.result = result;
        return this;
    }

    public int getAverageDelay() {
        return averageDelay;
    }

    public UtilsNetDetectResult setAverageDelay(int averageDelay) {
        this.averageDelay = averageDelay;
        return this;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public UtilsNetDetectResult setMaxDelay(int maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }

    public int getMinDelay() {
        return minDelay;
    }

    public UtilsNetDetectResult setMinDelay(int minDelay) {
        this.minDelay = minDelay;
        return this;
    }

    public int getDiscard() {
        return discard;
    }

    public UtilsNetDetectResult setDiscard(int discard) {
        this.discard = discard;
        return this;
    }

    /**
     * Boolean accessors keep the getIs/setIs prefix, so code that reads them by name must call
     * getIsProxy, getIsReturn and getIsReported.
     */
    public boolean getIsProxy() {
        return isProxy;
    }

    public UtilsNetDetectResult setIsProxy(boolean proxy) {
        this.isProxy = proxy;
        return this;
    }

    public boolean getIsReturn() {
        return isReturn;
    }

    public UtilsNetDetectResult setIsReturn(boolean aReturn) {
        this.isReturn = aReturn;
        return this;
    }

    public boolean getIsReported() {
        return isReported;
    }

    public UtilsNetDetectResult setIsReported(boolean reported) {
        this.isReported = reported;
        return this;
    }
}
