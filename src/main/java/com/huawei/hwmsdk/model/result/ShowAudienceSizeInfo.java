/*
 * Holds an audience count in two forms, the actual size and a multiplied size, together with the
 * enum mode that goes with them. Each setter stores its value unchecked and returns this, so a
 * whole instance can be filled in one chained expression.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AudienceSizeShowMode;

public class ShowAudienceSizeInfo {

    /**
     * 观众数量显示模式
     */
    private AudienceSizeShowMode audienceSizeShowMode;

    /**
     * 实际观众数量
     */
    private int actualAudienceSize;

    /**
     * 显示观众数量,应用可以依据audienceSizeShowMode与actualAudienceSize进行计算后展示到界面上
     */
    private int multipliedAudienceSize;

    public ShowAudienceSizeInfo() {
    }

    /**
     * 观众数量显示模式
     *
     * @return AudienceSizeShowMode
     */
    public AudienceSizeShowMode getAudienceSizeShowMode() {
        // Null until set, because the constructor assigns nothing.
        return audienceSizeShowMode;
    }

    /**
     * 观众数量显示模式
     *
     * @param audienceSizeShowMode AudienceSizeShowMode
     * @return ShowAudienceSizeInfo
     */
    public ShowAudienceSizeInfo setAudienceSizeShowMode(final AudienceSizeShowMode audienceSizeShowMode) {
        this.audienceSizeShowMode = audienceSizeShowMode;
        return this;
    }

    /**
     * 实际观众数量
     *
     * @return 实际观众数量
     */
    public int getActualAudienceSize() {
        // Returns 0 until set, as the int field starts at its default.
        return actualAudienceSize;
    }

    /**
     * 实际观众数量
     *
     * @param actualAudienceSize 实际观众数量
     * @return ShowAudienceSizeInfo
     */
    public ShowAudienceSizeInfo setActualAudienceSize(final int actualAudienceSize) {
        // No range check here, so a negative value is kept as given.
        this.actualAudienceSize = actualAudienceSize;
        return this;
    }

    /**
     * 显示观众数量
     *
     * @return 显示观众数量
     */
    public int getMultipliedAudienceSize() {
        return multipliedAudienceSize;
    }

    /**
     * 显示观众数量
     *
     * @param multipliedAudienceSize 显示观众数量
     * @return ShowAudienceSizeInfo
     */
    public ShowAudienceSizeInfo setMultipliedAudienceSize(final int multipliedAudienceSize) {
        // Stored independently of actualAudienceSize, and nothing here recomputes or compares the
        // two, so setting one leaves the other as it was.
        this.multipliedAudienceSize = multipliedAudienceSize;
        return this;
    }
}
