/*
 * Reports one user-track event for each attempt to start a screen share, through the native utils
 * API. Both public methods feed a single private builder, where an error code of 0 means success.
 * The builder puts the outcome and the code into a JSON args string and tags the event as a
 * business-API event.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the outcome of starting a screen share as a user track event.
 */
public class ConfShareUtHelper {
    private static final String TAG = "ConfShareUtHelper";

    private static final String EVENT_START_SHARE_SCREEN = "ut_event_start_share_screen";

    private ConfShareUtHelper() {
    }

    /**
     * The screen share started.
     */
    public static void addStartShareScreenSuccessTrack() {
        addStartShareScreenTrack(0);
    }

    /**
     * The screen share failed to start.
     *
     * @param errorCode the reason, a DataConfConstant.ConfShareErrorCode code
     */
    public static void addStartShareScreenFailedTrack(int errorCode) {
        addStartShareScreenTrack(errorCode);
    }

    /**
     * The result comes from the code alone. For example, 0 gives
     * {"result":"success","errorCode":"0"} and 3 gives {"result":"fail","errorCode":"3"}; the code
     * is always sent as a string.
     */
    private static void addStartShareScreenTrack(int errorCode) {
        JSONObject args = new JSONObject();
        try {
            args.put("result", errorCode == 0 ? "success" : "fail");
            args.put("errorCode", String.valueOf(errorCode));
        } catch (JSONException e) {
            HCLog.e(TAG, "addStartShareScreenTrack " + e.toString());
        }
        UtilSpecialParam utilSpecialParam = new UtilSpecialParam();
        // The BIZ_API id marks a custom business event; arg1 names the category and arg2 names
        // this event.
        utilSpecialParam.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        utilSpecialParam.setArg1("ut_event_biz_api");
        utilSpecialParam.setArg2(EVENT_START_SHARE_SCREEN);
        utilSpecialParam.setArgs(args.toString());
        NativeSDK.getUtilsApi().addUserTrack(utilSpecialParam);
    }
}
