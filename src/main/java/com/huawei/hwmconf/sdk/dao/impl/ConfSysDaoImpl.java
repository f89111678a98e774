/*
 * Keeps a handful of per-key settings in PublicDB, such as the nickname, phone number, country
 * code, SBC address, camera, microphone and trial-dialog flags, and a serialized conference list,
 * and wraps each database call in an Observable. Save methods call addSysConfig(key, value) and
 * report success as true or false. Read methods call querySysConfig(1, key) and take the
 * "strvalue" of the first "_sysconfiglist" entry inside the result's "param" object, falling back
 * to a default when "_retlen" is not positive or the list is empty. The camera and microphone
 * checks zip a corporate key with a user key so that the user value overrides the corporate one.
 * Apart from those two zipped reads, the methods emit one value or an error and do not signal
 * completion.
 */
package com.huawei.hwmconf.sdk.dao.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmconf.sdk.dao.ConfSysDaoApi;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfSysDaoImpl implements ConfSysDaoApi {
    private static final String TAG = ConfSysDaoImpl.class.getSimpleName();

    /**
     * Context passed to every PublicDB.getInstance and LoginInfoCache.getInstance call; it is set
     * once by the constructor.
     */
    private Application mApplication;

    /**
     * The constructor is private, so callers obtain the shared instance through getInstance rather
     * than with new.
     */
    private ConfSysDaoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Synchronized and delegates to ApiFactory, passing this class and the application, so that
     * concurrent first calls are serialized before the factory returns its instance.
     */
    public static synchronized ConfSysDaoImpl getInstance(Application application) {
        return (ConfSysDaoImpl) ApiFactory.getInstance()
            .getApiInstance(ConfSysDaoImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> saveConfList(ConfListDaoModel confListDaoModel) {
        // Stores the list as the string form of its JSON array under "confInfoList", the key that
        // queryConfList reads and deleteConfList removes. A database failure is logged and turned
        // into false instead of an error, so subscribers never get onError from this method.
        return Observable.create(emitter ->
            PublicDB.getInstance(mApplication).addSysConfig("confInfoList",
                confListDaoModel.toJSONArray().toString()).subscribe(tupResult -> {
                HCLog.i(TAG, "saveConfList succeed.");
                emitter.onNext(true);
            }, throwable -> {
                HCLog.e(TAG, "saveConfList failed.");
                emitter.onNext(false);
            })
        );
    }

    @Override
    public Observable<Boolean> saveNickName(String nickName) {
        // Saves under "noLoginNickName", the key that getNickName reads; a failure emits false
        // instead of an error.
        return Observable.create(emitter ->
            PublicDB.getInstance(mApplication).addSysConfig("noLoginNickName", nickName).subscribe(tupResult -> {
                HCLog.i(TAG, "saveNickName succeed.");
                emitter.onNext(true);
            }, throwable -> {
                HCLog.e(TAG, "saveNickName failed.");
                emitter.onNext(false);
            })
        );
    }

    @Override
    public Observable<String> getNickName() {
        // Reads "noLoginNickName" and emits its stored string, or an empty string when nothing is
        // stored or the query fails.
        return Observable.create(observableEmitter ->
            PublicDB.getInstance(mApplication).querySysConfig(1, "noLoginNickName").subscribe(
                tupResult -> {
                    HCLog.i(TAG, " queryConfList String.valueOf(tupResult.getParam() " + tupResult.getParam());
                    JSONObject param = tupResult.getJSONObject("param");
                    // With optInt, a missing "_retlen" gives 0, which skips the list and leaves
                    // the empty default.
                    int retlen = param.optInt("_retlen");
                    String strvalue = "";
                    if (retlen > 0) {
                        // This block has no try/catch, so a JSONException thrown by onNext goes to
                        // the error consumer below through RxJava's lambda observer, and that
                        // consumer also emits an empty string.
                        JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                        if (sysConfigList.length() > 0) {
                            // Only the first entry is used, so if the query returns several rows
                            // the later ones are ignored.
                            JSONObject jsonObject = sysConfigList.getJSONObject(0);
                            strvalue = jsonObject.optString("strvalue");
                        }
                    }
                    observableEmitter.onNext(strvalue);
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    observableEmitter.onNext("");
                }
            )
        );
    }

    @Override
    public Observable<Boolean> deleteConfList() {
        // The delete runs only after the user UUID lookup emits, although the UUID itself is not
        // passed to deleteSysConfig. If the lookup or the delete fails, the throwable is forwarded
        // with onError, unlike the save methods, which return false.
        return Observable.create(emitter ->
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(uuid -> PublicDB.getInstance(mApplication).deleteSysConfig(1, "confInfoList"))
                .subscribe(integer -> {
                    HCLog.i(TAG, "deleteConfList succeed.");
                    // Emits true only when the delete reports a result of exactly 1; any other
                    // count, including 0 when no "confInfoList" row existed, emits false.
                    emitter.onNext(integer.getResult() == 1);
                }, throwable -> {
                    HCLog.e(TAG, "deleteConfList failed: " + throwable.toString());
                    emitter.onError(throwable);
                })
        );
    }

    @Override
    public Observable<ConfListDaoModel> queryConfList() {
        // Reads back what saveConfList stored and lets ConfListDaoModel.newInstance parse the
        // whole result.
        return Observable.create(observableEmitter ->
            PublicDB.getInstance(mApplication).querySysConfig(1, "confInfoList").subscribe(
                tupResult -> {
                    HCLog.i(TAG, " queryConfList String.valueOf(tupResult.getParam() " + tupResult.getParam());
                    observableEmitter.onNext(ConfListDaoModel.newInstance(tupResult));
                }, throwable -> {
                    // On a query error the error is logged and passed on to the caller.
                    HCLog.e(TAG, throwable.toString());
                    observableEmitter.onError(throwable);
                }
            )
        );
    }

    @Override
    public Observable<Boolean> savePhoneNumber(String phoneNumber) {
        return Observable.create(emitter ->
            PublicDB.getInstance(mApplication).addSysConfig("phoneNumber", phoneNumber).subscribe(tupResult -> {
                HCLog.i(TAG, "savePhoneNumber succeed.");
                emitter.onNext(true);
            }, throwable -> {
                HCLog.e(TAG, "savePhoneNumber failed.");
                emitter.onNext(false);
            })
        );
    }

    @Override
    public Observable<String> getPhoneNumber() {
        // Follows the same parse as getNickName, but catches JSONException itself and logs which
        // of the two empty cases happened. Each failure path emits an empty string.
        return Observable.create(observableEmitter ->
            PublicDB.getInstance(mApplication).querySysConfig(1, "phoneNumber").subscribe(
                tupResult -> {
                    try {
                        JSONObject param = tupResult.getJSONObject("param");
                        int retlen = param.optInt("_retlen");
                        String strvalue = "";
                        if (retlen > 0) {
                            JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                            if (sysConfigList.length() > 0) {
                                JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                strvalue = jsonObject.optString("strvalue");
                            } else {
                                // This branch is reached when "_retlen" is positive but the list
                                // has no entries, which means length 0.
                                HCLog.i(TAG, " sysConfigList length less than 0");
                            }
                        } else {
                            // Reached when "_retlen" is 0, negative or missing, because optInt
                            // gives 0 for a missing key.
                            HCLog.i(TAG, " getPhoneNumber _retlen: " + retlen);
                        }
                        observableEmitter.onNext(strvalue);
                    } catch (JSONException e) {
                        HCLog.e(TAG, e.toString());
                        observableEmitter.onNext("");
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    observableEmitter.onNext("");
                }
            )
        );
    }

    @Override
    public Observable<Boolean> saveCountryCode(String countryCode) {
        return Observable.create(emitter ->
            PublicDB.getInstance(mApplication).addSysConfig("countryCode", countryCode).subscribe(tupResult -> {
                HCLog.i(TAG, "saveCountryCode succeed.");
                emitter.onNext(true);
            }, throwable -> {
                HCLog.e(TAG, "saveCountryCode failed.");
                emitter.onNext(false);
            })
        );
    }

    @Override
    public Observable<String> getCountryCode() {
        // Has the same shape as getPhoneNumber for the "countryCode" key, and also logs the raw
        // param before parsing it. Every failure path emits an empty string.
        return Observable.create(observableEmitter ->
            PublicDB.getInstance(mApplication).querySysConfig(1, "countryCode").subscribe(
                tupResult -> {
                    try {
                        HCLog.i(TAG, " getCountryCode result: " + tupResult.getParam());
                        JSONObject param = tupResult.getJSONObject("param");
                        int retlen = param.optInt("_retlen");
                        String strvalue = "";
                        if (retlen > 0) {
                            JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                            if (sysConfigList.length() > 0) {
                                JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                strvalue = jsonObject.optString("strvalue");
                            } else {
                                HCLog.i(TAG, " sysConfigList length less than 0");
                            }
                        } else {
                            HCLog.i(TAG, " getCountryCode retlen: " + retlen);
                        }
                        observableEmitter.onNext(strvalue);
                    } catch (JSONException e) {
                        HCLog.e(TAG, e.toString());
                        observableEmitter.onNext("");
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    observableEmitter.onNext("");
                }
            )
        );
    }

    @Override
    public Observable<Boolean> setIsTurnOnCamera(String turnOnCamera) {
        return Observable.create(emitter ->
            PublicDB.getInstance(mApplication).addSysConfig(DBConfigItem.IS_TURN_ON_CAMERA.getKey(), turnOnCamera).subscribe(tupResult -> {
                HCLog.d(TAG, "saveTurnOnCamera succeed.");
                emitter.onNext(true);
            }, throwable -> {
                HCLog.e(TAG, "saveTurnOnCamera failed.");
                emitter.onNext(false);
            })
        );
    }

    @Override
    public Observable<Boolean> isTurnOnCamera() {
        // zip waits for both queries and hands both results to the combiner, so the corporate
        // value is read first and an explicit user value then replaces it. If either query fails,
        // zip ends with that error and it is forwarded through onError.
        return Observable.create(emitter -> {
            // The corporate setting is applied first; an explicit user setting overrides it.
            Observable<Boolean> ob = Observable.zip(PublicDB.getInstance(mApplication).querySysConfig(1, UsgConfigItem.IS_CAMERA_ALLOWED.getKey()),
                PublicDB.getInstance(mApplication).querySysConfig(1, DBConfigItem.IS_TURN_ON_CAMERA.getKey()),
                (TupResult switchSetByCorp, TupResult switchSetByUser) -> {
                    // Default when neither source sets a value, so the camera counts as off unless
                    // a stored "1" says otherwise.
                    boolean cameraSwitch = false;
                    if (switchSetByCorp == null || switchSetByUser == null) {
                        HCLog.e(TAG, "switchSetByCorp or switchSetByUser is null");
                        return cameraSwitch;
                    }
                    try {
                        JSONObject param = switchSetByCorp.getJSONObject("param");
                        int retlen = param.optInt("_retlen");
                        String strvalue = "";
                        if (retlen > 0) {
                            JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                            if (sysConfigList.length() > 0) {
                                JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                strvalue = jsonObject.optString("strvalue");
                            }
                        }
                        // Corporate value: "1" sets true, "0" sets false, and anything else,
                        // including the empty default, keeps the current value.
                        if ("1".equals(strvalue)) {
                            cameraSwitch = true;
                        } else if ("0".equals(strvalue)) {
                            cameraSwitch = false;
                        } else {
                            HCLog.d(TAG, "CorpSetting cameraSwitch not set");
                        }
                        // The user value is checked second, so it wins whenever it is "1" or "0".
                        // For example, corporate "0" and user "1" give true, corporate "1" and
                        // user unset give true, and both unset give false.
                        param = switchSetByUser.getJSONObject("param");
                        retlen = param.optInt("_retlen");
                        strvalue = "";
                        if (retlen > 0) {
                            JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                            if (sysConfigList.length() > 0) {
                                JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                strvalue = jsonObject.optString("strvalue");
                            }
                        }
                        if ("1".equals(strvalue)) {
                            cameraSwitch = true;
                        } else if ("0".equals(strvalue)) {
                            cameraSwitch = false;
                        } else {
                            HCLog.d(TAG, "UserSetting cameraSwitch not set");
                        }
                    } catch (JSONException e) {
                        // After a JSONException the method returns whatever cameraSwitch held at
                        // that point. For example, if the user result fails to parse after
                        // corporate "1", the result is true.
                        HCLog.e(TAG, "isTurnOnCamera : e" + e.toString());
                    }
                    return cameraSwitch;
                });
            // Unlike the single-query methods, this forwards completion as well as values and
            // errors.
            ob.subscribe(value -> emitter.onNext(value), error -> emitter.onError(error), () -> emitter.onComplete());
        });
    }

    @Override
    public Observable<Boolean> setIsTurnOnMic(String turnOnMic) {
        return Observable.create(emitter ->
            PublicDB.getInstance(mApplication).addSysConfig(DBConfigItem.IS_TURN_ON_MIC.getKey(), turnOnMic).subscribe(tupResult -> {
                HCLog.d(TAG, "saveTurnOnMic succeed.");
                emitter.onNext(true);
            }, throwable -> {
                HCLog.e(TAG, "saveTurnOnMic failed.");
                emitter.onNext(false);
            })
        );
    }

    @Override
    public Observable<Boolean> isTurnOnMic() {
        // Same zip-and-override logic as isTurnOnCamera, using the microphone keys for both the
        // corporate and user settings.
        return Observable.create(emitter -> {
            // The corporate setting is applied first; an explicit user setting overrides it.
            Observable<Boolean> ob = Observable.zip(PublicDB.getInstance(mApplication).querySysConfig(1, UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey()),
                PublicDB.getInstance(mApplication).querySysConfig(1, DBConfigItem.IS_TURN_ON_MIC.getKey()),
                (TupResult switchSetByCorp, TupResult switchSetByUser) -> {
                    // Here the default is true, so with neither source set, or with a null result,
                    // the microphone counts as on. The camera default is false.
                    boolean micSwitch = true;
                    if (switchSetByCorp == null || switchSetByUser == null) {
                        HCLog.e(TAG, "switchSetByCorp or switchSetByUser is null");
                        return micSwitch;
                    }
                    try {
                        JSONObject param = switchSetByCorp.getJSONObject("param");
                        int retlen = param.optInt("_retlen");
                        String strvalue = "";
                        if (retlen > 0) {
                            JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                            if (sysConfigList.length() > 0) {
                                JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                strvalue = jsonObject.optString("strvalue");
                            }
                        }
                        // Corporate value: "1" sets true, "0" sets false, and anything else keeps
                        // the default of true.
                        if ("1".equals(strvalue)) {
                            micSwitch = true;
                        } else if ("0".equals(strvalue)) {
                            micSwitch = false;
                        } else {
                            HCLog.d(TAG, "CorpSetting micSwitch not set");
                        }
                        // The user value overrides the corporate one. For example, corporate "1"
                        // and user "0" give false, while corporate "0" and user unset give false.
                        param = switchSetByUser.getJSONObject("param");
                        retlen = param.optInt("_retlen");
                        strvalue = "";
                        if (retlen > 0) {
                            JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                            if (sysConfigList.length() > 0) {
                                JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                strvalue = jsonObject.optString("strvalue");
                            }
                        }
                        if ("1".equals(strvalue)) {
                            micSwitch = true;
                        } else if ("0".equals(strvalue)) {
                            micSwitch = false;
                        } else {
                            HCLog.d(TAG, "UserSetting micSwitch not set");
                        }
                    } catch (JSONException e) {
                        HCLog.e(TAG, "isTurnOnMic : e" + e.toString());
                    }
                    // A JSONException partway through leaves the value reached so far, as in
                    // isTurnOnCamera.
                    return micSwitch;
                });
            ob.subscribe(value -> emitter.onNext(value), error -> emitter.onError(error), () -> emitter.onComplete());
        });
    }

    @Override
    public Observable<Boolean> saveSBCAddress(String address) {
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication).addSysConfig("SBCAddress", address).subscribe(tupResult -> {
                    HCLog.i(TAG, "saveSBCAddress succeed.");
                    emitter.onNext(true);
                }, throwable -> {
                    HCLog.e(TAG, "saveSBCAddress failed.");
                    emitter.onNext(false);
                })
        );
    }

    @Override
    public Observable<String> getSBCAddress() {
        // Emits the stored address, or an empty string when nothing is stored, the JSON cannot be
        // parsed or the query fails.
        return Observable.create(observableEmitter ->
                PublicDB.getInstance(mApplication).querySysConfig(1, "SBCAddress").subscribe(
                        tupResult -> {
                            try {
                                JSONObject param = tupResult.getJSONObject("param");
                                int retlen = param.optInt("_retlen");
                                String strvalue = "";
                                if (retlen > 0) {
                                    JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                                    if (sysConfigList.length() > 0) {
                                        JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                        strvalue = jsonObject.optString("strvalue");
                                    }
                                }
                                HCLog.i(TAG, "getSBCAddress : " + strvalue);
                                observableEmitter.onNext(strvalue);
                            } catch (JSONException e) {
                                HCLog.e(TAG, e.toString());
                                observableEmitter.onNext("");
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            observableEmitter.onNext("");
                        }
                )
        );
    }

    @Override
    public Observable<Boolean> setShowTrialVersionDialog(boolean showTrialVersionDialog) {
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication).addSysConfig(DBConfigItem.IS_SHOW_TRIAL_VERSION_DIALOG.getKey(), String.valueOf(showTrialVersionDialog)).subscribe(tupResult -> {
                    HCLog.i(TAG, "setShowTrialVersionDialog succeed.");
                    emitter.onNext(true);
                }, throwable -> {
                    HCLog.e(TAG, "setShowTrialVersionDialog failed.");
                    emitter.onNext(false);
                })
        );
    }

    @Override
    public Observable<Boolean> isShowTrialVersionDialog() {
        // Reads the flag written by setShowTrialVersionDialog.
        return Observable.create(observableEmitter ->
                PublicDB.getInstance(mApplication).querySysConfig(1, DBConfigItem.IS_SHOW_TRIAL_VERSION_DIALOG.getKey()).subscribe(
                        tupResult -> {
                            try {
                                JSONObject param = tupResult.getJSONObject("param");
                                int retlen = param.optInt("_retlen");
                                String strvalue = "";
                                if (retlen > 0) {
                                    JSONArray sysConfigList = param.getJSONArray("_sysconfiglist");
                                    if (sysConfigList.length() > 0) {
                                        JSONObject jsonObject = sysConfigList.getJSONObject(0);
                                        strvalue = jsonObject.optString("strvalue");
                                    }
                                }
                                HCLog.i(TAG, "isShowTrialVersionDialog : " + strvalue);
                                // An empty value means the flag was never stored, so the dialog is
                                // shown by default.
                                if (TextUtils.isEmpty(strvalue)) {
                                    observableEmitter.onNext(true);
                                } else {
                                    // parseBoolean returns true only for "true", ignoring case.
                                    // For example, "false" gives false, and so does any other
                                    // non-empty text.
                                    observableEmitter.onNext(Boolean.parseBoolean(strvalue));
                                }
                            } catch (JSONException e) {
                                HCLog.e(TAG, e.toString());
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                        }
                )
        );
    }

}
