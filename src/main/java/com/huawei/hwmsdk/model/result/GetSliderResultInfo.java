/*
 * Adds a need-slider flag to the fields inherited from RequestSliderInfoResult; the flag reads
 * false until setIsNeedSlider is called.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 会议滑块验证信息: 是否需要滑块验证, 以及滑块图片等内容
 */
public class GetSliderResultInfo extends RequestSliderInfoResult {
    /**
     * 是否需要滑块验证
     */
    private boolean isNeedSlider;

    public boolean getIsNeedSlider() {
        return isNeedSlider;
    }

    public GetSliderResultInfo setIsNeedSlider(boolean isNeedSlider) {
        this.isNeedSlider = isNeedSlider;
        return this;
    }
}
