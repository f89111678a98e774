/*
 * Keeps the logged-in user's login state in a LoginInfoModel cache loaded through LoginInfoImpl,
 * and publishes each change as a sticky EventBus event. This state covers the token, uuid, SIP
 * number, server address and port, push URL and call permission. SDK login-state callbacks enter
 * through updateLoginInfoV1, which copies them into LoginInfoData and queues a cold Observable. A
 * single worker thread runs the queued updates one after another; each one updates the cache,
 * persists it, saves a login record and runs post-login work. Readers get the cached value at
 * once, or in the Block variants wait for the matching sticky event while the field is still
 * empty.
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.eventbus.ExternalContactLoadState;
import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.PushUrlState;
import com.huawei.hwmbiz.eventbus.ServerUportalAddresState;
import com.huawei.hwmbiz.eventbus.ServerUportalPortState;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmbiz.eventbus.UuidState;
import com.huawei.hwmbiz.login.impl.LoginInfoImpl;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginCorpType;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache of LoginInfoModel whose lazy load comes from forceLoad; most methods call the base cache's
 * checkLoadData first so they work on a loaded model, and use getCacheData to read or change it.
 */
public class LoginInfoCache extends AbsCache<LoginInfoModel> {

    private final static String TAG = LoginInfoCache.class.getSimpleName();

    private final Application application;
    /**
     * True while the worker thread started by executeQueue is running; it is set back to false
     * when that thread is interrupted, so the next checkExecuteQueue starts a new one.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Pending login updates built by updateInfoData; each is cold, so nothing runs until the
     * worker subscribes to it.
     */
    private LinkedBlockingQueue<Observable<Boolean>> actionQueue;
    /**
     * Token queue used as a one-permit lock: the worker takes a value before starting an action,
     * and the action's error or completion puts one back, so queued actions run one after another.
     */
    private LinkedBlockingQueue<Boolean> block;
    /**
     * Guards debugInfoPrint; every path through that method ends with tryUnlock.
     */
    private AtomicSyncLock debugInfoPrintLock = new AtomicSyncLock("debugInfoPrintLock");
    /**
     * Set by setCrashUserId on its first call even when no crash reporter exists, so the user id
     * is handed over at most once per instance.
     */
    private boolean hasSetCrashUserId;
    /**
     * Set by updateDbMicAndCamera before it subscribes, so the camera and microphone refresh runs
     * at most once per instance, whatever its outcome.
     */
    private boolean dbConfigUpdated;

