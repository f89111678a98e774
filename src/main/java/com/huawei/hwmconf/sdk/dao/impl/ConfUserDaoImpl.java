/*
 * Persists the meeting list and call records for the signed-in user through reactive wrappers:
 * every method first resolves the user's uuid from LoginInfoCache, opens that user's PrivateDB and
 * runs one storage call there. The meeting list lives under the user-config key "confInfoList". It
 * is written as the JSON array from ConfListDaoModel.toJSONArray and read back through
 * ConfListDaoModel.newInstance, so the save and query methods must agree on that key. Each result
 * is built inside Observable.create, so nothing runs until a subscriber attaches, and each new
 * subscription repeats the uuid lookup and the database call.
 */
package com.huawei.hwmconf.sdk.dao.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmconf.sdk.dao.ConfUserDaoApi;
import com.huawei.hwmconf.sdk.dao.model.CallRecordDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONObject;

public class ConfUserDaoImpl implements ConfUserDaoApi {

    private static final String TAG = ConfUserDaoImpl.class.getSimpleName();

    /**
     * Application context handed to LoginInfoCache and PrivateDB on every call; it is set once at
     * construction.
     */
    private Application mApplication;

    private ConfUserDaoImpl(Application application) {
        this.mApplication = application;
    }


    /**
     * Instances come from ApiFactory rather than the private constructor, which is given this
     * class, the application and false.
     */
    public static synchronized ConfUserDaoImpl getInstance(Application application) {
       return (ConfUserDaoImpl) ApiFactory.getInstance().getApiInstance(ConfUserDaoImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> saveConfList(ConfListDaoModel confListDaoModel) {

        // Save failures are reported as false through onNext rather than as an error, so
        // subscribers must check the flag.
        return Observable.create(emitter -> {

            LoginInfoCache.getInstance(mApplication)
                    .getUserUuidBlock()
                    .flatMap(userUuid -> PrivateDB.getInstance(mApplication,
                            userUuid).addUserConfig("confInfoList",
                            confListDaoModel.toJSONArray().toString()))
                    .subscribe(result -> {
                        HCLog.i(TAG, "saveConfList succeed.");
                        emitter.onNext(true);
                    }, throwable -> {
                        HCLog.e(TAG, "saveConfList failed.");
                        emitter.onNext(false);
                    });
        });
    }

    @Override
    public Observable<Boolean> deleteConfList() {

        return Observable.create(emitter -> {

            LoginInfoCache.getInstance(mApplication)
                    .getUserUuidBlock()
                    .flatMap(userUuid -> PrivateDB.getInstance(mApplication,
                            userUuid).delUserConfig(1, "confInfoList"))
                    .subscribe(
                            tupResult -> {
                                HCLog.i(TAG, "deleteConfList succeed.");
                                // Only a result code of exactly 1 counts as deleted; any other
                                // code emits false, while a thrown error reaches subscribers
                                // through onError.
                                emitter.onNext(tupResult.getResult() == 1);
                            },
                            throwable -> {
                                HCLog.e(TAG, "deleteConfList failed: " + throwable.toString());
                                emitter.onError(throwable);
                            }
                    );
        });
    }

    @Override
    public Observable<ConfListDaoModel> queryConfList() {
        HCLog.i(TAG, " enter queryConfList ");
        // On a query error, the failure is logged and passed to subscribers through onError.
        return Observable.create(observableEmitter -> {
            LoginInfoCache.getInstance(mApplication)
                    .getUserUuidBlock()
                    .flatMap(userUuid -> PrivateDB.getInstance(mApplication,
                            userUuid).queryUserConfig(1, "confInfoList"))
                    .subscribe(result -> {
                            HCLog.i(TAG, " queryConfList recv result ");
                            // An empty or unusable stored record still yields a ConfListDaoModel,
                            // whose list is then null.
                            observableEmitter.onNext(ConfListDaoModel.newInstance(result));
                        }, error -> {
                            HCLog.e(TAG, error.toString());
                            observableEmitter.onError(error);
                        }
                    );
        });
    }

    @Override
    public Observable<Boolean> saveCallRecord(CallRecordDaoModel callRecordDaoModel) {

        // The record is turned into a JSON string by GsonUtil and then parsed into a JSONObject; a
        // parse failure inside flatMap takes the error branch and emits false.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .addCallRecord(new JSONObject(GsonUtil.toJson(callRecordDaoModel))))
                .subscribe(result -> {
                    HCLog.i(TAG, "saveCallRecord succeed.");
                    emitter.onNext(true);
                }, throwable -> {
                    HCLog.e(TAG, "saveCallRecord failed.");
                    emitter.onNext(false);
                }));
    }

}
