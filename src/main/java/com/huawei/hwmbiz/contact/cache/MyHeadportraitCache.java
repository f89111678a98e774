/*
 * Caches the signed-in user's head portrait, backed by a local table and a USG download. Both load
 * paths first resolve the user's uuid from LoginInfoCache. The USG path downloads, saves to the
 * database and then reads the row back, so the cache holds the database copy.
 * beforeSetNewCacheData turns a change to an already cached portrait into a HeaderImageUploadState
 * event.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.impl.HeadPortraitInfoDBImpl;
import com.huawei.hwmbiz.eventbus.HeaderImageUploadState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class MyHeadportraitCache extends AbsCache<HeadPortraitInfoModel> {
    private static final String TAG = MyHeadportraitCache.class.getSimpleName();
    private Application application;

    public static synchronized MyHeadportraitCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(MyHeadportraitCache.class, application);
    }

    private MyHeadportraitCache(Application application) {
        super("MyHeadportraitCache");
        this.application = application;
    }

    private Observable<HeadPortraitInfoModel> loadMyHeadportraitFromDB() {
        return LoginInfoCache.getInstance(application).getUserUuidBlock()
                .flatMap(userUuid -> HeadPortraitInfoDBImpl.getInstance(application).queryHeadPortraitInfo(userUuid));
    }

    /**
     * Failures in this chain are only logged and not passed to the emitter, so a subscriber such
     * as forceLoad gets no signal when the download fails.
     */
    public Observable<HeadPortraitInfoModel> loadMyHeadportraitFromUSG() {
        return Observable.create(emitter -> LoginInfoCache.getInstance(application).getUserUuidBlock()
                .flatMap(userUuid -> HeadPortraitInfoImpl.getInstance(application).downloadHeadPortrait(userUuid))
                .flatMap(result -> HeadPortraitInfoDBImpl.getInstance(application).saveHeadPortraitInfo(result))
                .flatMap(result -> loadMyHeadportraitFromDB())
                .subscribe(result -> {
                    HCLog.i(TAG, "[loadMyHeadportraitFromUSG] succeed.");
                    setCacheData(result);
                    emitter.onNext(result);
                }, error -> HCLog.e(TAG, "[loadMyHeadportraitFromUSG] " + error.toString())));
    }

    @Override
    protected Observable<HeadPortraitInfoModel> forceLoad() {
        // Emits the stored portrait to this emitter and then refreshes from USG; the fresh result
        // reaches callers through setCacheData, not through this emitter.
        return Observable.create(emitter -> loadMyHeadportraitFromDB()
                .map(result -> {
                    emitter.onNext(result);
                    // The empty-uuid flag is computed, but the next step loads from USG whatever
                    // its value.
                    return StringUtil.isEmpty(result.getUuid());
                })
                .flatMap(result -> loadMyHeadportraitFromUSG())
                .subscribe(result -> {
                    HCLog.i(TAG, "");
                }, error -> {
                    // Failures inside loadMyHeadportraitFromUSG's own chain are logged there and
                    // do not reach this callback.
                    HCLog.e(TAG, error.toString());
                    emitter.onError(error);
                }));
    }

    @Override
    protected void beforeSetNewCacheData(HeadPortraitInfoModel newData) {
        // The first fill, with nothing cached yet, and an unchanged portrait only log; replacing a
        // cached portrait with a different one posts HeaderImageUploadState(true).
        if (getCacheData() != null && !getCacheData().isEqual(newData)) {
            HCLog.i(TAG, "EventBus post update MyHeadportraitCache.");
            EventBus.getDefault().post(new HeaderImageUploadState(true));
        } else {
            HCLog.i(TAG, "just update MyHeadportraitCache.");
        }
    }
}
