/*
 * Holds a conference-creation option key and the conference media type values.
 */
package com.huawei.hwmconf.sdk.constant;

public class ConfConstants {
    public static class CreateConfCons {

        public static final String IS_DISABLE_SECURE_MESSGE =
                "IS_DISABLE_SECURE_MESSGE"; //是否禁止安全消息
    }

    public static class ConfMediaType {
        /**
         * Each type is a single bit, so types combine with | and are tested with &; audio plus
         * video gives 3.
         */
        public static final int CONF_MEDIA_TYPE_AUDIO = 1;
        public static final int CONF_MEDIA_TYPE_VIDEO = 2;
        public static final int CONF_MEDIA_TYPE_HDVIDEO = 4;
        public static final int CONF_MEDIA_TYPE_TELEPRESENCE = 8;
        public static final int CONF_MEDIA_TYPE_DATA = 0x10;
    }
}