    /**
     * Delegates creation to ApiFactory with the class and application; synchronized so concurrent
     * callers go through the factory one at a time.
     */
    public static synchronized LoginInfoCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(LoginInfoCache.class, application);
    }


    /**
     * Creates both queues before checkExecuteQueue, so the worker thread it starts finds them
     * ready.
     */
    public LoginInfoCache(Application application) {
        super("loadLoginInfo");
        this.application = application;
        actionQueue = new LinkedBlockingQueue<>();
        block = new LinkedBlockingQueue<>();
        // Starts the worker at construction, so updates queued later by updateLoginInfoV1 are
        // picked up.
        checkExecuteQueue();
    }

    @Override
    protected Observable<LoginInfoModel> forceLoad() {
        return LoginInfoImpl.getInstance(application).queryAllLoginInfo();
    }

    @Override
    protected void beforeSetNewCacheData(LoginInfoModel newData) {
    }


    /**
     * Returns an empty Observable, which completes with no value, when uuid is empty. Otherwise,
     * once the cache is loaded, it posts a sticky UuidState, stores the uuid and the free-TV flag
     * in the model and saves the uuid with an empty JSON array through LoginInfoImpl. The emitter
     * gets the save result or the error, but never a completion.
     */
    public Observable<Boolean> updateLoginCompletedResult(String uuid, boolean isFreeUserTV) {
        if (TextUtils.isEmpty(uuid)) {
            return Observable.empty();
        }
        return Observable.create(e -> {
            checkLoadData()
                    .map(loginInfoModel -> {
                        // Empty array: this path only records the uuid and free-TV flag in memory,
                        // with no key/value entries to persist.
                        JSONArray data = new JSONArray();
                        HCLog.i(TAG, "[updateLoginCompletedResult]  uuid : " + StringUtil.formatString(uuid));
                        if (!TextUtils.isEmpty(uuid)) {
                            EventBus.getDefault().postSticky(new UuidState(uuid));
                            getCacheData().setUserUuid(uuid);
                        }
                        getCacheData().setFreeUserTV(isFreeUserTV);
                        return data;
                    })
                    .flatMap(data -> LoginInfoImpl.getInstance(application).saveLoginInfo(uuid, data))
                    .subscribe(success -> {
                        HCLog.i(TAG, "saveLoginInfo success" + success);
                        e.onNext(success);
                    }, throwable -> {
                        HCLog.i(TAG, "updateLoginCompletedResult failed: " + throwable.toString());
                        e.onError(throwable);
                    });
        });

    }

    /**
     * Changes only the in-memory model; createRecordInfo later reads it as the record's
     * displayaccount. When nothing is cached yet, the name is set on the model delivered by
     * checkLoadData; a load failure is only logged and the name is lost.
     */
    public void setDisplayName(String displayName){
        if (getCacheData() == null){
            checkLoadData()
                    .subscribe( loginInfoModel -> {
                        loginInfoModel.setDisplayName(displayName);
                    }, throwable -> {
                        HCLog.e(TAG, "checkLoadData exception");
                    });
        }else {
            getCacheData().setDisplayName(displayName);
        }
    }


    /**
     * Starts the worker only when none is marked running; called from the constructor and before
     * each enqueue, so a worker that quit on interruption is restarted.
     */
    private void checkExecuteQueue() {
        HCLog.i(TAG, "executeQueue, checkExecuteQueue isRunning: " + isRunning);
        if (!isRunning.get()) {
            executeQueue();
        }
    }

    /**
     * isRunning is set before the thread starts; the thread seeds block with one permit, then
     * waits for the permit, takes the next action and subscribes to it with a timeout. The permit
     * comes back only on error (including the timeout) or completion, not on onNext. An action
     * that emits but never finishes therefore holds the queue until its timeout fires.
     */
    private void executeQueue() {
        HCLog.i(TAG, "executeQueue enter");
        isRunning.set(true);
        Foundation.getThreadHandle().start(() -> {
            Observable<Boolean> action = null;
            HCLog.i(TAG, "executeQueue thread in");
            try {
                // The initial permit lets the first queued action start immediately.
                block.put(true);
                while (true) {
                    HCLog.i(TAG, "executeQueue, wait lock");
                    // Blocks here until the previous action has finished or failed.
                    block.take();
                    HCLog.i(TAG, "executeQueue, wait action finish");
                    // Blocks here until updateLoginInfoV1 enqueues an action.
                    action = actionQueue.take();
                    int actionId = action.hashCode();
                    int finalActionId = actionId;
                    // 10 * 1000 ms = 10 s; an action with no terminal event in that time ends with
                    // a TimeoutException, which reaches the error handler and releases the permit.
                    action.timeout(10 * 1000L, TimeUnit.MILLISECONDS)
                            .subscribe(aBoolean -> {
                                        HCLog.i(TAG, "executeQueue, subscribe action finished :" + finalActionId);
                                    },
                                    throwable -> {
                                        HCLog.i(TAG, "executeQueue, throwable action finished :" + finalActionId + " , exception: " + throwable.toString());
                                        block.put(true);
                                    },
                                    () -> {
                                        HCLog.i(TAG, "executeQueue, finish tasks :" + finalActionId);
                                        block.put(true);
                                    });
                }
            } catch (InterruptedException exception) {
                HCLog.e(TAG, "executeQueue exceptuon: " + exception.toString() + " , " + exception.toString());
                isRunning.set(false);
                block.clear();
                actionQueue.clear();
                HCLog.i(TAG, "executeQueue thread out");
            }
        });
        HCLog.i(TAG, "executeQueue out");
    }


    /**
     * Applies one login update to the cached model and sticky events and returns the key/value
     * entries to persist. The login status and the token, push URL, id and corp-type events go out
     * first, then the model is updated. Example: an empty serverUri with serverPort 0 gives an
     * array holding only conf_server_type and isBindPhone.
     */
    private JSONArray checkInfoData(final LoginInfoData data) throws JSONException {

        JSONArray newData = new JSONArray();
        // loginstatus is the SDK state's ordinal and is used as an index into
        // LoginInfoModel.LoginStatus, so both enums must keep the same order. An index past the
        // end throws ArrayIndexOutOfBoundsException, which inside updateInfoData's map becomes an
        // error on the action.
        int statusIndex = data.loginstatus;
        LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.values()[statusIndex]);
        postTokenChange(data);
        postPushUrlChange(data);
        postIdChange(data);
        //post corptype值
        HCLog.i(TAG, "corpType:"+data.corpType);
        EventBus.getDefault().postSticky(new CorpTypeState(data.corpType));
        updateCacheData(data, newData);

        HCLog.i(TAG, "getLoginToken: " + StringUtil.formatString(data.token));
        if (!TextUtils.isEmpty(data.token)) {
            // A differing old token is only logged; the new token replaces it either way.
            String oldToken = getCacheData().getToken();
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(data.token)) {
                HCLog.i(TAG, "token Refreshed. old token:" + StringUtil.formatString(oldToken));
            }
            getCacheData().setToken(data.token);
        }
        if (!TextUtils.isEmpty(data.uuid)) {
            getCacheData().setUserUuid(data.uuid);
        }
        if (!TextUtils.isEmpty(data.sipNumber)) {
            getCacheData().setSipNumber(data.sipNumber);
        }

        // calls are only enabled when login status is 2
        boolean isCallEnable = false;
        // Example: loginstatus 1 with the SDK flag true stores and posts false; only status 2 with
        // the flag true gives true.
        if (data.loginstatus == 2 && data.isCallEnable) {
            isCallEnable = true;
        }
        getCacheData().setCallEnable(isCallEnable);
        EventBus.getDefault().postSticky(new SipState(isCallEnable));

        HCLog.i(TAG, " updateLoginInfo isCallEnable： " + data.isCallEnable);

        if (!TextUtils.isEmpty(data.serverUri)) {
            newData.put(new JSONObject().put("key", "serverUri").put("value", data.serverUri));
            getCacheData().setServerUri(data.serverUri);
        }
        // Ports of zero or below count as absent and are neither cached nor persisted.
        if (data.serverPort > 0) {
            newData.put(new JSONObject().put("key", "serverPort").put("value", data.serverPort));
            getCacheData().setServerPort(data.serverPort);
        }
        // These two entries are written on every update, unlike serverUri and serverPort, which
        // are skipped when unset.
        newData.put(new JSONObject().put("key", "conf_server_type").put("value", data.confServerType));
        getCacheData().setConfServerType(data.confServerType);
        newData.put(new JSONObject().put("key", "isBindPhone").put("value", data.isBindPhone));
        getCacheData().setBindPhone(data.isBindPhone);
        return newData;
    }

    /**
     * Caches and posts the push URL only when it is non-empty, so an empty value keeps the
     * previous URL and the previous sticky event.
     */
    private void postPushUrlChange(LoginInfoData data) {
        if (!TextUtils.isEmpty(data.pushUrl)) {
            HCLog.i(TAG, "event post sticky pushUrl: " + StringUtil.formatString(data.pushUrl));
            getCacheData().setPushUrl(data.pushUrl);
            EventBus.getDefault().postSticky(new PushUrlState(data.pushUrl));
        }
    }

    /**
     * Writes token, uuid and SIP number into the model, skipping empty values so a partial update
     * never clears existing ones.
     */
    private void updateCacheData(LoginInfoData data, JSONArray newData) throws JSONException {
        HCLog.i(TAG, "getLoginToken: " + StringUtil.formatString(data.token));
        if (!TextUtils.isEmpty(data.token)) {
            String oldToken = getCacheData().getToken();
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(data.token)) {
                HCLog.i(TAG, "token Refreshed. old token:" + StringUtil.formatString(oldToken));
            }
            getCacheData().setToken(data.token);
        }
        if (!TextUtils.isEmpty(data.uuid)) {
            getCacheData().setUserUuid(data.uuid);
        }
        if (!TextUtils.isEmpty(data.sipNumber)) {
            getCacheData().setSipNumber(data.sipNumber);
        }
    }

    /**
     * Sticky post: a later getTokenBlock subscriber still receives this token even if it registers
     * after the post.
     */
    private void postTokenChange(LoginInfoData data) {
        HCLog.i(TAG, "getLoginToken: " + StringUtil.formatString(data.token));
        if (!TextUtils.isEmpty(data.token)) {
            EventBus.getDefault().postSticky(new TokenState(data.token));
        }
    }

    /**
     * Posts the uuid, server address and port as separate sticky events, each only when set; the
     * getUserUuidBlock, getServerUriBlock and getServerPortBlock waiters listen for these.
     */
    private void postIdChange(LoginInfoData data) {
        HCLog.i(TAG, "post uuid: " + StringUtil.formatString(data.uuid));
        if (!TextUtils.isEmpty(data.uuid)) {
            EventBus.getDefault().postSticky(new UuidState(data.uuid));
        }

        if (!TextUtils.isEmpty(data.serverUri)) {
            EventBus.getDefault().postSticky(new ServerUportalAddresState(data.serverUri));
        }

        if (data.serverPort > 0) {
            EventBus.getDefault().postSticky(new ServerUportalPortState(data.serverPort));
        }
    }

    /**
     * Builds the cold action the worker runs. In order it loads the cache, applies the data
     * through checkInfoData, persists the entries under the uuid, checks that uuid's private
     * database, saves the login record and then runs post-login work. On success the emitter gets
     * true followed by completion, which returns the worker's permit. Any error in the chain goes
     * to onError, which also returns it.
     */
    private Observable<Boolean> updateInfoData(final LoginInfoData data){
        return Observable.create(e -> {
            HCLog.i(TAG, " updateInfoData enter. isAnonymousConfLogin:" + data.isAnonymousConfLogin);
            checkLoadData()
                    .map(loginInfoModel -> {
                        HCLog.i(TAG, " updateInfoData checkLoadData finished");
                        return checkInfoData(data);
                    })
                    .flatMap(newData -> {
                        HCLog.i(TAG, " updateInfoData buildLoadData finished");
                        return LoginInfoImpl.getInstance(application).saveLoginInfo(data.uuid, newData);
                    })
                    // check init privateDB
                    .flatMap(result -> {
                        HCLog.i(TAG, " updateInfoData checkinitPrivateDb finished");
                        // Reached only after saveLoginInfo emits; the next step ignores this
                        // result.
                        return PrivateDB.getInstance(application, data.uuid).isPrivateDBInit();
                    })
                    .flatMap(result -> {
                        HCLog.i(TAG, " updateInfoData saveLoginInfo finished");
                        return saveLoginRecord(data);
                    })
                    .map(result -> {
                        HCLog.i(TAG, " updateInfoData saveLoginRecord finished. result:" + result);
                        // updateDbMicAndCamera sets dbConfigUpdated itself, so later updates take
                        // the else branch.
                        if (!dbConfigUpdated) {
                            // 刷新设置中心的麦克风、摄像头选项
                            updateDbMicAndCamera();
                        }else {
                            HCLog.d(TAG,"dbConfigUpdated no needUpdate");
                        }

                        // Push registration runs only when a push API is present and DeviceUtil
                        // reports a Huawei device.
                        if (Login.getPushApi() != null && DeviceUtil.isHuawei()) {
                            Login.getPushApi().setPushSuccess(true);
                            Login.getPushApi().registerW3Push();
                        }

                        HCLog.i(TAG, " updateInfoData initHuawePush finished");
                        setCrashUserId(data.uuid);
                        HCLog.i(TAG, " updateInfoData setCrashUserId finished");

                        debugInfoPrint(data.uuid);
                        HCLog.i(TAG, " updateInfoData debugInfoPrint finished");

                        // Uses the raw SDK flag, not the status-gated value that checkInfoData
                        // stored.
                        if (data.isCallEnable) {
                            EventBus.getDefault().postSticky(new ExternalContactLoadState(true));
                        }
                        // The value is discarded; the subscriber below only needs the signal.
                        return "";
                    })
                    .subscribe(result -> {
                        HCLog.i(TAG, " updateInfoData total finished");
                        e.onNext(true);
                        e.onComplete();
                      } , e1 -> {
                        HCLog.e(TAG, " updateInfoData total failed " + e1.toString());
                        e.onError(e1);
                    }, () -> {
                        HCLog.e(TAG, " updateInfoData total comlete ");
                    });
        });
    }

    /**
     * Saves a record only for a non-anonymous login that has both a uuid and a refresh token. In
     * every other case, and when saving fails, it emits false so the update chain carries on. It
     * emits one value but never completes.
     */
    private ObservableSource<? extends Boolean> saveLoginRecord(LoginInfoData data) {
        return Observable.create(e -> {
            HCLog.i(TAG, "[saveLoginRecord]" +
                    " uuid:"+ StringUtil.formatString(data.uuid) +
                    " refreshToken:" + StringUtil.formatString(data.refreshToken) );
            if(!data.isAnonymousConfLogin && !TextUtils.isEmpty(data.uuid) &&
                    !TextUtils.isEmpty(data.refreshToken)) {
                LoginSettingImpl.getInstance(application).saveLoginRecord(createRecordInfo(data))
                        .subscribe(result -> {
                                    e.onNext(result);
                                },
                                throwable -> {
                                    e.onNext(false);
                                });

            }else {
                HCLog.i(TAG, "[saveLoginRecord] not save record");
                e.onNext(false);
            }
        });
    }

    /**
     * displayaccount comes from the cached display name, or empty when that is null. account comes
     * from the uuid, refreshToken from the update, and timestamp is the current epoch milliseconds
     * as a string. Remember-password and auto-login are set to true; the other fields are empty or
     * false.
     */
    private JSONObject createRecordInfo(LoginInfoData data) throws JSONException{
        HCLog.i(TAG, "[createRecordInfo] display name:"+
                StringUtil.formatString(getCacheData().getDisplayName()));
        JSONObject info = new JSONObject()
                .put("displayaccount", getCacheData().getDisplayName() == null ?
                        "" : getCacheData().getDisplayName())
                .put("account", data.uuid)
                .put("tenantcn", "")
                .put("tenanten", "")
                .put("thirdaccount", "")
                .put("tenantid", "")
                .put("thirdcertype", false)
                .put("userpwd", "")
                .put("isrememberpwd", true)
                .put("isautologin", true)
                .put("userrandom", "")
                .put("isMaxhubWorkplace", false)
                .put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("maxhubMiddleEndAddress", "")
                .put("setPasswordToken", "")
                .put("useriv", "")
                .put("refreshToken", data.refreshToken);

        return info;
    }

    /**
     * Entry point for SDK login-state changes. A null info or null state is ignored; otherwise the
     * LoginStatus event is posted first. Without a uuid only LoginStatusCache is updated and
     * nothing is queued. With a uuid the fields are copied into LoginInfoData and the update is
     * queued for the worker.
     */
    public void updateLoginInfoV1(LoginStateInfo loginStateInfo) {
        if (loginStateInfo  == null || loginStateInfo.getLoginState() == null) {
            return;
        }
        HCLog.i(TAG, " updateLoginInfoV1 " + loginStateInfo.getLoginState());
        int loginstatus = loginStateInfo.getLoginState().ordinal();
        // 发送login状态
        EventBus.getDefault().postSticky(new LoginStatus(loginstatus));
        String uuid = loginStateInfo.getUuid();

        if (TextUtils.isEmpty(uuid)) {
            HCLog.e(TAG, "uuid is empty");
            if (loginStateInfo.getLoginState() != null) {
                // Uses the same ordinal-to-index mapping as checkInfoData, so the enum orders must
                // match here too.
                LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.values()[loginStateInfo.getLoginState().ordinal()]);
            }

            return;
        }

        HCLog.i(TAG, "<loginstatus>: " + loginstatus + ", isCallEnable: " + loginStateInfo.getIsCallEnable());

        LoginInfoData data = new LoginInfoData();
        data.uuid = uuid;
        data.loginstatus = loginstatus;
        data.isFreeUser = loginStateInfo.getIsFreeUser();
        data.token = loginStateInfo.getUsgToken();
        data.pushUrl = loginStateInfo.getPushServerUrl();
        data.isCallEnable = loginStateInfo.getIsCallEnable();
        // 服务器信息
        data.serverUri = loginStateInfo.getAuthServerAddr();
        data.serverPort = loginStateInfo.getAuthServerPort();
        data.sipNumber = loginStateInfo.getSipNumber();
        data.isBindPhone = loginStateInfo.getIsBindPhone();
        data.maaUri = loginStateInfo.getMaaUri();
        data.confServerType = loginStateInfo.getConfServerType();
        data.grayUser = loginStateInfo.getIsGrayUser();
        data.corpType = loginStateInfo.getCorpType();
        data.refreshToken = loginStateInfo.getRefreshToken();
        data.isAnonymousConfLogin = loginStateInfo.getIsAnonymousConfLogin();

        // Makes sure a worker exists before adding, so an action queued after an interrupted
        // worker still runs.
        checkExecuteQueue();
        // Creating the Observable does no work; it runs when the worker subscribes, after any
        // earlier queued updates.
        Observable<Boolean> action = updateInfoData(data);
        HCLog.i(TAG, "executeQueue, add to queue :" + action.hashCode());
        actionQueue.add(action);
    }

    /**
     * Runs only when the lock allows it and the user is logged in. It pairs the stored login
     * records with the nickname from ConfSysDaoImpl and passes the resulting account and the uuid
     * to FileUtil.debugInfoPrint. Every outcome calls tryUnlock: not logged in, success, error,
     * completion or the lock refusing.
     */
    private void debugInfoPrint(String uuid) {
        if (debugInfoPrintLock.shouldDoAndTryLockWhenAction()) {
            isUserLogin()
                    .flatMap(isUserLogin -> {
                        HCLog.i(TAG, " debugInfoPrint isUserLogin: " + isUserLogin);
                        if (isUserLogin) {
                            return LoginSettingImpl.getInstance(application).queryAllLoginRecord();
                        }
                        HCLog.e(TAG, "print debugInfo isUserLogin: " + isUserLogin);
                        debugInfoPrintLock.tryUnlock();
                        // An empty source makes the zip finish with no value, so the subscriber's
                        // completion handler runs.
                        return Observable.empty();
                    })
                    .zipWith(ConfSysDaoImpl.getInstance(Utils.getApp()).getNickName(),
                            new BiFunction<List<LoginRecord>, String, String>() {
                                @Override
                                public String apply(@NonNull List<LoginRecord> loginRecords, @NonNull String nickName) throws Exception {
                                    String formatAccount = "";
                                    // Example: with no stored records the formatted nickname is
                                    // used; otherwise the first record's display account is used.
                                    if (loginRecords.isEmpty()) {
                                        HCLog.e(TAG, "loginRecords isEmpty");
                                        formatAccount = StringUtil.formatName(nickName);
                                    } else {
                                        formatAccount = loginRecords.get(0).getDisplayAccount();
                                    }
                                    return formatAccount;
                                }
                            })
                    .subscribe(account -> {
                                FileUtil.debugInfoPrint(application, account, uuid);
                                debugInfoPrintLock.tryUnlock();
                            },
                            throwable -> {
                                HCLog.e(TAG, "print debugInfo failed: " + throwable.toString());
                                debugInfoPrintLock.tryUnlock();
                            },
                            () -> {
                                HCLog.i(TAG, "print debugInfo completed");
                                debugInfoPrintLock.tryUnlock();
                            });
        } else {
            HCLog.i(TAG, "debugInfoPrint has done");
            debugInfoPrintLock.tryUnlock();
        }
    }


    /**
     * synchronized so concurrent updates cannot both pass the check; the flag is set whether or
     * not a crash reporter exists.
     */
    private synchronized void setCrashUserId(String uuid) {
        if (!hasSetCrashUserId) {
            if (Foundation.getCrashReporter() != null) {
                Foundation.getCrashReporter().setUserId(uuid);
            }
            HCLog.i(TAG, "after login set CrashReporter user id: " + StringUtil.formatString(uuid));
            hasSetCrashUserId = true;
        } else {
            HCLog.i(TAG, "crash user id has been set.");
        }
    }


    /**
     * Emits the cached uuid, or "" when the model is null or the uuid is empty. It never
     * completes, and a load error is only logged, so the subscriber then gets no value.
     */
    public Observable<String> getUUid() {
        return Observable.create(e -> {
            checkLoadData().subscribe(loginInfoModel -> {
                if (loginInfoModel != null && !TextUtils.isEmpty(loginInfoModel.getUserUuid())) {
                    e.onNext(loginInfoModel.getUserUuid());
                } else {
                    e.onNext("");
                }
            }, throwable -> {
                HCLog.e(TAG, throwable.toString());
            });
        });
    }


    /**
     * Same contract as getUUid, but for the token.
     */
    public Observable<String> getToken() {
        return Observable.create(e -> {
            checkLoadData().subscribe(loginInfoModel -> {
                if (loginInfoModel != null && !TextUtils.isEmpty(loginInfoModel.getToken())) {
                    e.onNext(loginInfoModel.getToken());
                } else {
                    e.onNext("");
                }
            }, throwable -> {
                HCLog.e(TAG, throwable.toString());
            });
        });
    }

    /**
     * Emits the cached token, or waits for a TokenState when the token is empty. The subscriber is
     * sticky, so a TokenState posted before registration is delivered at once, on the main thread.
     * It unregisters after the first non-null event, so at most one token comes from the bus.
     */
    public Observable<String> getTokenBlock() {
        return Observable.create(e -> {
            checkLoadData().subscribe(
                    model -> {
                        if (!TextUtils.isEmpty(model.getToken())) {
                            e.onNext(model.getToken());
                        } else {
                            // One-element array holding the subscriber, so its handler can
                            // unregister that same object.
                            Object[] objects = new Object[1];
                            objects[0] = new Object() {
                                @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
                                // 只调用1次
                                public void subscriberTokenState(TokenState state) {
                                    HCLog.i(TAG, "subscriberTokenState");
                                    if (state != null) {
                                        e.onNext(state.getToken());
                                        EventBus.getDefault().unregister(objects[0]);
                                    }
                                }
                            };
                            EventBus.getDefault().register(objects[0]);
                        }
                    },
                    throwable -> HCLog.e(TAG, "getTokenBlock failed:" + throwable.toString())
            );
        });
    }


    // 获取服务器地址
    public Observable<String> getServerUriBlock() {
        // Same pattern as getTokenBlock for the server address: the cached value if non-empty,
        // else the first ServerUportalAddresState.
        return Observable.create(e -> {
            checkLoadData().subscribe(
                    loginInfoModel -> {
                        if (!TextUtils.isEmpty(loginInfoModel.getServerUri())) {
                            e.onNext(loginInfoModel.getServerUri());
                        } else {
                            registerServerAddrEventbus(e);
                        }
                    },
                    throwable -> HCLog.e(TAG, "getServerUriBlock failed:" + throwable.toString())
            );
        });
    }

    // 只调用1次
    private void registerServerAddrEventbus(ObservableEmitter<String> e) {
        // Anonymous subscriber that forwards one address to e and then removes itself; being
        // sticky, it also receives an address that was posted earlier.
        Object[] objects = new Object[1];
        objects[0] = new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            public void subscribeServerUportalAddresState(ServerUportalAddresState state) {
                HCLog.i(TAG, "subscribeServerUportalAddresState");
                if (state != null) {
                    e.onNext(state.getServerAddress());
                    EventBus.getDefault().unregister(objects[0]);
                }
            }
        };

        EventBus.getDefault().register(objects[0]);
    }


    // 获取服务器端口
    public Observable<Integer> getServerPortBlock() {
        // Emits the cached port when it is above zero, else the first ServerUportalPortState; this
        // matches the > 0 rule used when caching.
        return Observable.create(e -> {
            checkLoadData().subscribe(
                    loginInfoModel -> {
                        if (loginInfoModel.getServerPort() > 0) {
                            e.onNext(loginInfoModel.getServerPort());
                        } else {
                            registerServerPortEventBus(e);
                        }
                    },
                    throwable -> HCLog.e(TAG, "getServerPortBlock failed:" + throwable.toString())
            );
        });
    }

    // 只调用1次
    private void registerServerPortEventBus(ObservableEmitter<Integer> e) {
        Object[] objects = new Object[1];
        objects[0] = new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            public void subscriberServerPortState(ServerUportalPortState state) {
                HCLog.i(TAG, "subscriberServerPortState");
                if (state != null) {
                    // An exception while emitting is logged, and the subscriber still unregisters,
                    // so it never fires twice.
                    try {
                        e.onNext(state.getServerPort());
                    } catch (Exception exception) {
                        HCLog.e(TAG, "getServerPort, not valide port");
                    }
                    EventBus.getDefault().unregister(objects[0]);
                }
            }
        };

        EventBus.getDefault().register(objects[0]);
    }

    @Deprecated
    public Observable<String> getPushUrlBlock() {
        // Like getTokenBlock but for the push URL; a null event is ignored and leaves the
        // subscriber registered.
        return Observable.create(e -> {
            checkLoadData().subscribe(
                    loginInfoModel -> {
                        if (!TextUtils.isEmpty(loginInfoModel.getPushUrl())) {
                            e.onNext(loginInfoModel.getPushUrl());
                        } else {
                            Object[] objects = new Object[1];
                            objects[0] = new Object() {
                                @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
                                public void subscriberPushUrl(PushUrlState state) {
                                    HCLog.i(TAG, "subscriberPushUrl");
                                    if (state == null) {
                                        return;
                                    }

                                    try {
                                        e.onNext(state.getPushUrl());
                                    } catch (RuntimeException runtimeException) {
                                        HCLog.e(TAG, "getPushUrl, not valid pushUrl");
                                    }

                                    EventBus.getDefault().unregister(objects[0]);
                                }
                            };

                            EventBus.getDefault().register(objects[0]);
                        }
                    },
                    throwable -> HCLog.e(TAG, "getPushUrlBlock failed:" + throwable.toString())
            );
        });
    }

    //获取pushUrl，获取不到返回""
    public Observable<String> getPushUrl() {
        // Emits "" only when the model itself is null; otherwise the cached push URL is passed on
        // as it is.
        return Observable.create(e -> {
            checkLoadData().subscribe(
                    loginInfoModel -> {
                        if (loginInfoModel == null) {
                            HCLog.i(TAG, "[getPushUrl] loginInfoModel is null");
                            e.onNext("");
                        } else {
                            e.onNext(loginInfoModel.getPushUrl());
                        }
                    },
                    throwable -> HCLog.e(TAG, "[getPushUrl] failed:" + throwable.toString())
            );
        });
    }


    /**
     * Emits the cached uuid if non-empty, else the first UuidState, as posted by
     * updateLoginCompletedResult or postIdChange.
     */
    public Observable<String> getUserUuidBlock() {
        return Observable.create(e -> {
            checkLoadData().subscribe(
                    loginInfoModel -> {
                        if (!TextUtils.isEmpty(loginInfoModel.getUserUuid())) {
                            e.onNext(loginInfoModel.getUserUuid());
                        } else {
                            registerUuidEventBus(e);
                        }
                    },
                    throwable -> HCLog.e(TAG, "getUserUuidBlock failed:" + throwable.toString())
            );
        });

    }

    // 只调用1次
    private void registerUuidEventBus(ObservableEmitter<String> e) {
        Object[] objects = new Object[1];
        objects[0] = new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            public void subscriberUserUuid(UuidState state) {
                if (state != null) {
                    try {
                        e.onNext(state.getUuid());
                    } catch (Exception ex) {
                        HCLog.e(TAG, "getUserUuidBlock, not valid userUuid");
                    }
                    EventBus.getDefault().unregister(objects[0]);
                }
            }
        };

        EventBus.getDefault().register(objects[0]);
    }


    /**
     * Emits false when no model is loaded, else LoginStatusCache.isLogin(). Like the other getters
     * it never completes; debugInfoPrint's flatMap acts on its single value.
     */
    public Observable<Boolean> isUserLogin() {
        return Observable.create(e -> {
            checkLoadData().subscribe(loginInfoModel -> {
                if (loginInfoModel == null) {
                    e.onNext(false);
                } else {
                    e.onNext(LoginStatusCache.isLogin());
                }

            }, throwable -> {
                HCLog.e(TAG, throwable.toString());
            });
        });
    }

    /**
     * Emits 0 when no model is loaded, else the status held by LoginStatusCache.
     */
    public Observable<Integer> getUserLoginStatus() {
        return Observable.create(e -> {
            checkLoadData().subscribe(loginInfoModel -> {
                if (loginInfoModel == null) {
                    e.onNext(0);
                } else {
                    e.onNext(LoginStatusCache.getLoginStatus());
                }

            }, throwable -> {
                HCLog.e(TAG, throwable.toString());
            });
        });
    }


    // 获取会议类型
    public Observable<Integer> getConfServerType() {
        // Emits the model's conf-server-type value, or 0 when no model is loaded.
        return Observable.create(e -> {
            checkLoadData().subscribe(loginInfoModel -> {
                if (loginInfoModel != null) {
                    e.onNext(loginInfoModel.getConfServerType().getValue());
                } else {
                    e.onNext(0);
                }
            }, throwable -> {
                HCLog.e(TAG, "getConfServerType onError");
            });
        });
    }

    /**
     * Plain holder filled by updateLoginInfoV1 and read by the update chain; loginstatus holds the
     * SDK state's ordinal.
     */
    class LoginInfoData {
        String uuid;
        int loginstatus;
        boolean isFreeUser;
        String token;
        String pushUrl;
        boolean isCallEnable;
        String serverUri;
        int serverPort;
        String sipNumber;
        boolean isBindPhone;
        LoginConfServerType confServerType;
        String maaUri;
        boolean grayUser; // 标识是否为灰度调用
        LoginCorpType corpType;
        String refreshToken;
        boolean isAnonymousConfLogin;
    }

    /**
     * dbConfigUpdated is set before subscribing, so later updates do not retry a failed refresh.
     * The camera and microphone refreshes run independently and their results are only logged.
     */
    private void updateDbMicAndCamera() {
        HCLog.i(TAG, "enter updateDbMicAndCamera");
        dbConfigUpdated = true;
        PublicConfigImpl.getInstance(application).updateDbCamera()
                .subscribe(result ->
                        HCLog.i(TAG, "[updateDbCamera] success.updated : " + result)
                        , throwable ->
                        HCLog.e(TAG, "[updateDbCamera] failed: " + throwable.toString())
                );

        PublicConfigImpl.getInstance(application).updateDbMic()
                .subscribe(result ->
                                HCLog.i(TAG, "[updateDbMic] success. updated : " + result)
                        , throwable ->
                                HCLog.e(TAG, "[updateDbMic] failed: " + throwable.toString())
                );
    }
}
