/*
 * Sends user-tracking events to the native SDK. Only the overload taking a page, a control and a
 * JSONObject does anything: it fills a UtilSpecialParam with the UI event id, a fixed click tag,
 * both names and the args as JSON text, then calls addUserTrack. The other four overloads are
 * empty.
 */
package com.huawei.cloudlink.tup.ut;

import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;

import java.util.Map;

import org.json.JSONObject;

public class UTCommon {
    public static void commitPageAppear(String pageName) {
    }

    public static void commitPageDisappear(String pageName) {
    }

    public static void commitCtrlEvent(String ctrlName) {
    }

    public static void commitCtrlEvent(String ctrlName, Map<String, String> args) {
    }

    public static void commitCtrlEvent(String pageName, String ctrlName, JSONObject args) {
        UtilSpecialParam utilSpecialParam = new UtilSpecialParam();
        utilSpecialParam.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        utilSpecialParam.setArg1("ut_event_common_user_click");
        utilSpecialParam.setArg2(pageName);
        utilSpecialParam.setArg3(ctrlName);
        // args must not be null, or toString throws NullPointerException before anything is sent.
        utilSpecialParam.setArgs(args.toString());
        NativeSDK.getUtilsApi().addUserTrack(utilSpecialParam);
    }
}
