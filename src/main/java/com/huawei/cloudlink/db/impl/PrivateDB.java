/*
 * Wraps the private database calls of the TupPrivateDB singleton so that each operation first
 * waits for the init observable from AbsPrivateDB and then forwards its arguments unchanged.
 * Instances come from ApiFactory, keyed by this class, the Application and a uuid. Each public
 * method except initPrivateDB returns a cold Observable, so nothing runs until a caller
 * subscribes. Once subscribed, the init observable is subscribed on the foundation sub-thread
 * scheduler, and each value it emits triggers one TupPrivateDB call whose results and errors are
 * relayed to the caller.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;

import com.huawei.cloudlink.tup.TupPrivateDBApi;
import com.huawei.cloudlink.tup.impl.TupPrivateDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.hook.api.WithUuidApi;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WithUuidApi only to expose the uuid given at construction; every data call goes
 * through TupPrivateDB.getInstance(), not through per-instance state.
 */
public class PrivateDB extends AbsPrivateDB implements TupPrivateDBApi, WithUuidApi {
    /**
     * Both arguments go straight to AbsPrivateDB, which keeps the uuid read by getUuid and builds
     * the init observable.
     */
    public PrivateDB(Application application, String uuid) {
        super(application, uuid);
    }

    /**
     * Resolves the instance through ApiFactory rather than this constructor; the result is cast to
     * TupPrivateDBApi, so callers see only the interface and not getUuid.
     */
    public static TupPrivateDBApi getInstance(Application application, String uuid){
        return (TupPrivateDBApi) ApiFactory.getInstance().getApiInstance(PrivateDB.class, application, uuid, false);
    }

    /**
     * Returns the uuid field held by AbsPrivateDB, as required by WithUuidApi.
     */
    public String getUuid() {return uuid;}

    // Initialization is not allowed through this wrapper; it always logs and returns null.
    @Override
    public Observable<TupResult> initPrivateDB(String uuid){
        // The exception is created and caught within the same method only so that a stack-style
        // message is logged; callers get null, so chaining operators onto the result throws
        // NullPointerException.
        try {
            throw new IllegalAccessException("forbidden call initPrivateDB");
        } catch (IllegalAccessException e) {
            HCLog.e(TAG,"initPrivateDB error: "+e.toString());
            return null;
        }
    }

