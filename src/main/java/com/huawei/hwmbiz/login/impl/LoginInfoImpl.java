/*
 * Persists login information as key-value system config rows through PublicDB and reads or deletes
 * them, wrapping each database call in a cold Observable. Saving writes the user uuid under
 * "userUuid" first, then each entry under a uuid-prefixed key. Querying reads "userUuid" first,
 * then all config rows, and combines both into one LoginInfoModel. Save and query are skipped when
 * Login.isSaveLoginInfo() is false; deletion does not check it.
 */
package com.huawei.hwmbiz.login.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.login.LoginInfoApi;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录信息的本地存储
 */
public class LoginInfoImpl implements LoginInfoApi {


    /**
     * Context passed to PublicDB.getInstance on every database call.
     */
    private Application mApplication;

    private static final String TAG = LoginInfoImpl.class.getSimpleName();

    public static synchronized LoginInfoImpl getInstance(Application application) {
        return (LoginInfoImpl) ApiFactory.getInstance().getApiInstance(LoginInfoImpl.class, application, false);
    }

    /**
     * 构造函数 构造函数
     *
     * @param application Application应用上下文
     */
    public LoginInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * 保存登录信息
     *
     * @param uuid      用户uuid
     * @param jsonArray 登录信息
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> saveLoginInfo(final String uuid, final JSONArray jsonArray) {
        // Nothing runs until subscribed. Success is a single true. A database failure is
        // logged and passed on to the caller as an error.
        return Observable.create(emitter -> {
            // 判断是否需要保存登录信息
            if (!Login.isSaveLoginInfo()) {
                // With saving turned off, true is emitted so callers carry on, and nothing is
                // written.
                HCLog.i(TAG, "not save login info.");
                emitter.onNext(true);
                return;
            }
            //保存参数合法性判断
            if (jsonArray == null || jsonArray.length() == 0) {
                // 无登录信息时返回true，避免影响流程
                emitter.onNext(true);
                return;
            }
            //先保存uuid
            PublicDB.getInstance(mApplication).addSysConfig("userUuid", uuid)
                    .flatMap(tupResult -> Observable.create(innerEmitter -> {
                        //遍历传入的JsonArray
                        for (int index = 0; index < jsonArray.length(); index++) {
                            //拆分JSONArray为jsonObject
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            // Each item must be a JSON object; a non-object makes getJSONObject
                            // throw, which ends in the error handler below. These entries are
                            // emitted only after the uuid write has produced a result.
                            innerEmitter.onNext(jsonObject);
                        }
                    })).flatMap(loginInfoItem -> {
                //调用DB模块保存登录信息
                JSONObject loginInfo = (JSONObject)loginInfoItem;
                // The stored key is uuid, underscore, entry key: uuid "u1" and key "lang" give
                // "u1_lang". A missing "key" or "value" throws and is reported as an error. The
                // following buffer collects results by count, so with three entries true is
                // emitted once three save results have arrived.
                return PublicDB.getInstance(mApplication).addSysConfig(
                        uuid + "_" + loginInfo.getString("key"),
                        loginInfo.getString("value"));
            }).buffer(jsonArray.length()).subscribe(tupResults -> emitter.onNext(true), e -> {
                HCLog.e(TAG, e.toString());
                emitter.onError(e);
            });
        });
    }

    /**
     * 查询本地所有登录信息
     *
     * @return Observable<LoginInfoModel>
     */
    @Override
    public Observable<LoginInfoModel> queryAllLoginInfo() {
        return Observable.create(emitter -> {
            HCLog.i(TAG, "[queryAllLoginInfo] start");
            if (!Login.isSaveLoginInfo()) {
                HCLog.i(TAG, "not save login info.");
                // With saving turned off, an empty model is emitted instead of reading the
                // database.
                emitter.onNext(new LoginInfoModel());
                return;
            }
            // One-element array so the lambda below can store the uuid. The second query starts
            // only after it is set, so newInstance reads the fetched value.
            final String[] uuid = {""};
            PublicDB.getInstance(mApplication).querySysConfig(1, "userUuid").flatMap(tupResult -> {
                HCLog.i(TAG, "[queryAllLoginInfo] querySysConfig ");
                // 缓存UUID，组装登陆信息
                uuid[0] = LoginInfoModel.fetchUuidFromJson(tupResult);
                return PublicDB.getInstance(mApplication).querySysConfig(3, "");
            }).subscribe(tupResult -> {
                HCLog.i(TAG, "[queryAllLoginInfo] success ");
                LoginInfoModel model = LoginInfoModel.newInstance(uuid[0], tupResult);
                emitter.onNext(model);
            }, e -> {
                HCLog.e(TAG, e.toString());
                emitter.onError(e);
            });
        });
    }

    /**
     * 删除所有的登录信息
     *
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> deleteAllLoginInfo() {
        return Observable.create(emitter -> {
            HCLog.i(TAG, "[queryAllLoginInfo] start");
            PublicDB.getInstance(mApplication).deleteSysConfig(3, "").subscribe(tupResult -> {
                HCLog.i(TAG, "[deleteAllLoginInfo] deleteSysConfig success. ");
                emitter.onNext(true);
            }, e -> {
                HCLog.i(TAG, "[deleteAllLoginInfo] deleteSysConfig failed:" + e.toString());
                // Failure is reported as false rather than as an error, so subscribers never reach
                // onError here.
                emitter.onNext(false);
            });
        });
    }
}
