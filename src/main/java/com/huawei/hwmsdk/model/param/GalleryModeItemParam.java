/*
 * Pairs one attendee ID with a render window handle as a single cell of the gallery layout, with
 * chained setters.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 宫格模式与会者单元
 */
public class GalleryModeItemParam {
    /**
     * 与会者ID
     */
    private int userId;

    /**
     * 渲染窗口句柄
     */
    private int render;

    public int getUserId() {
        return userId;
    }

    public GalleryModeItemParam setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getRender() {
        return render;
    }

    /**
     * The handle is a plain int; it reads 0 when never set.
     */
    public GalleryModeItemParam setRender(int render) {
        this.render = render;
        return this;
    }
}
