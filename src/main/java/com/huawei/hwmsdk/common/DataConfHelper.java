/*
 * Links conference events to the data conference layer used for screen sharing. Joining and
 * setting the local IP are skipped unless TupConfig says screen sharing is needed, and a null join
 * parameter is also ignored; leaving has no such gate. The string overload of leaveDataConf reads
 * a JSON flag and leaves only when the reply says the user is entering the waiting room.
 */
package com.huawei.hwmsdk.common;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.media.data.Conference;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConfHelper {

    private static final String TAG = DataConfHelper.class.getSimpleName();

    public static void joinDataConf(JoinShareConfParamInfo joinShareConfParamInfo) {
        if (!TupConfig.isNeedScreenShare()) {
            HCLog.i(TAG, " no need join data conf ");
            return;
        }

        if (null == joinShareConfParamInfo) {
            HCLog.i(TAG, " joinShareConfParamInfo is null ");
            return;
        }

        HCLog.i(TAG, " enter joinDataConf");
        DataConfManager.getIns()
                .startJoinDataConf(joinShareConfParamInfo);
    }

    /**
     * Stops any screen share first, then marks the data conference as not joined, then leaves, so
     * the share ends before the conference it belongs to.
     */
    public static void leaveDataConf() {
        HCLog.i(TAG, " enter leaveDataConf");
        ScreenShareManager.getInstance()
                .stopShareScreen(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP, false);
        DataConfManager.getIns()
                .setDataConfJoined(false);
        DataConfManager.getIns()
                .leaveDataConference();
    }

    public static void leaveDataConf(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optBoolean yields false for a missing flag, so a reply without it causes no leave;
            // malformed JSON is only logged.
            boolean isEnterWaitingRoom = jsonObject.optBoolean("isEnterWaitingRoom");
            if (isEnterWaitingRoom) {
                leaveDataConf();
            }
        } catch (JSONException e) {
            HCLog.e(TAG, " error: " + e.toString());
        }
    }

    public static void setLocalIp(String localIp) {
        if (!TupConfig.isNeedScreenShare()) {
            HCLog.i(TAG, "fail to setLocal IP since isNeedScreenShare is false");
            return;
        }
        HCLog.i(TAG, " setLocalIp to data conf ");
        // The IP goes straight to the media Conference singleton, without a check that a data
        // conference has been joined.
        Conference.getInstance()
                .SetLocalIp(localIp);
    }
}
