/*
 * Carries a refresh-view notification as two enum values, a media type and an event, set through
 * chained setters that each return this.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.RefreshViewEvent;
import com.huawei.hwmsdk.enums.RefreshViewMediaType;

public class RefreshViewParamInfo {

    /**
     * 媒体类型
     */
    private RefreshViewMediaType meidaType;

    /**
     * 事件类型
     */
    private RefreshViewEvent event;

    public RefreshViewParamInfo(){
    }

    /**
     * 媒体类型
     *
     * @return RefreshViewMediaType
     */
    public RefreshViewMediaType getMeidaType() {
        // Returns null if setMeidaType was never called, since nothing assigns a default.
        return meidaType;
    }

    /**
     * 媒体类型
     *
     * @param meidaType RefreshViewMediaType
     * @return RefreshViewParamInfo
     */
    public RefreshViewParamInfo setMeidaType(final RefreshViewMediaType meidaType) {
        // The argument is stored as given, null included.
        this.meidaType = meidaType;

        return this;
    }

    /**
     * 事件类型
     *
     * @return 事件类型
     */
    public RefreshViewEvent getEvent() {
        return event;
    }

    /**
     * 事件类型
     *
     * @param event RefreshViewEvent
     * @return RefreshViewParamInfo
     */
    public RefreshViewParamInfo setEvent(final RefreshViewEvent event) {
        // Returns this so it can be chained after setMeidaType, in either order.
        this.event = event;

        return this;
    }
}
