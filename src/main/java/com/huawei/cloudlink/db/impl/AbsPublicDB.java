/*
 * Initializes the shared public database and its salt key as a chain of asynchronous calls,
 * started by each subscription to the Observable built in the constructor. The chain sets the
 * database and log paths, starts KMC, reads the stored salt value, then either reuses that value
 * or generates a new random pair before initPublicDB runs. State passes between steps through
 * DBConfig.Temp, so the steps must run in the chained order. releaseLock swaps in a new lock so
 * that a later subscription is checked against fresh lock state.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.cloudlink.tup.impl.TupKmc;
import com.huawei.cloudlink.tup.impl.TupPublicDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

public class AbsPublicDB {

    final static String TAG = AbsPublicDB.class.getSimpleName();

    public Application application;

    AtomicSyncLock initPublicDbLock = new AtomicSyncLock("initPublicDb");

    Observable<Boolean> initPublicDbObservable;

    public AbsPublicDB(Application application) {
        this.application = application;
        initPublicDbObservable = initPublicDb();
    }

    /**
     * The constructor's Observable reads this field each time it runs, so replacing the lock
     * affects later subscriptions without rebuilding the Observable.
     */
    public void releaseLock() {
        if (this.initPublicDbLock != null) {
            this.initPublicDbLock.tryUnlock();
            this.initPublicDbLock = null;
        }
        HCLog.i(TAG, "<initPublicDb> ---- : releaseLock ======");
        this.initPublicDbLock = new AtomicSyncLock("initPublicDb");
    }

    public Observable<Boolean> getInitPublicDbObservable() {
        return initPublicDbObservable;
    }

    public void checkInitPublicDb() {
        initPublicDbObservable.subscribe(aBoolean -> HCLog.i(TAG, "init public success: " + aBoolean), throwable -> HCLog.e(TAG, "checkInitPublicDb exception"));
    }

    private Observable<Boolean> initPublicDb() {
        return Observable.create(observableEmitter -> {
            HCLog.i(TAG, "<initPublicDb>0: check start ======" + this.toString());
            // Only a subscription for which the lock reports work to do runs the chain; its
            // success or error reaches the emitter through the lock.
            if (this.initPublicDbLock.shouldDoAndTryLockWhenAction()) {
                HCLog.i(TAG, "<initPublicDb>4 initPublicDB start");
                TupPublicDB.getInstance().initDBPath(DBConfig.getDbPath(application), DBConfig.getDbLogPath(application)).flatMap(tupResult -> KmcManager.getInstance(application).startKmc()).flatMap(tupResult -> TupPublicDB.getInstance().getDbSaltKey()).flatMap(tupResult -> {
                    // Reset before any branch so the next step reads false unless a helper accepts
                    // the stored value; a missing or empty secvalue yields an empty result and
                    // leaves it false.
                    DBConfig.Temp.hasDecrypt = false;
                    if (null == tupResult || null == tupResult.getParam() || !tupResult.getParam().has("secvalue") || TextUtils.isEmpty(tupResult.getParam().getString("secvalue"))) {
                        return Observable.create(observableEmitter1 -> {
                            observableEmitter1.onNext(TupResult.newInstance("{}"));
                        });
                    }
                    String localrandom = tupResult.getParam().getString("secvalue");
                    // Branches on the stored value's length: over 60 goes to oldDbRandomLarge60
                    // and 1 to 59 to oldDbRandomSmall60, while exactly 60 falls through to an
                    // empty result, so a new random is generated.
                    if (localrandom.length() > 60) {
                        return oldDbRandomLarge60(localrandom);
                    } else if ((localrandom.length() < 60) && (localrandom.length() > 0)) {
                        return oldDbRandomSmall60(localrandom);
                    }
                    return Observable.create(observableEmitter1 -> {
                        observableEmitter1.onNext(TupResult.newInstance("{}"));
                    });
                }).flatMap(tupResult -> {
                    // True when a helper accepted the stored value; otherwise initDbRandm creates
                    // and stores a new salt key before initPublicDB runs.
                    if (DBConfig.Temp.hasDecrypt) {
                        return Observable.create(observableEmitter1 -> {
                            observableEmitter1.onNext(TupResult.newInstance("{}"));
                        });
                    }
                    return initDbRandm();
                }).flatMap(tupResult -> TupPublicDB.getInstance().initPublicDB(DBConfig.getDbPath(application))).subscribe(tupResult -> {
                    this.initPublicDbLock.onNext(observableEmitter, true);

                }, throwable -> {
                    this.initPublicDbLock.onError(observableEmitter, throwable);
                    HCLog.e(TAG, "<initPublicDb>10 error : " + throwable.toString());
                });
            } else {
                HCLog.i(TAG, "<initPublicDb>3: already inited");
                this.initPublicDbLock.onNext(observableEmitter, true);
            }
        });
    }

    private Observable<TupResult> oldDbRandomLarge60(String localrandom) {
        return Observable.create(observableEmitter -> {
            // Expects the ciphertext|vector form that initDbRandm writes: for "C|V" the parts are
            // C and V, C is decrypted, and setDbSaltKey receives the plain text, V and the whole
            // "C|V". Any other part count, such as "C|V|W", gives an empty result and leaves
            // hasDecrypt false.
            String[] arrText = localrandom.split("\\|");
            String dbrandom = arrText[0];
            if (arrText.length != 2) {
                HCLog.i(TAG, "local random length is not 2");
                observableEmitter.onNext(TupResult.newInstance("{}"));
                return;
            }
            String vecrandom = arrText[1];
            TupKmc.getInstance().decryptKMC(dbrandom).observeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(plainobj -> {
                // A failed or empty decryption also leaves hasDecrypt false, so the caller falls
                // back to generating a new random.
                if (null == plainobj || null == plainobj.getParam() || !plainobj.getParam().has("PlainText") || TextUtils.isEmpty(plainobj.getParam().getString("PlainText"))) {
                    HCLog.i(TAG, "[decrypt] localrandom fail");
                    return Observable.create(observableEmitter1 -> {
                        observableEmitter1.onNext(TupResult.newInstance("{}"));
                    });
                }
                HCLog.i(TAG, "[decrypt] localrandom success ");
                DBConfig.Temp.hasDecrypt = true;
                return TupPublicDB.getInstance().setDbSaltKey(plainobj.getParam().getString("PlainText"), vecrandom, localrandom);
            }).subscribe(observableEmitter::onNext, observableEmitter::onError);
        });
    }

    private Observable<TupResult> oldDbRandomSmall60(String localrandom) {
        return Observable.create(observableEmitter -> {
            HCLog.i(TAG, "local random length less than 60");
            // A short stored value is used as the plain salt itself: it is encrypted and passed to
            // setDbSaltKey with an empty vector and its ciphertext.
            TupKmc.getInstance().encryptKmc(localrandom).observeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(tupResult -> {
                // Set before the ciphertext check, so even when encryption returns no CiperText
                // the caller skips generating a new random.
                DBConfig.Temp.hasDecrypt = true;
                if (null == tupResult || null == tupResult.getParam() || !tupResult.has("CiperText")) {
                    return Observable.create(observableEmitter1 -> {
                        observableEmitter1.onNext(TupResult.newInstance("{}"));
                    });
                }
                return TupPublicDB.getInstance().setDbSaltKey(localrandom, "", tupResult.getParam().getString("CiperText"));
            }).subscribe(observableEmitter::onNext, observableEmitter::onError);
        });
    }

    private Observable<TupResult> initDbRandm() {
        return Observable.create(observableEmitter -> {
            // Two separate getRealRandom(16) calls supply the salt and the vector; if the first
            // fails, dbrandom becomes an empty string and that is encrypted instead.
            TupKmc.getInstance().getRealRandom(16).observeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(tupResult -> {
                if (null == tupResult || tupResult.getResult() != 0 || !tupResult.getParam().has("realrandom")) {
                    DBConfig.Temp.dbrandom = "";
                    return TupKmc.getInstance().encryptKmc("").observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                } else {

                    DBConfig.Temp.dbrandom = tupResult.getParam().getString("realrandom");
                    return TupKmc.getInstance().encryptKmc(tupResult.getParam().getString("realrandom")).observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                }
            }).flatMap(tupResult -> {
                // Kept in DBConfig.Temp because the next step receives only the second random but
                // still needs this ciphertext.
                DBConfig.Temp.secrandom = tupResult;
                return TupKmc.getInstance().getRealRandom(16).observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
            }).flatMap(tupResult -> {
                HCLog.i(TAG, "initial dbrandwom ");
                if (null == tupResult || tupResult.getResult() != 0 || !tupResult.getParam().has("realrandom") || null == DBConfig.Temp.secrandom || null == DBConfig.Temp.secrandom.getParam() || !DBConfig.Temp.secrandom.getParam().has("CiperText")) {
                    return Observable.create(observableEmitter1 -> {
                        observableEmitter1.onNext(TupResult.newInstance("{}"));
                    });
                }
                // Stores the salt, the vector and the joined ciphertext|vector string that
                // oldDbRandomLarge60 splits. If the second random call failed or the encryption
                // gave no CiperText, an empty result is emitted instead and no salt key is set.
                return TupPublicDB.getInstance().setDbSaltKey(DBConfig.Temp.dbrandom, tupResult.getParam().getString("realrandom"), DBConfig.Temp.secrandom.getParam().getString("CiperText") + "|" + tupResult.getParam().getString("realrandom"));
            }).subscribe(observableEmitter::onNext, observableEmitter::onError);
        });
    }
}
