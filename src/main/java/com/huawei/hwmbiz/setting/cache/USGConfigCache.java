/*
 * Holds a PrivateConfigModel in memory only, with the same event rules as PrivateConfigCache but
 * no database behind it. forceLoad supplies an empty model, and every setter changes the cached
 * model and hands it back with setCacheData instead of persisting it. setUSGConfigArray returns an
 * Observable that reports success, while the single-value setters subscribe at once, log errors
 * and return nothing. The getters emit one value each and only log failures, so a failing read
 * reaches the subscriber as neither a value nor an error.
 */
package com.huawei.hwmbiz.setting.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class USGConfigCache extends AbsCache<PrivateConfigModel> {

    private static final String TAG = USGConfigCache.class.getSimpleName();

    public static synchronized USGConfigCache getInstance(Application application) {
        // Obtained through ApiFactory's cache registry for this class and synchronized on the
        // class.
        return ApiFactory.getInstance().getCacheInstane(USGConfigCache.class, application);
    }

    public USGConfigCache(Application application) {
        super("loadUSGConfigCache");
    }

    protected Observable<PrivateConfigModel> forceLoad() {
        PrivateConfigModel privateConfigModel = new PrivateConfigModel();
        // A forced load always yields a new empty model, so keys hold values only after they are
        // written through the setters.
        return Observable.just(privateConfigModel);
    }

    @Override
    protected void beforeSetNewCacheData(PrivateConfigModel privateConfigModel) {
        if (getCacheData() == null) {
            HCLog.e(TAG, "IsReceiveMobileMessage: " + privateConfigModel.getBooleanValue("is_receive_mobile_message"));
            // With nothing cached yet, the flag is posted without comparison. Afterwards it is
            // posted only when the new model's value differs from the cached one.
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(privateConfigModel.getBooleanValue("is_receive_mobile_message")));
        } else if (privateConfigModel != null && privateConfigModel.getBooleanValue("is_receive_mobile_message") != getCacheData().getBooleanValue("is_receive_mobile_message")) {
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(privateConfigModel.getBooleanValue("is_receive_mobile_message")));
        }
        if (privateConfigModel != null) {
            // Every non-null incoming model gets is_show_not_wifi_remind set to true before it is
            // cached.
            privateConfigModel.setBooleanValue("is_show_not_wifi_remind", true);
        } else {
            HCLog.e(TAG, "newData is null");
        }
    }

    public Observable<Boolean> setUSGConfigArray(JSONArray jsonArray) {
        // Runs on the sub-thread scheduler and skips entries whose strkey or strvalue is missing
        // or JSON null. Emits true once the model is stored in the cache, or false when no model
        // is cached. Nothing is written to a database.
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
                setCacheData(privateConfigModel);
            } else {
                return Observable.just(false);
            }
            return Observable.just(true);
        });
    }

    public void setStringValue(String key, String value) {
        // Subscribing here runs the update as soon as the method is called. The caller gets no
        // signal when it finishes, and a null model is ignored without a log.
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(privateConfigModel -> {
            if (privateConfigModel != null) {
                privateConfigModel.setStringValue(key, value);
                setCacheData(privateConfigModel);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    public void setIntValue(String key, int value) {
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(privateConfigModel -> {
            if (privateConfigModel != null) {
                privateConfigModel.setIntValue(key, value);
                setCacheData(privateConfigModel);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    public void setBooleanValue(String key, boolean value) {
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(privateConfigModel -> {
            if (privateConfigModel != null) {
                privateConfigModel.setBooleanValue(key, value);
                setCacheData(privateConfigModel);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    public void setBooleanValue(String key1, boolean value1, String key2, boolean value2) {
        // Both keys are changed on the same model before one setCacheData call.
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(privateConfigModel -> {
            if (privateConfigModel != null) {
                privateConfigModel.setBooleanValue(key1, value1);
                privateConfigModel.setBooleanValue(key2, value2);
                setCacheData(privateConfigModel);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    /**
     * 获取配置带默认值的KEY 数据
     */
    public Observable<Boolean> getBooleanValue(String key) {
        // With a null model the default false is emitted. The stream never completes, and on error
        // it only logs, leaving the subscriber waiting.
        return Observable.create(e -> getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(privateConfigModel -> {
                    if (privateConfigModel == null) {
                        e.onNext(false);
                    } else {
                        e.onNext(privateConfigModel.getBooleanValue(key));
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 查询某一项整数值
     */
    public Observable<Integer> getIntValue(String key) {
        return Observable.create(e -> getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(privateConfigModel -> {
                    if (privateConfigModel == null) {
                        // Emits 0 when no model is cached.
                        e.onNext(0);
                    } else {
                        e.onNext(privateConfigModel.getIntValue(key));
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * 查询某一项字符串值
     */
    public Observable<String> getStringValue(String key) {
        return Observable.create(e -> getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(privateConfigModel -> {
                    if (privateConfigModel == null) {
                        // Emits an empty string when no model is cached.
                        e.onNext("");
                    } else {
                        e.onNext(privateConfigModel.getStringValue(key));
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    public Boolean getBooleanValueSync(String key) {
        // Reads the model currently cached without waiting for a load, so before anything is
        // cached the result is FALSE.
        PrivateConfigModel cacheModel = getCacheData();
        if (null == cacheModel) {
            return Boolean.FALSE;
        }
        Boolean value = cacheModel.getBooleanValue(key);
        getBooleanValue(key);
        return value;
    }
}
