package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * 标注画笔粗细等级. The level is sent to the data conference as the pen width.
 */
public enum PenWidthLevel {
    /**
     * 细
     */
    PEN_WIDTH_LEVEL_ONE(1),

    /**
     * 中
     */
    PEN_WIDTH_LEVEL_TWO(2),

    /**
     * 粗
     */
    PEN_WIDTH_LEVEL_THREE(3);

    private final int level;

    PenWidthLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
