/*
 * Reads and writes the user's CTD configuration, either through the per-user PrivateDB store or
 * through CtdConfigCache. Each method wraps its work in Observable.create, so nothing runs until
 * the caller subscribes. The cache reads run on the Foundation sub-thread scheduler. The two
 * setters take the cached model, change one field and upload it. They store it locally only after
 * the upload reports success, and report any failure as false instead of as an error. Instances
 * come from ApiFactory through getInstance.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.exception.DBException;
import com.huawei.hwmbiz.login.api.CtdConfigApi;
import com.huawei.hwmbiz.login.cache.CtdConfigCache;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.setting.cache.model.CtdConfigModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

/**
 * CTD配置信息接口
 *
 */
public class CtdConfigImpl implements CtdConfigApi {
    private static final String TAG = CtdConfigImpl.class.getSimpleName();

    /**
     * This is the Application passed to every cache and database lookup, so each call works on the
     * same per-user data.
     */
    private Application mApplication;

    public CtdConfigImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * Synchronized on the class, so concurrent first calls go through ApiFactory one at a time.
     */
    public synchronized static CtdConfigApi getInstance(Application application) {
        return (CtdConfigApi) ApiFactory.getInstance().getApiInstance(CtdConfigImpl.class,
                application, true);
    }

    @Override
    public Observable<Boolean> saveCTDConfig(CtdConfigModel ctdConfigModel) {
        // Waits for the user UUID credentials and then opens PrivateDB for them. It stores the
        // model as a JSON array and emits true once the write returns. A failure anywhere in the
        // chain reaches the subscriber as a DBException that carries the original throwable's
        // text.
        return Observable.create(emitter ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(credentials ->
                        PrivateDB.getInstance(mApplication, credentials).addUserConfigList(
                                ctdConfigModel.toJSONArray())
                ).subscribe(tupResult -> emitter.onNext(true), throwable -> emitter.onError(new DBException(throwable.toString()))));

    }

    /**
     * Failures are logged and passed on to the subscriber through onError.
     */
    @Override
    public Observable<CtdConfigModel> queryCtdConfig() {
        // Builds the model from the raw database result with CtdConfigModel.newInstance.
        return Observable.create(emitter ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(credentials ->
                        PrivateDB.getInstance(mApplication, credentials).queryUserConfig(3, "")
                ).subscribe(tupResult -> emitter.onNext(CtdConfigModel.newInstance(tupResult, mApplication)), throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    /**
     * Reads from CtdConfigCache on the sub-thread scheduler. Errors are logged and passed on.
     */
    @Override
    public Observable<Integer> getCallType() {
        return Observable.create(emitter ->
                CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(ctdConfigModel -> emitter.onNext(ctdConfigModel.getCallType()),
                                throwable -> {
                                    HCLog.e(TAG, "[getCallType]: " + throwable.toString());
                                    emitter.onError(throwable);
                                }));
    }

    @Override
    public Observable<Boolean> setCallType(int callType) {
        return Observable.create(emitter -> {
            // A one-element array lets the later flatMap stage reach the model chosen in the first
            // stage, because lambdas can only capture effectively final locals.
            final CtdConfigModel[] ctdModel = new CtdConfigModel[1];
            CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(ctdConfigModel -> {
                        ctdModel[0] = ctdConfigModel;
                        ctdModel[0].setCallType(callType);
                        return CtdConfigCache.getInstance(mApplication).uploadCTDConfig(ctdModel[0]);
                    })
                    .flatMap(aBoolean -> {
                        // The local save runs only after the upload succeeds. If the upload
                        // returns false, save is skipped and false flows on, so the local copy
                        // keeps its earlier call type.
                        if (aBoolean.booleanValue()) {
                            return CtdConfigCache.getInstance(mApplication).saveCTDConfig(ctdModel[0]);
                        }
                        return Observable.just(false);
                    })
                    .subscribe(result -> {
                        // Treats a null result the same as false, so the subscriber always
                        // receives a definite true or false.
                        if (result != null && result.booleanValue()) {
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                    }, throwable -> {
                        // Errors from the cache read, the upload or the save are turned into
                        // false, so subscribers never see onError from this method.
                        emitter.onNext(false);
                    });
        });
    }

    @Override
    public Observable<String> getCallbackNumber() {
        // Emits the callback number from the cached model. A failure is logged under the method
        // tag and passed on as onError.
        return Observable.create(emitter ->
                CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(ctdConfigModel -> emitter.onNext(ctdConfigModel.getCallbackNumber()),
                                throwable -> {
                                    HCLog.e(TAG, "[getCallbackNumber]: " + throwable.toString());
                                    emitter.onError(throwable);
                                }));
    }

    @Override
    public Observable<Boolean> setCallbackNumber(String callbackBumber) {
        // Uses the same read, upload, then save sequence as setCallType, but changes the callback
        // number. For example, if the cache read fails, the subscriber gets false and neither the
        // upload nor the save runs.
        return Observable.create(emitter -> {
            final CtdConfigModel[] ctdModel = new CtdConfigModel[1];
            CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(ctdConfigModel -> {
                        ctdModel[0] = ctdConfigModel;
                        ctdModel[0].setCallbackNumber(callbackBumber);
                        return CtdConfigCache.getInstance(mApplication).uploadCTDConfig(ctdModel[0]);
                    })
                    .flatMap(aBoolean -> {
                        if (aBoolean.booleanValue()) {
                            return CtdConfigCache.getInstance(mApplication).saveCTDConfig(ctdModel[0]);
                        }
                        return Observable.just(false);
                    })
                    .subscribe(result -> {
                        if (result != null && result.booleanValue()) {
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                    }, throwable -> {
                        emitter.onNext(false);
                    });
        });
    }
}