    /**
     * Emits exactly the values the init observable produces; a subscriber can read the init flag
     * here without starting any database call.
     */
    @Override
    public Observable<Boolean> isPrivateDBInit() {
        // Forwards every value and error the init observable emits; onComplete does not reach
        // the emitter. The same holds for every method below.
        return Observable.create(emitter -> {
            // subscribeOn moves the subscription to the init observable, and so any blocking work
            // it does, onto the sub-thread scheduler; values reach the emitter on whatever thread
            // produces them.
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * The flag from init is not checked: flatMap runs the call for any emitted value, false
     * included. If init emitted twice, addUserConfig would run twice and two TupResults would
     * reach the caller.
     */
    @Override
    public Observable<TupResult> addUserConfig(String strKey,String strValue) {
        return Observable.create(emitter -> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance().addUserConfig(strKey,strValue))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * The uuid argument shadows the inherited uuid field, so the tag is stored under the caller's
     * uuid, not this instance's.
     */
    @Override
    public Observable<TupResult> addAvatarTag(String uuid, String etagSmall, String etagMiddle, String etagLarge){
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addAvatarTag(uuid,etagSmall,etagMiddle,etagLarge))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * An init error skips the delete entirely and is passed to the caller through onError.
     */
    @Override
    public Observable<TupResult> delAvatarTag(int icontype,String hrId){
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance().delAvatarTag(icontype,hrId))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Each TupResult the query observable emits is relayed in order; nothing here filters or
     * parses the result.
     */
    @Override
    public Observable<TupResult> queryAvatarTag(int icontype,String strHrId){
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .queryAvatarTag(icontype,strHrId))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * contactInfo is captured by the lambda and read only when init emits, so changes made to it
     * after subscribing but before init finishes are seen by the call.
     */
    @Override
    public Observable<TupResult> addContact(JSONObject contactInfo){
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addContact(contactInfo))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Same capture rule as addContact: the JSONObject is passed by reference when init emits.
     */
    @Override
    public Observable<TupResult> addContactList(JSONObject jsonContactListInfo){
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addContactList(jsonContactListInfo))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Deletes via TupPrivateDB only after init has emitted; icontype and strkey are forwarded
     * unchecked.
     */
    @Override
    public Observable<TupResult> delContact(int icontype,String strkey){
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance().delContact(icontype,strkey))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * A null strkey is passed through to TupPrivateDB unchanged; this wrapper does not test it.
     */
    @Override
    public Observable<TupResult> queryContact(int icontype,String strkey) {
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .queryContact(icontype,strkey))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * JSON overload of addUserConfig; it follows the same init-then-call path as the string key
     * and value version.
     */
    @Override
    public Observable<TupResult> addUserConfig(JSONObject jsonValue) {
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addUserConfig(jsonValue))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * The whole JSONArray goes to TupPrivateDB in one call, so one init emission yields one batch
     * call, not one call per element.
     */
    @Override
    public Observable<TupResult> addUserConfigList(JSONArray configs){
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addUserConfigList(configs))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Errors from TupPrivateDB.delUserConfig and from init both arrive through the same onError.
     */
    @Override
    public Observable<TupResult> delUserConfig(int icontype,String strkey) {
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .delUserConfig(icontype, strkey))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Result values are relayed as they arrive; because onComplete is not forwarded, operators
     * that wait for completion, such as toList, never finish.
     */
    @Override
    public Observable<TupResult> queryUserConfig(int icontype,String strkey) {
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .queryUserConfig(icontype, strkey))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * The record object is read when init emits, not when this method is called.
     */
    @Override
    public Observable<TupResult> addCallRecord(JSONObject jsonValue) {
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addCallRecord(jsonValue))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Like addContact, the group JSON is forwarded by reference after init.
     */
    @Override
    public Observable<TupResult> addGroup(JSONObject jsonGroupInfo) {
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addGroup(jsonGroupInfo))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * The body only builds an Observable, so this method never throws the declared JSONException
     * itself; callers still have to catch or declare it.
     */
    @Override
    public Observable<TupResult> queryGroup(int icontype,String strkey) throws JSONException {
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .queryGroup(icontype,strkey))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Same throws clause as queryGroup; any JSON failure inside TupPrivateDB.delGroup can only
     * surface through onError.
     */
    @Override
    public Observable<TupResult> delGroup(int icontype,String strkey) throws JSONException{
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .delGroup(icontype,strkey))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * The member array is handed over whole; ordering and duplicate handling are left to
     * TupPrivateDB.
     */
    @Override
    public Observable<TupResult> addGroupMemberList(JSONArray jsonContactListInfo) throws JSONException{
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .addGroupMemberList(jsonContactListInfo))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * keyArray is forwarded as is; an empty array still causes one query call after init.
     */
    @Override
    public Observable<TupResult> queryGroupMember(int icontype,JSONArray keyArray) throws JSONException{
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .queryGroupMember(icontype,keyArray))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }

    /**
     * Deletes the members named in keyArray through TupPrivateDB once init has emitted, relaying
     * each TupResult or error to the caller.
     */
    @Override
    public Observable<TupResult> deleteGroupMember(int icontype,JSONArray keyArray) throws JSONException{
        return Observable.create(emitter-> {
            getInitPrivateDbObservable()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(flag -> TupPrivateDB.getInstance()
                            .deleteGroupMember(icontype,keyArray))
                    .subscribe(result -> emitter.onNext(result),emitter::onError);
        });
    }
}
