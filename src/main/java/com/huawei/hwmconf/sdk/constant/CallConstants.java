/*
 * Groups call constants: reason codes for failed calls and numbered call states.
 */
package com.huawei.hwmconf.sdk.constant;

public class CallConstants {
    public static class CallReasonCode {
        /**
         * Numbers match the SIP status codes named in the trailing comments.
         */
        public static final int CALL_REASON_CODE_CALLEE_NOT_ONLINE = 480; //Temporarily Unavailable
        public static final int CALL_REASON_CODE_CALLEE_TALKING = 486; //Busy Here
        public static final int CALL_REASON_CODE_CALLEE_BUSY = 603; //Decline

    }

    public static class CallState {
        /**
         * States run from 0 to 5; BUTT at 6 is one past the last real state, matching its comment.
         */
        public static final int CALL_STATE_IDLE = 0; //:Idle
        public static final int CALL_STATE_IN = 1; //:Incoming
        public static final int CALL_STATE_OUT = 2; //Outgoing
        public static final int CALL_STATE_LIVE = 3; //Live
        public static final int CALL_STATE_HOLD = 4; //Hold
        public static final int CALL_STATE_END = 5; //End
        public static final int CALL_STATE_BUTT = 6;  //Max Call State,Unused
    }
}
