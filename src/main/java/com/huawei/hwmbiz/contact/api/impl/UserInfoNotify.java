/*
 * Reacts to user-info change notifications by refreshing the signed-in user's cached data.
 * onCallback parses the JSON payload and walks param.msg_list. For each entry carrying user_id,
 * opr_type and info_type it calls dealUserInfo. dealUserInfo compares user_id with the logged-in
 * user's uuid and, on a match, reloads either the detailed info or the head portrait from USG.
 * JSON failures are logged and end processing of the current payload.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.hwmbiz.contact.cache.MyHeadportraitCache;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: The notification of user info changed.
 */
public class UserInfoNotify implements TupCallback {
    private static final String TAG = UserInfoNotify.class.getSimpleName();

    private Application application;

    public UserInfoNotify(Application application) {
        this.application = application;
    }

    /**
     * A JSONException, such as a missing msg_list or a non-integer info_type in any entry, jumps
     * to the catch below, so later entries in the same payload are not handled.
     */
    @Override
    public void onCallback(int notifyCode, String paramsJSON) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(paramsJSON);

            if (!jsonObj.has("param")) {
                HCLog.e(TAG, "[onCallback] invalid param");
                return;
            }
            JSONObject paramObj = jsonObj.getJSONObject("param");

            JSONArray msgListArray = paramObj.getJSONArray("msg_list");
            if (msgListArray.length() < 1) {
                HCLog.e(TAG, "[onCallback] invalid msg_list");
                return;
            }

            // Entries lacking any of the three keys are skipped without aborting the batch, and
            // opr_type is read only for the log line.
            for (int i = 0; i < msgListArray.length(); i++) {
                JSONObject infoObj = msgListArray.getJSONObject(i);
                if (!infoObj.has("user_id") || !infoObj.has("opr_type")
                        || !infoObj.has("info_type")) {
                    continue;
                }

                int infoType = infoObj.getInt("info_type");
                /* 0:detailInfo, otherwise head portrait */
                int oprType = infoObj.getInt("opr_type");

                HCLog.i(TAG, "opr_type: " + oprType + ", info_type: " + infoType);

                dealUserInfo(infoObj, infoType);
            }
        } catch (JSONException e) {
            HCLog.i(TAG, "[onCallback] " + e.toString());
        }
    }

    /**
     * Each call subscribes to the login cache separately, so a payload with three matching entries
     * starts three reloads. For example, user_id u1 with info_type 0 while logged in as u1 reloads
     * MyInfoCache, and info_type 2 reloads the head portrait instead.
     */
    private void dealUserInfo(JSONObject infoObj, int infoType) {
        LoginInfoCache.getInstance(application).getCacheDataAsyncBlock()
                .map(LoginInfoModel::getUserUuid)
                .subscribe(uuid -> {
                    // getString can throw here; that exception reaches the error callback at the
                    // end, not onCallback's catch block.
                    if (uuid.equals(infoObj.getString("user_id"))) {
                        if (0 == infoType) {
                            MyInfoCache.getInstance(application).loadMyInfoFromUSG().subscribe(myInfoModel -> {
                                HCLog.i(TAG, "loadMyInfoFromUSG");
                            }, error -> {
                                HCLog.e(TAG, error.toString());
                            });
                        } else {
                            MyHeadportraitCache.getInstance(application).loadMyHeadportraitFromUSG().subscribe(headPortraitInfoModel -> {
                                HCLog.i(TAG, "loadMyHeadportraitFromUSG");
                            }, error -> {
                                HCLog.e(TAG, error.toString());
                            });
                        }
                    } else {
                        HCLog.e(TAG, "uuid not equal user_id");
                    }
                }, error -> {
                    HCLog.e(TAG, error.toString());
                });
    }
}
