/*
 * Caches the user's private configuration model through AbsCache, loading it from the DB private
 * config API. Each setter takes the cached model from getCacheDataAsyncBlock, changes it in place
 * and persists the whole model with savePrivateConfig. It emits that save's result, or false when
 * no model is available. The getters read the same model asynchronously, and getBooleanValueSync
 * reads whatever is cached at the moment of the call. Whenever new model data is about to be
 * cached, the receive-mobile-message flag is broadcast as a sticky EventBus event if it is new or
 * changed, and the non-Wi-Fi reminder flag is switched on.
 */
package com.huawei.hwmbiz.setting.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.Setting;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateConfigCache extends AbsCache<PrivateConfigModel> {

    private static final String TAG = PrivateConfigCache.class.getSimpleName();

    public static synchronized PrivateConfigCache getInstance(Application application) {
        // Instances come from ApiFactory's cache registry for this class, with the Application
        // passed along. The method is synchronized on the class.
        return ApiFactory.getInstance().getCacheInstane(PrivateConfigCache.class, application);
    }

    public PrivateConfigCache(Application application) {
        super("loadPrivateConfig");
    }

    protected Observable<PrivateConfigModel> forceLoad() {
        // The model is read from the private config DB API rather than built in memory.
        return Setting.getDbPrivateConfigApi().queryPrivateConfig();
    }

    @Override
    protected void beforeSetNewCacheData(PrivateConfigModel privateConfigModel) {
        if (getCacheData() == null) {
            HCLog.e(TAG, "IsReceiveMobileMessage: " + privateConfigModel.getBooleanValue("is_receive_mobile_message"));
            // With nothing cached yet, the flag is posted without comparison, so the first load
            // always announces it.
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(privateConfigModel.getBooleanValue("is_receive_mobile_message")));
        } else if (privateConfigModel != null && privateConfigModel.getBooleanValue("is_receive_mobile_message") != getCacheData().getBooleanValue("is_receive_mobile_message")) {
            // Later updates post only on a change. Example: cached true and new false posts false,
            // while both true posts nothing. Because the event is sticky, the last posted state is
            // delivered to subscribers that register afterwards.
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(privateConfigModel.getBooleanValue("is_receive_mobile_message")));
        }
        if (privateConfigModel != null) {
            // Every non-null incoming model has is_show_not_wifi_remind set to true before it is
            // cached, overriding any stored value.
            privateConfigModel.setBooleanValue("is_show_not_wifi_remind", true);
        } else {
            HCLog.e(TAG, "newData is null");
        }
    }

    public Observable<Boolean> setConfigArray(JSONArray jsonArray) {
        // Runs on the sub-thread scheduler. Entries whose strkey or strvalue is missing or JSON
        // null are skipped: for [{"strkey":"a","strvalue":"1"},{"strkey":"b"}] only a is set. A
        // non-object element makes getJSONObject throw, and the error goes to the subscriber. The
        // model is saved once after the loop.
        return getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(privateConfigModel -> {
            if (privateConfigModel != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null && jsonObject.has("strkey")
                            && !jsonObject.isNull("strkey") && jsonObject.has("strvalue")
                            && !jsonObject.isNull("strvalue")) {
                        String key = jsonObject.getString("strkey");
                        String value = jsonObject.getString("strvalue");
                        privateConfigModel.setConfigItem(key, value);
                    }
                }
            } else {
                // Without a cached model nothing is written and false is emitted.
                return Observable.just(false);
            }
            return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
        });
    }

    public Observable<Boolean> setStringValue(String key, String value) {
        return getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(privateConfigModel -> {
            if (privateConfigModel != null) {
                privateConfigModel.setStringValue(key, value);
            } else {
                return Observable.just(false);
            }
            return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
        });
    }

    public Observable<Boolean> setIntValue(String key, int value) {
        return getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(privateConfigModel -> {
            if (privateConfigModel != null) {
                privateConfigModel.setIntValue(key, value);
            } else {
                return Observable.just(false);
            }
            return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
        });
    }

    public Observable<Boolean> setBooleanValue(String key, boolean value) {
        // The two boolean setters add no subscribeOn, so their work starts on whichever thread
        // getCacheDataAsyncBlock and the subscriber use.
        return getCacheDataAsyncBlock().flatMap(privateConfigModel -> {
            if (privateConfigModel != null) {
                privateConfigModel.setBooleanValue(key, value);
            } else {
                return Observable.just(false);
            }
            return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
        });
    }

    public Observable<Boolean> setBooleanValue(String key1, boolean value1, String key2, boolean value2) {
        return getCacheDataAsyncBlock().flatMap(privateConfigModel -> {
            if (privateConfigModel != null) {
                // Both keys are set on the same model and stored with a single savePrivateConfig
                // call.
                privateConfigModel.setBooleanValue(key1, value1);
                privateConfigModel.setBooleanValue(key2, value2);
            } else {
                return Observable.just(false);
            }
            return Setting.getDbPrivateConfigApi().savePrivateConfig(privateConfigModel);
        });
    }

    /**
     * 获取配置带默认值的KEY 数据
     */
    public Observable<Boolean> getBooleanValue(String key) {
        // Each getter emits one value and does not complete. A null model yields the type's
        // default (false, 0 or ""). Errors are logged and passed on to the subscriber.
        return Observable.create(e -> getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(privateConfigModel -> {
                    if (privateConfigModel == null) {
                        e.onNext(false);
                    } else {
                        e.onNext(privateConfigModel.getBooleanValue(key));
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    if (!e.isDisposed()) {
                        // The disposed check keeps a late failure from being sent to an emitter
                        // the subscriber has already disposed.
                        e.onError(throwable);
                    }
                }));
    }

    /**
     * 查询某一项整数值
     */
    public Observable<Integer> getIntValue(String key) {
        return Observable.create(e -> getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(privateConfigModel -> {
                    if (privateConfigModel == null) {
                        e.onNext(0);
                    } else {
                        e.onNext(privateConfigModel.getIntValue(key));
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    if (!e.isDisposed()) {
                        e.onError(throwable);
                    }
                }));
    }
    /**
     * 查询某一项字符串值
     */
    public Observable<String> getStringValue(String key) {
        return Observable.create(e -> getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(privateConfigModel -> {
                    if (privateConfigModel == null) {
                        e.onNext("");
                    } else {
                        e.onNext(privateConfigModel.getStringValue(key));
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    if (!e.isDisposed()) {
                        e.onError(throwable);
                    }
                }));
    }

    public Boolean getBooleanValueSync(String key) {
        // Reads only the model currently cached, without waiting for a load, so before the first
        // load it returns FALSE.
        PrivateConfigModel cacheModel = getCacheData();
        if (null == cacheModel) {
            return Boolean.FALSE;
        }
        Boolean value = cacheModel.getBooleanValue(key);
        getBooleanValue(key);
        return value;
    }
}
