/*
 * Wraps one-time initialization of the private database identified by the constructor's uuid in a
 * cold Observable built once at construction. Each subscription, whether from checkInitPrivateDb
 * or from a caller of getInitPrivateDbObservable, reruns the check against initPrivateDbLock. The
 * subscription that takes the lock calls TupPrivateDB.initPrivateDB, while others are answered
 * true through the lock without initializing.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.eventbus.IsPrivateDbInitState;
import com.huawei.cloudlink.tup.impl.TupPrivateDB;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class AbsPrivateDB {

    final static String TAG = AbsPrivateDB.class.getSimpleName();

    public Application application;
    protected String uuid;

    AtomicSyncLock initPrivateDbLock = new AtomicSyncLock("initPrivateDb");

    Observable<Boolean> initPrivateDbObservable;

    public AbsPrivateDB(Application application, String uuid) {
        this.application = application;
        this.uuid = uuid;
        initPrivateDbObservable = initPrivateDb();
    }

    public Observable<Boolean> getInitPrivateDbObservable() {
        return initPrivateDbObservable;
    }

    public void checkInitPrivateDb() {
        initPrivateDbObservable.subscribe(aBoolean -> HCLog.i(TAG, "init private success: " + aBoolean),
            throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private Observable<Boolean> initPrivateDb() {
        return Observable.create(observableEmitter -> {
            HCLog.i(TAG, "<initPrivateDb>0: start , uuid " + StringUtil.formatString(uuid));
            if (this.initPrivateDbLock.shouldDoAndTryLockWhenAction()) {
                // Logs only the last three characters of uuid, which therefore needs at least
                // three; a shorter one throws, and Observable.create passes that to the subscriber
                // as an error.
                HCLog.i(TAG, "<initPrivateDb>1 initPrivateDB start " + StringUtil.formatString(uuid.substring(uuid.length() - 3)));
                TupPrivateDB.getInstance().initPrivateDB(uuid).subscribe(((tupResult) -> {
                    HCLog.i(TAG, "isInitPirvateDB success");
                    // Reports success through the lock, then posts a sticky
                    // IsPrivateDbInitState(true) so components that register with EventBus later
                    // still receive the completed state.
                    initPrivateDbLock.onNext(observableEmitter, true);
                    //通知私有库初始化完成
                    EventBus.getDefault().postSticky(new IsPrivateDbInitState(true));
                }), (throwable -> {
                    HCLog.e(TAG, "<initPrivateDb>10 error : " + throwable.toString());
                    initPrivateDbLock.onError(observableEmitter, throwable);
                }));
            } else {
                HCLog.i(TAG, "<initPrivateDb>3: already inited");
                this.initPrivateDbLock.onNext(observableEmitter, true);
            }
        });
    }
}
