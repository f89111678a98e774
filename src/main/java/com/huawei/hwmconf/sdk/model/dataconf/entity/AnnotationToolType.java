package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * 标注工具类型
 */
public enum AnnotationToolType {
    /**
     * 画笔
     */
    ANNO_TOOL_TYPE_PEN,

    /**
     * 橡皮擦
     */
    ANNO_TOOL_TYPE_ERASER
}
