/*
 * Exposes the public database API as RxJava streams that hand each request to TupPublicDB only
 * after the inherited init observable emits. Each data method wraps that chain in
 * Observable.create, so nothing runs until someone subscribes. Each subscription subscribes to the
 * init observable again on Foundation's sub-thread scheduler. The init result itself is ignored:
 * it only gates the call, and the TupPublicDB call runs once per item the init observable emits.
 * initPublicDB and initDBPath do no work and return null, while uninitSQliteDB also calls the
 * inherited releaseLock.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;

import com.huawei.cloudlink.tup.TupPublicDBApi;
import com.huawei.cloudlink.tup.impl.TupPublicDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONObject;

public class PublicDB extends AbsPublicDB implements TupPublicDBApi {

    /**
     * Instances come from ApiFactory, keyed by this class, with the Application passed through.
     * The result is cast to TupPublicDBApi, so the factory must produce an object of that type or
     * the cast throws.
     */
    public static TupPublicDBApi getInstance(Application application) {
        return (TupPublicDBApi) ApiFactory.getInstance().getApiInstance(PublicDB.class, application, false);
    }

    /**
     * Only hands the Application to AbsPublicDB. TAG and the init and lock helpers used below are
     * inherited, not declared here.
     */
    public PublicDB(Application application) {
        super(application);
    }

    @Override
    public Observable<TupResult> initPublicDB(final String dbpath) {
        try {
            // The exception is thrown and caught on the spot only to build a log message. Callers
            // get null rather than an Observable, so subscribing to the result throws a
            // NullPointerException.
            throw new IllegalAccessException("forbidden call initPublicDB");
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, "init public db error: " + e.toString());
        }
        return null;
    }

    @Override
    public Observable<TupResult> initDBPath(final String dbpath, final String logpath) {
        try {
            // Same refusal as initPublicDB: both paths are ignored and null is returned.
            throw new IllegalAccessException("forbidden call initDBPath");
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, "initDBPath error: " + e.toString());
        }
        return null;
    }

    /**
     * Emits whatever TupPublicDB.getDbSaltKey emits. Unlike most methods here, errors are
     * forwarded without being logged.
     */
    @Override
    public Observable<TupResult> getDbSaltKey() {
        // The data calls pass errors to the subscriber.
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().getDbSaltKey())
                        .subscribe(emitter::onNext, emitter::onError));
    }

    /**
     * The three strings are captured by the lambda and reach TupPublicDB unchanged when the chain
     * is subscribed. As in getDbSaltKey, errors are not logged.
     */
    @Override
    public Observable<TupResult>  setDbSaltKey(final String plainvalue, final String vecvalue, final String secvalue) {
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().setDbSaltKey(plainvalue, vecvalue, secvalue))
                        .subscribe(emitter::onNext, emitter::onError));
    }

    /**
     * Shuts the database down through TupPublicDB after the init gate, then frees the inherited
     * lock on both the success path and the failure path.
     */
    @Override
    public Observable<TupResult> uninitSQliteDB() {
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().uninitSQliteDB())
                        .subscribe(result -> {
                            // The lock is released before the result or the error is emitted.
                            releaseLock();
                            emitter.onNext(result);
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            releaseLock();
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Stores a key/value pair. Failures are logged under TAG before being passed on.
     */
    @Override
    public Observable<TupResult> addSysConfig(final String strKey,
              final String strValue) {
        // No onComplete is sent. Subscribers get one onNext per TupPublicDB result, or onError if
        // it fails.
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().addSysConfig(strKey, strValue))
                        .subscribe(emitter::onNext, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Queries with an int key plus a string, both passed through as given. The TupResult is
     * whatever TupPublicDB.querySysConfig emits.
     */
    @Override
    public Observable<TupResult> querySysConfig(final int strKey,
              final String strValue) {
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().querySysConfig(strKey, strValue))
                        .subscribe(emitter::onNext, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Takes the same int-and-string pair as querySysConfig and forwards it to
     * TupPublicDB.deleteSysConfig after the init gate.
     */
    @Override
    public Observable<TupResult> deleteSysConfig(final int strKey,
              final String strValue) {
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().deleteSysConfig(strKey, strValue))
                        .subscribe(emitter::onNext, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Only the JSONObject reference is captured. Changes a caller makes to it before the chain
     * runs on the sub-thread are therefore seen by TupPublicDB.
     */
    @Override
    public Observable<TupResult> addLoginInfo(final JSONObject logininfo) {
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().addLoginInfo(logininfo))
                        .subscribe(emitter::onNext, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Forwards keytype and matchValue unchanged to TupPublicDB.querylogininfo. Each emitted result
     * reaches the subscriber as is.
     */
    @Override
    public Observable<TupResult> querylogininfo(final int keytype, final String matchValue) {
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().querylogininfo(keytype, matchValue))
                        .subscribe(emitter::onNext, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Mirrors querylogininfo for deletion. As in every logging method here, the error is logged
     * and then still forwarded to the subscriber.
     */
    @Override
    public Observable<TupResult> deleteLogininfo(final int keytype, final String matchValue) {
        return Observable.create(emitter ->
                getInitPublicDbObservable().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> TupPublicDB.getInstance().deleteLogininfo(keytype, matchValue))
                        .subscribe(emitter::onNext, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }
}
