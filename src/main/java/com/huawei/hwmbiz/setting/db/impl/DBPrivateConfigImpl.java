/*
 * Saves, loads and clears the current user's private settings in a per-user PrivateDB. All three
 * methods build the same lazy chain inside Observable.create. LoginInfoCache supplies the user
 * UUID, flatMap opens the PrivateDB for that UUID and runs the write, query or delete, and the
 * outcome is relayed to the emitter. Failures reach subscribers as DBException, carrying the
 * original throwable's text. Nothing runs until subscription, and each subscription repeats the
 * UUID lookup.
 */
package com.huawei.hwmbiz.setting.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.exception.DBException;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.setting.DBPrivateConfigApi;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

/**
 * 私有配置数据库访问接口实现类.
 * <p>
 *
 */
public class DBPrivateConfigImpl implements DBPrivateConfigApi {
    private static final String TAG = DBPrivateConfigImpl.class.getSimpleName();

    /**
     * Passed to LoginInfoCache and PrivateDB on every call to resolve the user and the user's
     * database.
     */
    private Application mApplication;

    public DBPrivateConfigImpl(Application application) {
        mApplication = application;
    }

    /**
     * 获取DBPrivateConfigApi实例.
     * <p>
     *
     * @param obj 传参
     * @return .
     */
    public static synchronized DBPrivateConfigApi getInstance(Application obj) {
        // Returns whatever ApiFactory supplies for this class, cast to the interface. Because the
        // method is synchronized, concurrent callers are serialized.
        return (DBPrivateConfigApi) ApiFactory.getInstance().getApiInstance(DBPrivateConfigImpl.class, obj, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Boolean> savePrivateConfig(PrivateConfigModel privateConfigModel) {
        // The model is turned into JSON only once the UUID arrives, so changes made to it before
        // then are included. Success emits true whatever the TupResult contains.
        return Observable.create(observableEmitter -> LoginInfoCache.getInstance(mApplication)
                .getUserUuidBlock()
                .flatMap(userUuid -> {
                    PrivateDB privateDB = (PrivateDB) PrivateDB.getInstance(mApplication, userUuid);
                    return privateDB.addUserConfigList(privateConfigModel.toJSONArray());
                })
                .subscribe(tupResult -> observableEmitter.onNext(true),
                        throwable -> observableEmitter.onError(new DBException(throwable.toString()))));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<PrivateConfigModel> queryPrivateConfig() {
        // Queries config type 3 with an empty second argument, the same pair the delete uses. The
        // result is parsed by PrivateConfigModel.newInstance, which returns an empty model when no
        // list comes back.
        return Observable.create(observableEmitter -> LoginInfoCache.getInstance(mApplication)
                .getUserUuidBlock()
                .flatMap(userUuid -> {
                    PrivateDB privateDB = (PrivateDB) PrivateDB.getInstance(mApplication, userUuid);
                    // 3: 私有配置类型
                    return privateDB.queryUserConfig(3, "");
                })
                .subscribe(tupResult -> observableEmitter
                                .onNext(PrivateConfigModel.newInstance(tupResult, mApplication)),
                        throwable -> {
                            // The failure is logged here before being rewrapped; the save path
                            // does not log.
                            HCLog.e(TAG, throwable.toString());
                            observableEmitter.onError(new DBException(throwable.toString()));
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Boolean> deleteAllPrivateConfig() {
        // Deletes by config type 3 with an empty second argument, the same pair the query reads
        // from, and emits true once the delete call succeeds.
        return Observable.create(observableEmitter -> LoginInfoCache.getInstance(mApplication)
                .getUserUuidBlock()
                .flatMap(userUuid -> {
                    PrivateDB privateDB = (PrivateDB) PrivateDB.getInstance(mApplication, userUuid);
                    // 3: 私有配置类型
                    return privateDB.delUserConfig(3, "");
                })
                .subscribe(tupResult -> observableEmitter.onNext(true),
                        throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            observableEmitter.onError(new DBException(throwable.toString()));
                        }));
    }
}
