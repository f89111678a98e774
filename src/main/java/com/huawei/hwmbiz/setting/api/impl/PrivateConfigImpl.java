/*
 * Exposes the user's private settings as RxJava Observables by mapping each getter and setter onto
 * one DBConfigItem key in PrivateConfigCache. Most methods are single delegations: reads use
 * getBooleanValue, getIntValue or getStringValue, and writes use the matching setter, which emits
 * a Boolean. A few methods combine values. canAutoCollectLog chains the local log flag with
 * PublicConfigImpl. ifShowAutoStartTip combines the auto-start flag with a skip counter. The
 * callback number list is stored as Gson JSON text. deletePrivateConfig clears the database rows
 * and then resets the cache. Apart from the static log tag, the only instance state is the
 * Application used to locate the cache on each call.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.Setting;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class PrivateConfigImpl implements PrivateConfigApi {

    /**
     * Simple class name, used as the tag for every HCLog call in this class.
     */
    private static final String TAG = PrivateConfigImpl.class.getSimpleName();

    /**
     * Set once in the constructor and passed to PrivateConfigCache.getInstance, and to
     * PublicConfigImpl.getInstance, on every call. The cache is looked up each time rather than
     * held in a field.
     */
    private Application mApplication;

    /**
     * 构造方法
     *
     * @param application 参数
     */
    public PrivateConfigImpl(Application application) {
        this.mApplication = application;

        // initialize only writes a log line, so construction has no effect beyond storing the
        // Application.
        this.initialize();
    }

    /**
     * 获取实例
     *
     * @param application 参数
     * @return PrivateConfigApi 返回值
     */
    public static PrivateConfigApi getInstance(Application application) {
        // Returns the instance that ApiFactory manages for this class and Application instead of
        // calling the constructor. The cast holds because PrivateConfigImpl implements
        // PrivateConfigApi.
        return (PrivateConfigApi) ApiFactory.getInstance()
                .getApiReleasableInstance(PrivateConfigImpl.class, application, false);
    }

    private void initialize() {
        HCLog.i(TAG, " initialize ");
    }

    @Override
    public Observable<Boolean> deletePrivateConfig() {
        // Deletes every private config row in the database. Then, for each value the delete emits,
        // whether true or false, it replaces the cached data with a fresh PrivateConfigModel, so
        // later reads through the cache do not return the deleted values. If the delete signals an
        // error, doOnNext does not run and the cache keeps its old contents.
        return Setting.getDbPrivateConfigApi().deleteAllPrivateConfig()
            .doOnNext(isDeleted -> PrivateConfigCache.getInstance(mApplication).setCacheData(new PrivateConfigModel()));
    }

    /**
     * 判断是否可以自动上传日志
     *
     * @return Observable
     */
    @Override
    public Observable<Boolean> canAutoCollectLog() {
        // Emits true only when both the local auto-collect flag and
        // PublicConfigImpl.isAutoCollectLogUser are true. Any error is logged and passed to the
        // subscriber through onError.
        return Observable.create(emitter -> {
            // The flatMap short-circuits. When the local flag is false, it emits false and
            // completes without querying PublicConfigImpl. The Observable.just(false) it returns
            // only satisfies flatMap's return type; its value reaches emitter::onNext after
            // completion, where the completed emitter drops it.
            this.isAutoCollectLog()
                    .flatMap(isAutoAccept -> {
                        if (!isAutoAccept) {
                            emitter.onNext(false);
                            emitter.onComplete();
                            return Observable.just(false);
                        }

                        // When the local flag is true, the answer is whatever PublicConfigImpl
                        // reports for the user. So local true with user false yields false, and
                        // both true yields true.
                        return PublicConfigImpl.getInstance(this.mApplication).isAutoCollectLogUser();
                    })
                    .subscribe(emitter::onNext, throwable -> {
                        HCLog.e(TAG, "[canAutoCollectLog]: " + throwable.toString());
                        // The isDisposed check stops an error that arrives after the subscriber
                        // has disposed from being passed to onError. On a disposed emitter, that
                        // call would route the error to RxJava's global error handler instead.
                        if (!emitter.isDisposed()) {
                            emitter.onError(throwable);
                        }
                    });
        });
    }

    /**
     * 保存配置信息 配置
     *
     * @param configs 参数
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> setConfigArray(JSONArray configs) {
        // Bulk write: the whole JSONArray goes to the cache in one call, and the cache decides how
        // its entries map onto keys.
        return PrivateConfigCache.getInstance(this.mApplication).setConfigArray(configs);
    }

    /**
     * isAutoCollectLog
     *
     * @return Observable
     */
    @Override
    public Observable<Boolean> isAutoCollectLog() {
        // IS_AUTO_COLLECTION_LOG is the same key that canAutoCollectLog reads as its first step.
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_AUTO_COLLECTION_LOG.getKey());
    }

    /**
     * hasServerCollectedLog
     *
     * @return Observable
     */
    @Override
    public Observable<Boolean> hasServerCollectedLog() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.HAS_SERVER_COLLECTED_LOG.getKey());
    }

    /**
     * setHasServerCollectedLog
     *
     * @param hasServerCollectedLog 参数
     * @return Observable
     */
    @Override
    public Observable<Boolean> setHasServerCollectedLog(boolean hasServerCollectedLog) {
        // Writes the HAS_SERVER_COLLECTED_LOG key that hasServerCollectedLog reads, so a value set
        // here is what that getter returns next.
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.HAS_SERVER_COLLECTED_LOG.getKey(), hasServerCollectedLog);
    }

    /**
     * isOpenShock
     *
     * @return Observable
     */
    @Override
    public Observable<Boolean> isOpenShock() {
        // IS_OPEN_SHOCK is shared with setOpenShock and setCallComingVibrateAndRing, so either
        // setter changes what this returns.
        return PrivateConfigCache.getInstance(this.mApplication)
                .getBooleanValue(DBConfigItem.IS_OPEN_SHOCK.getKey());
    }

    /**
     * setOpenShock
     *
     * @param isOpenShock isOpenShock
     * @return Observable
     */
    @Override
    public Observable<Boolean> setOpenShock(boolean isOpenShock) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_OPEN_SHOCK.getKey(), isOpenShock);
    }

    @Override
    public Observable<Boolean> isCallCommingRing() {
        // IS_CALL_COMMING_RING is written both by setCallCommingRing and by
        // setCallComingVibrateAndRing.
        return PrivateConfigCache.getInstance(this.mApplication)
                .getBooleanValue(DBConfigItem.IS_CALL_COMMING_RING.getKey());
    }

    @Override
    public Observable<Boolean> setCallCommingRing(boolean isCallCommingRing) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_CALL_COMMING_RING.getKey(), isCallCommingRing);
    }

    @Override
    public Observable<Boolean> setCallComingVibrateAndRing(boolean isVibrate, boolean isRing) {
        // Writes two keys through one cache call. isVibrate goes under IS_OPEN_SHOCK, which
        // isOpenShock reads, and isRing goes under IS_CALL_COMMING_RING, which isCallCommingRing
        // reads. Each value is paired with the key just before it.
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_OPEN_SHOCK.getKey(), isVibrate, DBConfigItem.IS_CALL_COMMING_RING.getKey(), isRing);
    }

    @Override
    public Observable<Boolean> setAutoStartSkipTimes(int skipTimes) {
        // Stores the counter that ifShowAutoStartTip compares with 2. The value is stored exactly
        // as given; nothing here increments it, so callers must pass the new count.
        return PrivateConfigCache.getInstance(this.mApplication).setIntValue(DBConfigItem.AUTO_START_SKIP_TIMES.getKey(),
                skipTimes);
    }

    @Override
    public Observable<Integer> getAutoStartSkipTimes() {
        return PrivateConfigCache.getInstance(this.mApplication).getIntValue(
                DBConfigItem.AUTO_START_SKIP_TIMES.getKey());
    }

    @Override
    public Observable<Boolean> setAutoStart(boolean goSet) {
        // Once HAS_AUTO_START_SET is true, ifShowAutoStartTip emits false no matter what the skip
        // count is.
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.HAS_AUTO_START_SET.getKey(), goSet);
    }

    @Override
    public Observable<Boolean> ifHasSetAutoStart() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.HAS_AUTO_START_SET.getKey());
    }

    @Override
    public Observable<Boolean> isReceiveNewMessageRemind() {
        // Reads the same key that setReceiveNewMessageRemind writes. Unlike the setter, reading
        // posts no EventBus event.
        return PrivateConfigCache.getInstance(this.mApplication)
                .getBooleanValue(DBConfigItem.IS_RECEIVE_MOBILE_MESSAGE.getKey());
    }

    @Override
    public Observable<Boolean> setReceiveNewMessageRemind(boolean isReceiveNewMessageRemind) {
        // The sticky event is posted when this method is called, before the returned Observable is
        // subscribed and regardless of whether the write succeeds. Because it is sticky, a
        // subscriber that registers later still receives the last posted state.
        EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(isReceiveNewMessageRemind));
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_RECEIVE_MOBILE_MESSAGE.getKey(), isReceiveNewMessageRemind);
    }

    @Override
    public Observable<Boolean> ifShowAutoStartTip() {
        return Observable.create(emitter -> {
            // The tip is shown only when auto-start has not been set and it has been skipped fewer
            // than two times.
            this.ifHasSetAutoStart().flatMap(hasSet -> {
                // When auto-start is already set, it emits false and completes at once. The
                // skip-count lookup below is still returned and flows into subscribe, but its
                // value lands on a completed emitter and is dropped.
                if (hasSet) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
                return this.getAutoStartSkipTimes();
            }).subscribe(skipTime -> {
                // Example: a stored skip count of 0 or 1 yields true, while 2 or more yields
                // false.
                if (skipTime < 2) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
            }, throwable -> {
                // Errors are logged and passed to the subscriber through onError.
                HCLog.e(TAG, "[ifShowAutoStartTip]: " + throwable.toString());
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            });
        });
    }

    @Override
    public Observable<Boolean> isAutoAccept() {
        return PrivateConfigCache.getInstance(this.mApplication)
                .getBooleanValue(DBConfigItem.IS_AUTO_ACCEPT.getKey());
    }

    @Override
    public Observable<Boolean> setAutoAccept(boolean isAutoAccept) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_AUTO_ACCEPT.getKey(), isAutoAccept);
    }

    @Override
    public Observable<Boolean> isHowlAutoMute() {
        return PrivateConfigCache.getInstance(this.mApplication)
                .getBooleanValue(DBConfigItem.IS_HOWL_AUTO_MUTE.getKey());
    }

    @Override
    public Observable<Boolean> setHowlAutoMute(boolean autoMute) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_HOWL_AUTO_MUTE.getKey(), autoMute);
    }

    @Override
    public Observable<Boolean> isHighResolution() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_HIGH_RESOLUTION_FIRST.getKey());
    }

    @Override
    public Observable<Boolean> setHighResolution(boolean hdVideoPriority) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_HIGH_RESOLUTION_FIRST.getKey(), hdVideoPriority);
    }

    @Override
    public Observable<List<String>> getCallbackNumberList() {
        return Observable.create(emitter -> {
            PrivateConfigCache.getInstance(this.mApplication).getStringValue(
                    DBConfigItem.CALLBACK_NUMBER_LIST.getKey()).subscribe(numberlist -> {
                // TextUtils.isEmpty treats both null and "" as empty, so a list that was never
                // saved produces an empty list without parsing.
                if (!TextUtils.isEmpty(numberlist)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<String> type for
                    // Gson. For example, the text ["123","456"] becomes a two-element list in that
                    // order.
                    List<String> callbackNumberList = gson.fromJson(numberlist,
                            new TypeToken<List<String>>() { }.getType());
                    emitter.onNext(callbackNumberList);
                } else {
                    // Collections.emptyList() is immutable, so callers that want to add numbers
                    // must copy it first.
                    emitter.onNext(Collections.emptyList());
                }
            }, throwable -> {
                // Read and parse failures are logged and passed to the subscriber through onError.
                HCLog.e(TAG, "[getCallbackNumberList]: " + throwable.toString());
                emitter.onError(throwable);
            });
        });
    }

    @Override
    public Observable<Boolean> setCallbackNumberList(List<String> callbackNumberList) {
        Gson gson = new Gson();
        // Gson writes the list as a JSON array string, the form that getCallbackNumberList parses
        // back. An empty list is stored as [] and is read back as an empty list rather than
        // through the isEmpty branch.
        return PrivateConfigCache.getInstance(this.mApplication).setStringValue(
                DBConfigItem.CALLBACK_NUMBER_LIST.getKey(), gson.toJson(callbackNumberList));
    }

    @Override
    public Observable<Boolean> hasRecordPermission() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.HAS_OPEN_RECORD_CONF_PERMISSION.getKey());
    }

    @Override
    public Observable<Boolean> setRecordPermission(Boolean hasRecordPermission) {
        // Reads and writes HAS_OPEN_RECORD_CONF_PERMISSION; hasRecordPermission returns what is
        // stored here.
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.HAS_OPEN_RECORD_CONF_PERMISSION.getKey(), hasRecordPermission);
    }

    @Override
    @Deprecated
    public Observable<Boolean> setIsTurnOnCamera(int isTurnOnCamera) {
        // Stores an int, not a boolean, under IS_TURN_ON_CAMERA. getIsTurnOnCamera hands back the
        // same int unchanged through getIntValue, so the meaning of each number is left to
        // callers.
        return PrivateConfigCache.getInstance(this.mApplication).setIntValue(
                DBConfigItem.IS_TURN_ON_CAMERA.getKey(), isTurnOnCamera);
    }

    @Override
    public Observable<Integer> getIsTurnOnCamera() {
        return PrivateConfigCache.getInstance(this.mApplication).getIntValue(
                DBConfigItem.IS_TURN_ON_CAMERA.getKey());
    }

    @Override
    @Deprecated
    public Observable<Boolean> setIsTurnOnMic(int isTurnOnMic) {
        // Same int-valued storage as the camera setting, under IS_TURN_ON_MIC, and read back
        // unchanged by getIsTurnOnMic.
        return PrivateConfigCache.getInstance(this.mApplication).setIntValue(
                DBConfigItem.IS_TURN_ON_MIC.getKey(), isTurnOnMic);
    }

    @Override
    public Observable<Integer> getIsTurnOnMic() {
        return PrivateConfigCache.getInstance(this.mApplication).getIntValue(
                DBConfigItem.IS_TURN_ON_MIC.getKey());
    }

    @Override
    public Observable<Boolean> isOpenBeauty() {
        // IS_OPEN_BEAUTY is read and written only through this pair of methods in this class.
        return PrivateConfigCache.getInstance(this.mApplication)
                .getBooleanValue(DBConfigItem.IS_OPEN_BEAUTY.getKey());
    }

    @Override
    public Observable<Boolean> setOpenBeauty(boolean openBeauty) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_OPEN_BEAUTY.getKey(), openBeauty);
    }

    @Override
    public Observable<Boolean> isMailNotify() {
        // The mail, email-calendar and SMS notification flags each use their own key, so changing
        // one leaves the others as they were.
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_MAIL_NOTIFY.getKey());
    }

    @Override
    public Observable<Boolean> setMailNotify(boolean isMailNotify) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_MAIL_NOTIFY.getKey(),
                isMailNotify);
    }

    @Override
    public Observable<Boolean> isEmailCalendar() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_EMAIL_CALENDAR.getKey());
    }

    @Override
    public Observable<Boolean> setEmailCalendar(boolean isEmailCalendar) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_EMAIL_CALENDAR.getKey(), isEmailCalendar);
    }

    @Override
    public Observable<Boolean> isSMSNotify() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_SMS_NOTIFY.getKey());
    }

    @Override
    public Observable<Boolean> setSMSNotify(boolean isSMSNotify) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_SMS_NOTIFY.getKey(),
                isSMSNotify);
    }

    @Override
    public Observable<Boolean> hasSmsPermission() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_SMS_PERMISSION.getKey());
    }

    @Override
    public Boolean hasSmsPermissionSync() {
        // Uses the same IS_SMS_PERMISSION key as hasSmsPermission, but returns the value directly
        // from getBooleanValueSync instead of wrapping it in an Observable, so callers need no
        // subscription.
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValueSync(
                DBConfigItem.IS_SMS_PERMISSION.getKey());
    }

    @Override
    public Observable<Boolean> setSmsPermission(Boolean hasSmsPermission) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(
                DBConfigItem.IS_SMS_PERMISSION.getKey(), hasSmsPermission);
    }

    @Override
    public Observable<Boolean> isUsePersonalIdCreateConf() {
        // The personal-ID, fixed-VMR-ID and VMR-resource choices are stored under separate keys
        // for creating a conference and for booking one. Changing a create setting never changes
        // the matching book setting.
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_USE_PERSONAL_ID_CREATE_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUsePersonalIdCreateConf(boolean isUsePersonalId) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_CREATE_CONF.getKey(), isUsePersonalId);
    }

    @Override
    public Observable<Boolean> isUseVmrFixedIdCreateConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_USE_VMR_ID_CREATE_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrFixedIdCreateConf(boolean isUseVmr) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_USE_VMR_ID_CREATE_CONF.getKey(), isUseVmr);
    }

    @Override
    public Observable<Boolean> isUseVmrResourceCreateConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_USE_VMR_RESOURCE_CREATE_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrResourceCreateConf(boolean isUseVmrResource) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_USE_VMR_RESOURCE_CREATE_CONF.getKey(), isUseVmrResource);
    }

    @Override
    public Observable<Boolean> isUsePersonalIdBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_USE_PERSONAL_ID_BOOK_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUsePersonalIdBookConf(boolean isUsePersonalId) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_BOOK_CONF.getKey(), isUsePersonalId);
    }

    @Override
    public Observable<Boolean> isUseVmrFixedIdBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_USE_VMR_ID_BOOK_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrFixedIdBookConf(boolean isUseVmr) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_USE_VMR_ID_BOOK_CONF.getKey(), isUseVmr);
    }

    @Override
    public Observable<Boolean> isUseVmrResourceBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(
                DBConfigItem.IS_USE_VMR_RESOURCE_BOOK_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrResourceBookConf(boolean isUseVmrResource) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setBooleanValue(DBConfigItem.IS_USE_VMR_RESOURCE_BOOK_CONF.getKey(), isUseVmrResource);
    }

    @Override
    public Observable<String> getSelectedVmrIdCreateConf() {
        // The selected VMR id is kept as a plain string, with separate keys for create and book.
        // This class does not check it against the isUseVmr flags.
        return PrivateConfigCache.getInstance(this.mApplication).getStringValue(DBConfigItem.VMR_ID_CREATE_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setSelectedVmrIdCreateConf(String vmrId) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setStringValue(DBConfigItem.VMR_ID_CREATE_CONF.getKey(), vmrId);
    }

    @Override
    public Observable<String> getSelectedVmrIdBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getStringValue(DBConfigItem.VMR_ID_BOOK_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setSelectedVmrIdBookConf(String vmrId) {
        return PrivateConfigCache.getInstance(this.mApplication)
                .setStringValue(DBConfigItem.VMR_ID_BOOK_CONF.getKey(), vmrId);
    }

    @Override
    public Observable<Boolean> isOpenMirror() {
        // IS_OPEN_MIRROR is read and written only through this pair of methods in this class.
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_OPEN_MIRROR.getKey());
    }

    @Override
    public Observable<Boolean> setOpenMirror(boolean isMirror) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_OPEN_MIRROR.getKey(),
                isMirror);
    }

    public void onClear() {
        // onClear only logs. It does not reset mApplication or the cache; deletePrivateConfig is
        // what removes stored values.
        HCLog.i(TAG, "onClear");
    }
}
