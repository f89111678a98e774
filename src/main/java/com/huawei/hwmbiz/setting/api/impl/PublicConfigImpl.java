/*
 * Seeds the camera and microphone switches in the public TupPublicDB from private config when the
 * public DB has no value for them. It also reads and writes the auto log collection flag and the
 * site edition in the "mjet_preferences" shared preferences. Both DB methods run the same chain:
 * querySysConfig, parse the "param" reply, fall back to the PrivateConfigImpl value, addSysConfig,
 * then emit true to the outer emitter. The Application given at construction is used for the
 * private config lookup and for preference access.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.impl.TupPublicDB;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmbiz.setting.api.PublicConfigApi;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会议设置公共配置接口
 *
 */

public class PublicConfigImpl implements PublicConfigApi {

    private static final String TAG = PublicConfigImpl.class.getSimpleName();

    private Application mApplication;

    public PublicConfigImpl(Application application) {
        mApplication = application;
    }

    public static PublicConfigImpl getInstance(Application application) {
        // Creation is delegated to ApiFactory with the Application, and the cast depends on the
        // factory returning a PublicConfigImpl for this class key.
        return (PublicConfigImpl) ApiFactory.getInstance().getApiInstance(PublicConfigImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> updateDbCamera() {
        // Copies the camera setting from private config into the public DB, but only while the
        // public DB has no value for it. Emits true once the copy is written; when a value already
        // exists, it completes without emitting.
        return Observable.create(emitter -> TupPublicDB.getInstance().querySysConfig(1, DBConfigItem.IS_TURN_ON_CAMERA.getKey()).flatMap(result -> {
            HCLog.i(TAG, "enter updateDbCamera");
            // A missing "param" object makes getJSONObject throw, and that error reaches the error
            // callback. A missing "_retlen" reads as 0 and is treated as no stored value. Only the
            // first entry of "_sysconfiglist" is read.
            JSONObject data = result.getJSONObject("param");
            int retLen = data.optInt("_retlen");
            String strValue = "";
            if (retLen > 0) {
                JSONArray sysConfigList = data.getJSONArray("_sysconfiglist");
                if (sysConfigList.length() > 0) {
                    JSONObject paramData = sysConfigList.getJSONObject(0);
                    strValue = paramData.optString("strvalue");
                }
            } else {
                HCLog.d(TAG, "retlen is <= 0");
            }
            // Example: a reply with _retlen 0 leaves strValue as "", so the private camera
            // setting, say true, is fetched and then written below as the string "true".
            if (TextUtils.isEmpty(strValue)) {
                return PrivateConfigImpl.getInstance(mApplication).getIsTurnOnCamera();
            } else {
                // This completes the update without emitting, so the addSysConfig step below is
                // skipped.
                return observer -> emitter.onComplete();
            }
        }).flatMap((value) -> {
            return TupPublicDB.getInstance().addSysConfig(DBConfigItem.IS_TURN_ON_CAMERA.getKey(), value.toString());
        }).subscribe(value -> {
            HCLog.i(TAG, "addSysConfig IS_TURN_ON_CAMERA success ");
            // Only onNext is forwarded, not the inner chain's completion, so on the write path the
            // caller receives true without a completion.
            emitter.onNext(true);
        }, throwable -> {
            HCLog.e(TAG, "updateDbCamera error " + throwable);
            emitter.onError(throwable);
        }));
    }

    @Override
    public Observable<Boolean> updateDbMic() {
        // Mirrors updateDbCamera for the IS_TURN_ON_MIC key. The public value is copied from
        // private config only when it is absent, and an existing value completes the stream with
        // no emission.
        return Observable.create(emitter -> TupPublicDB.getInstance().querySysConfig(1, DBConfigItem.IS_TURN_ON_MIC.getKey()).flatMap(result -> {
            HCLog.i(TAG, "enter updateDbMic");
            JSONObject data = result.getJSONObject("param");
            int retLen = data.optInt("_retlen");
            String strValue = "";
            if (retLen > 0) {
                JSONArray sysconfiglist = data.getJSONArray("_sysconfiglist");
                if (sysconfiglist.length() > 0) {
                    JSONObject paramData = sysconfiglist.getJSONObject(0);
                    strValue = paramData.optString("strvalue");
                }
            } else {
                HCLog.d(TAG, "retlen is <= 0");
            }
            if (TextUtils.isEmpty(strValue)) {
                return PrivateConfigImpl.getInstance(mApplication).getIsTurnOnMic();
            } else {
                return observer -> emitter.onComplete();
            }
        }).flatMap((value) -> {
            return TupPublicDB.getInstance().addSysConfig(DBConfigItem.IS_TURN_ON_MIC.getKey(), value.toString());
        }).subscribe(value -> {
            HCLog.i(TAG, "addSysConfig IS_TURN_ON_MIC success");
            emitter.onNext(true);
        }, throwable -> {
            HCLog.e(TAG, "updateDbMic error " + throwable);
            emitter.onError(throwable);
        }));
    }

    @Override
    public Observable<Boolean> isAutoCollectLogUser() {
        return Observable.create(emitter -> {
            // When the preference has never been saved, auto log collection reads as on through
            // the default true. The value is emitted once and the stream does not complete.
            boolean isAutoCollect = PreferenceUtils.read("mjet_preferences", "pref_auto_connect_log", true, mApplication);
            emitter.onNext(isAutoCollect);
        });
    }

    @Override
    public Observable<Boolean> setAutoCollectLogUser(boolean isAutoCollectLogUser) {
        return Observable.create(emitter -> {
            // Emits true after the save call returns, without completing.
            PreferenceUtils.save("mjet_preferences", "pref_auto_connect_log"
                    , isAutoCollectLogUser, mApplication);
            emitter.onNext(true);
        });
    }

    @Override
    public boolean isChinaSite() {
        String siteDesc = PreferenceUtils.read("mjet_preferences", "app_edition", "", mApplication);
        // An unset edition, which reads as the empty default, counts as the China site, as do the
        // HEC_CN site description and the literal "China". Any other stored value returns false.
        return (siteDesc.isEmpty() || siteDesc.equals(SiteType.SITE_TYPE_HEC_CN.getDescription()) || siteDesc.equals("China"));
    }
}
