package com.huawei.hwmfoundation.constant;

/**
 * 用户轨迹(UT)上报常量
 */
public final class UTConstants {
    private UTConstants() {
    }

    /**
     * UT 事件ID, set on UtilSpecialParam
     */
    public enum EventIdEnum {
        /**
         * 界面操作事件 (control click)
         */
        UI("2101"),

        /**
         * 业务接口事件 (custom event)
         */
        BIZ_API("19999");

        private final String eventId;

        EventIdEnum(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }
    }
}
