/*
 * Collects data-conference constants: annotation and pen colors, join results, token and sharing
 * codes, and enums that pair a numeric code with a description for conference state, share errors,
 * disconnect notices, port status and share-screen changes. Each enum exposes only its numeric
 * code through a getter.
 */
package com.huawei.hwmconf.sdk.constant;

public class DataConfConstant {
    // 颜色
    public static final int COLOR_BLACK = 0;
    public static final int COLOR_RED = 1;
    public static final int COLOR_GREEN = 2;
    public static final int COLOR_BLUE = 3;
    /**
     * Pen colors are 32-bit hex literals; any with the top bit set, only red here, is negative as
     * a Java int, so compare them exactly rather than by sign or range.
     */
    public static final int PEN_COLOR_BLACK = 0x222222FF;
    public static final int PEN_COLOR_RED = 0xF34B4BFF;
    public static final int PEN_COLOR_BLUE = 0x0D94FFFF;
    public static final int PEN_COLOR_GREEN = 0x6ECE7EFF;


    /**
     * 数据会议加入状态结果
     */
    public static final class DataConfJoinResult {
        /**
         * Codes 0 to 4 are small sequential values while the rest start at 102 with gaps, so treat
         * the set as sparse, not as a range.
         */
        public static final int DEFAULT_ERR = 0; // 默认错误
        public static final int GET_CONF_PARAM_ERR = 1; // 获取数据会议参数失败
        public static final int PING_ERR = 2; // Ping数据会议地址失败
        public static final int CONF_LEAVE = 3; // 会离开
        public static final int CONF_END = 4;   // 会结束
        public static final int NETWORK_ERR = 102; // 网络错误
        public static final int CONNECT_SEVICE_ERR = 108; // 连接服务器失败
        public static final int AUTH_ERR = 126; // 入会鉴权失败
        public static final int AUTH_OUTTIME_ERR = 131; // 入会鉴权超时
        public static final int AUTH_LICENSE_OUTTIME_ERR = 136; // 入会license超时
    }

    public static class DataConfStateResult {
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;
    }

    /**
     * Interface fields are implicitly public static final, so these interfaces act purely as
     * constant groups.
     */
    public interface TokenOperMsg {
        int TOKEN_OWNER_IND_MSG = 2;
        int TOKEN_RELEASE_IND_MSG = 3;
    }

    public interface TokenType {
        /**
         * The value -1 sits outside the real token types 0 to 2.
         */
        int UNKNOWN_TOKEN = -1;
        int AUX_SHARE_TOKEN = 0;
        int DATA_SHARE_TOKEN = 1;
        int WB_SHARE_TOKEN = 2;
    }

    public interface AsSharingType {
        int AS_SHARINGTYPE_DESKTOP = 0;
        int AS_SHARINGTYPE_APP = 1;
    }

    public interface ANNOT_CONTROL_MSG {
        int ANNOT_EXIT = 0;
        int ANNOT_PEN = 1;
        int ANNOT_COLOR = 2;
        int ANNOT_ERASE = 3;
        int ANNOT_EMPTY = 4;
    }

    public interface AsState {
        int AS_STATE_NULL = 0;
        int AS_STATE_VIEW = 1;
        int AS_STATE_START = 2;
        int AS_STATE_PAUSE = 3;
    }

    /**
     * 数据会议状态
     */
    public enum DataConfStateType {
        HWM_JOIN_DATA_CONF(0, "加入数据会议"),
        HWM_DATA_CONF_DISCONNECT(1, "数据会议断开"),
        HWM_DATA_CONF_RECONNECT(2, "数据会议重连"),
        HWM_RECEIVE_SCREEN_SHARE(3, "接收共享"),
        HWM_START_SCREEN_SHARE(4, "发起共享");

        /**
         * Codes 0 to 4 equal each constant's ordinal here, though getTypeCode returns the stored
         * code, not ordinal().
         */
        int typeCode;
        String typeDesc;

        DataConfStateType(int typeCode, String typeDesc) {
            this.typeCode = typeCode;
            this.typeDesc = typeDesc;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /**
     * 共享相关错误码
     */
    public enum ConfShareErrorCode {
        MEDIA_PROJECTION_PERMISSION_REJECTED(10000, "屏幕共享权限被拒绝"),
        REQUEST_MEDIA_PROJECTION_FAILED(10001, "申请屏幕共享权限失败"),
        START_MEDIA_PROJECTION_FAILED(10002, "开启media projection失败"),
        START_SHARING_TIME_OUT(10003, "发起共享超时");

        /**
         * Share error codes start at 10000, clear of the join-result codes above.
         */
        int errorCode;
        String errorDesc;

        ConfShareErrorCode(int errorCode, String errorDesc) {
            this.errorCode = errorCode;
            this.errorDesc = errorDesc;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * 会议中断开事件上抛
     */
    public enum DisconnectNotifyType {
        /**
         * Value 0 means no message is raised on disconnect; 1 and 2 separate desktop from
         * whiteboard sharing.
         */
        TYPE_NULL(0, "端口断开时没有上抛消息"),
        TYPE_AS(1, "桌面共享时，端口断开，并且需要上抛消息"),
        TYPE_WB(2, "白板共享时，端口断开，并且需要上抛消息");

        private int value;
        private String description;

        DisconnectNotifyType(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 端口连接状态
     */
    public enum PortConnectStatus {
        /**
         * Connected is 0 and disconnected 1, the reverse of a true-means-connected boolean
         * reading.
         */
        PORT_CONNECT(0, "会议组件端口目前处于连接状态"),
        PORT_DISCONNECT(1, "会议组件端口目前处于断开状态");

        private int value;
        private String description;

        PortConnectStatus(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 共享桌面状态变更事件
     */
    public enum ChangeShareScreenEvent {
        /**
         * TYPE_NULL is -1, so each value is one less than its ordinal; TYPE_START has ordinal 2
         * but value 1, so use getValue() for the numeric code.
         */
        TYPE_NULL(-1, "默认态，即没有主动共享"),
        TYPE_STOP(0, "停止主动共享桌面，需要主动去释放令牌的使用"),
        TYPE_START(1, "开始主动共享桌面"),
        TYPE_NETWORK_ERROR(2, "网络连接问题导致停止共享"),
        TYPE_USER_EJECTED(3, "被主席移出会议");

        private int value;
        private String description;

        ChangeShareScreenEvent(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }
    }
}
