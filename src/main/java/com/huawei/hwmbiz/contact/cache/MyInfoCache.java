/*
 * Keeps the signed-in user's own contact record as a MyInfoModel cache, filled from the local
 * database and from a USG download. forceLoad reads the database row for the user uuid held by
 * LoginInfoCache first, and a row with a non-empty account is emitted at once; otherwise the
 * caller waits for loadMyInfoFromUSG. The download path builds the model, fills a missing bind
 * number from the login SIP number, writes the record back to the database and stores the model
 * with setCacheData. That is why a download still runs after a database hit.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmbiz.eventbus.NameUploadState;
import com.huawei.hwmbiz.eventbus.SignatureUploadState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: MyInfoCache
 */

public class MyInfoCache extends AbsCache<MyInfoModel> {


    private static final String TAG = MyInfoCache.class.getSimpleName();

    /**
     * Passed to every singleton lookup here (login cache, contact database, contact API), so all
     * of them are resolved against the same Application.
     */
    private Application application;

    /**
     * getInstance
     *
     * @param application application
     * @return MyInfoCache
     */
    public synchronized static MyInfoCache getInstance(Application application) {
        // Instances come from ApiFactory, keyed by this class, because the constructor is private;
        // static synchronized serialises concurrent calls on the class lock.
        return ApiFactory.getInstance().getCacheInstane(MyInfoCache.class, application);
    }


    private MyInfoCache(Application application) {
        super("MyInfoCache");
        this.application = application;
    }


    /**
     * loadMyInfoFromDB
     *
     * @return MyInfoModel
     */
    private Observable<MyInfoModel> loadMyInfoFromDB() {
        // Chains two lookups: the user uuid from LoginInfoCache, then the stored contact row for
        // that uuid, wrapped as a MyInfoModel; an error in either step reaches the subscriber.
        return LoginInfoCache.getInstance(application).getUserUuidBlock()
                .flatMap(new Function<String, ObservableSource<CorporateContactInfoModel>>() {
                    @Override
                    public ObservableSource<CorporateContactInfoModel> apply(String uuid) {
                        HCLog.i(TAG, "[loadMyInfoFromDB]. uuid:" + StringUtil.formatString(uuid));
                        return CorporateContactInfoDBImpl.getInstance(application).queryCorporateContactInfoByUuid(uuid);
                    }
                }).map(new Function<CorporateContactInfoModel, MyInfoModel>() {
                    @Override
                    public MyInfoModel apply(CorporateContactInfoModel corporateContactInfoModel) {
                        return new MyInfoModel(corporateContactInfoModel);
                    }
                });
    }

    /**
     * loadMyInfoFromUSG
     *
     * @return MyInfoModel
     */
    public Observable<MyInfoModel> loadMyInfoFromUSG() {
        // Carries the login SIP number from the flatMap step to the map step, since a lambda can
        // only capture an effectively final local; each subscription appends, and get(0) reads the
        // first entry.
        final List<String> sipList = new ArrayList<>();
        return LoginInfoCache.getInstance(application).getCacheDataAsyncBlock().flatMap(model -> {
            HCLog.i(TAG, "[loadMyInfoFromUSG]. uuid:" + StringUtil.formatString(model.getUserUuid()));
            sipList.add(model.getSipNumber());
            return CorporateContactInfoImpl.getInstance(application).downloadUserDetail(model.getUserUuid());
        }).map(corporateContactInfo -> {
            MyInfoModel myInfoModel = new MyInfoModel(corporateContactInfo);
            String curSip = sipList.get(0);
            //补充bindNum  如果为空字符且sip不为空以sip号为bindNumber
            if (!TextUtils.isEmpty(curSip) && TextUtils.isEmpty(myInfoModel.getBindNum())) {
                // Keeps the part before the first '@', so "1001@x" becomes "1001"; an '@' at index
                // 0 gives indexOf 0, and such a value is kept whole.
                if (curSip.indexOf("@") > 0) {
                    curSip = curSip.split("@")[0];
                }
                myInfoModel.setBindNum(curSip);
                // This value is what reaches the database. myInfoModel was built earlier and
                // needs the value set separately.
                corporateContactInfo.setBindNum(curSip);
            }
            // The write runs only when the record has a bind number, from the server or just
            // filled from the SIP number; its result is only logged, so a failed save does not
            // fail this observable.
            if (!TextUtils.isEmpty(corporateContactInfo.getBindNum())) {
                CorporateContactInfoDBImpl.getInstance(application).saveCorporateContactInfo(corporateContactInfo)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) {
                                HCLog.i(TAG, "saveCorporateContactInfo");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                HCLog.e(TAG, throwable.toString());
                            }
                        });
            } else {
                HCLog.i(TAG, "get myinfo cache bindno is empty");
            }
            setCacheData(myInfoModel);
            return myInfoModel;
        });
    }

    protected Observable<MyInfoModel> forceLoad() {
        // Starts true so that a database failure falls through to emitting the download result;
        // the database success branch overwrites it before the download starts.
        final AtomicReference<Boolean> needUSG = new AtomicReference<>(true);
        return Observable.create(emitter -> {
            // Defined here but run only after the database attempt ends. When needUSG is false the
            // download still refreshes the cache, but nothing more reaches the already completed
            // emitter.
            final Action loadFromUsg = () -> loadMyInfoFromUSG().subscribe(myInfoModel -> {
                if (needUSG.get()) {
                    emitter.onNext(myInfoModel);
                    emitter.onComplete();
                }
            }, throwable -> {
                HCLog.i(TAG, "[MyInfoCache] loadFromUsg failed: " + throwable.toString());
                if (needUSG.get()) {
                    emitter.onError(new Throwable("forceLoad failed"));
                }
            });

            loadMyInfoFromDB().subscribe(myInfoModel -> {
                needUSG.set(StringUtil.isEmpty(myInfoModel.getAccount()));
                if (!needUSG.get()) {
                    emitter.onNext(myInfoModel);
                    emitter.onComplete();
                }
                loadFromUsg.run();
            }, throwable -> {
                HCLog.i(TAG, "[MyInfoCache] loadFromDB failed: " + throwable.toString());
                // The download decides the outcome; its failure surfaces as a generic "forceLoad
                // failed" error that drops the original cause.
                loadFromUsg.run();
            });
        });
    }


    @Override
    protected void beforeSetNewCacheData(MyInfoModel newData) {
        HCLog.i(TAG, "EventBus post update MyInfoCache.");
        // postSticky keeps the latest event of each type in EventBus, so subscribers that register
        // later still receive these true states.
        EventBus.getDefault().postSticky(new SignatureUploadState(true));
        EventBus.getDefault().postSticky(new NameUploadState(true));

    }

    /**
     * getMyInfoCacheSyn
     *
     * @return MyInfoModel
     */
    public MyInfoModel getMyInfoCacheSyn() {
        return getCacheData();
    }

}
