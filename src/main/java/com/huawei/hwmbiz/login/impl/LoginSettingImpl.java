/*
 * Stores and reads login settings and login records through PublicDB; each method returns a cold
 * Observable that runs its database call on subscription and forwards the result. Settings are
 * written as plain key-value config rows. Records go through addLoginInfo, either from a
 * LoginRecord converted to JSON or from raw JSON. cancelAutoLogin clears the auto-login flag on
 * the given records and rewrites them through saveLoginRecord(LoginRecord).
 */
package com.huawei.hwmbiz.login.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.LoginSettingApi;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录配置 登录配置
 */
public class LoginSettingImpl implements LoginSettingApi {

    /**
     * Context passed to PublicDB.getInstance on every call.
     */
    private Application mApplication;

    private final static String TAG = LoginSettingImpl.class.getSimpleName();

    public static synchronized LoginSettingApi getInstance(Application application) {
        return (LoginSettingApi) ApiFactory.getInstance().getApiInstance(LoginSettingImpl.class, application, true);
    }

    /**
     * 构造函数 构造函数
     *
     * @param application Application应用上下文
     */
    public LoginSettingImpl(Application application) {
        mApplication = application;
    }

    /**
     * 保存登录设置
     * 批量保存登录设置
     *
     * @param loginSettings 登录设置
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> saveLoginSettings(final JSONArray loginSettings) {
        return Observable.create(emitter -> {
            //参数合法性校验
            if (loginSettings == null || loginSettings.length() == 0) {
                // Unlike LoginInfoImpl.saveLoginInfo, a null or empty array is an error here, not
                // a silent true.
                emitter.onError(new IllegalArgumentException("param loginSettings is null or length is 0 "));
                return;
            }

            //批量存库
            Observable.create(innerEmitter -> {
                // The inner source emits each entry but never completes, so the end of the save is
                // detected by the count in the buffer below: N entries yield one true after N save
                // results.
                for (int index = 0; index < loginSettings.length(); index++) {
                    // A non-object item throws here and reaches the error handler.
                    JSONObject jsonObject = loginSettings.getJSONObject(index);
                    innerEmitter.onNext(jsonObject);
                }
            }).flatMap(jsonItem -> {
                //调用保存登录配置接口
                JSONObject jsonSetting = (JSONObject)jsonItem;
                // Keys are stored exactly as given, without the uuid prefix that LoginInfoImpl
                // adds. A missing "key" or "value" throws, and the throw is logged and passed on.
                return PublicDB.getInstance(mApplication)
                        .addSysConfig(jsonSetting.getString("key"), jsonSetting.getString("value"));
            }).buffer(loginSettings.length())
                    .subscribe(tupResultList -> emitter.onNext(true), e -> {
                        HCLog.e(TAG, e.toString());
                        emitter.onError(e);
                    });
        });

    }

    /**
     * 批量添加登录设置，未实现
     *
     * @return null
     */
    @Override
    public Observable bulkPutLoginSetting() {
        return null;
    }

    /**
     * 保存登录记录
     *
     * @param loginRecord 登录记录
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> saveLoginRecord(final LoginRecord loginRecord) {
        return Observable.create(emitter -> {
            // A null record is treated as nothing to save: true, then completion, with no database
            // call.
            if (loginRecord == null) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            // Any emitted result counts as success. The TupResult content is not checked, unlike
            // in the JSONObject overload below.
            PublicDB.getInstance(mApplication).addLoginInfo(loginRecord.toJsonObject()).subscribe(result -> emitter.onNext(true), e -> {
                HCLog.e(TAG, e.toString());
                emitter.onError(e);
            });
        });
    }

    /**
     * 保存登录记录 保存登录记录
     *
     * @param jsonObject 登录记录
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> saveLoginRecord(JSONObject jsonObject) {
        return Observable.create(emitter -> {
            // 判断参数合法
            if (jsonObject == null) {
                // Null input is an error here, whereas the LoginRecord overload emits true for
                // null.
                emitter.onError(new IllegalArgumentException("param loginRecord is null"));
                return;
            }
            // 新增登录记录
            PublicDB.getInstance(mApplication).addLoginInfo(jsonObject).subscribe(tupResult -> {
                // Only a result code of exactly 1 maps to true; any other code emits false rather
                // than an error.
                int result = tupResult.getResult();
                emitter.onNext(result == 1);
            }, e -> {
                HCLog.e(TAG, e.toString());
                emitter.onError(e);
            });

        });
    }

    /**
     * 查询保持的登录记录，未实现
     *
     * @return null
     */
    @Override
    public Observable queryLoginRecordList() {
        return null;
    }

    /**
     * 查询本地所有登录记录
     *
     * @return Observable<List<LoginRecord>>
     */
    @Override
    public Observable<List<LoginRecord>> queryAllLoginRecord() {
        // Each query result is turned into a list by LoginRecord.newArray and emitted; errors are
        // logged and passed on.
        return Observable.create(emitter -> PublicDB.getInstance(mApplication).querylogininfo(8, "")
                .subscribe(tupResult -> emitter.onNext(LoginRecord.newArray(tupResult)), e -> {
                    HCLog.e(TAG, e.toString());
                    emitter.onError(e);
                }));
    }

    /**
     * 取消登录记录的自动登陆标识
     *
     * @param loginRecords 登录记录
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> cancelAutoLogin(final List<LoginRecord> loginRecords) {
        // Null or empty input emits false and completes at once.
        if (loginRecords == null || loginRecords.size() == 0) {
            return Observable.just(false);
        }
        // The flag is cleared on the caller's objects right away, before anyone subscribes. It
        // stays cleared even if the save later fails or is never subscribed.
        for (LoginRecord loginRecord : loginRecords) {
            loginRecord.setIsAutoLogin(false);
        }
        return Observable.create(emitter -> {
            if (loginRecords.size() > 0) {
                // 批量保存登录记录，错误时，不进行提示，清除自动登录即可
                Observable.fromArray(loginRecords)
                        .flatMap(Observable::fromIterable)
                        .flatMap(loginRecordItem -> saveLoginRecord(loginRecordItem))
                        .buffer(loginRecords.size()).subscribe(booleans -> {
                    // fromArray emits the list as one item and fromIterable splits it, so each
                    // record is saved through saveLoginRecord(LoginRecord), and buffer waits for
                    // as many results as there are records. The flags are then ANDed: [true, true,
                    // false] gives false.
                    boolean isSuccess = true;
                    for (boolean bool : booleans) {
                        isSuccess = isSuccess && bool;
                    }
                    emitter.onNext(isSuccess);
                }, e -> {
                    HCLog.e(TAG, e.toString());
                    // A save error is logged and reported as false, not as an error, so the caller
                    // still gets a value.
                    emitter.onNext(false);
                });
            }
            else {
                emitter.onNext(true);
            }
        });
    }

    /**
     * 根据displayAccount查询保存的登录记录
     *
     * @param displayAccount 登录账号 用于显示
     * @return Observable<LoginRecord>
     */
    @Override
    public Observable<LoginRecord> queryLoginRecord(final String displayAccount) {
        return Observable.create(emitter -> PublicDB.getInstance(mApplication)
                .querylogininfo(2, displayAccount).subscribe(tupResult -> {
                    // Emits whatever LoginRecord.newInstance builds from the query result. A
                    // database failure is logged and passed on.
                    emitter.onNext(LoginRecord.newInstance(tupResult));
                }, e -> {
                    HCLog.e(TAG, e.toString());
                    emitter.onError(e);
                }));
    }

    /**
     * 根据displayAccount删除保存的登录记录
     *
     * @param displayAccount 登录账号 用于显示
     * @return Observable<Boolean>
     */
    @Override
    public Observable<Boolean> deleteLoginRecord(final String displayAccount) {
        return Observable.create(emitter -> {
            // Any delete result counts as success; the result content is not inspected.
            PublicDB.getInstance(mApplication).deleteLogininfo(1, displayAccount).subscribe(tupResult -> {
                emitter.onNext(true);
            }, e -> {
                HCLog.e(TAG, e.toString());
                emitter.onError(e);
            });
        });
    }

    /**
     * 保存加密的登录敏感信息，未实现
     *
     * @return null
     */
    @Override
    public Observable saveEncryptValue() {
        return null;
    }

    /**
     * 查询保持的登录配置信息
     *
     * @return Observable<LoginSetting>
     */
    @Override
    public Observable<LoginSetting> queryAllLoginSetting() {
        // Reads config rows with the same arguments LoginInfoImpl.queryAllLoginInfo uses for its
        // second query, and builds a LoginSetting from them together with the Application.
        return Observable.create(emitter -> PublicDB.getInstance(mApplication)
                .querySysConfig(3, "")
                .subscribe(tupResult -> emitter.onNext(LoginSetting.newInstance(tupResult, mApplication)), e -> {

                    HCLog.e(TAG, e.toString());
                    emitter.onError(e);
                }));
    }

    /**
     * 查询保持的登录配置信息
     *
     * @param configKey 登录配置key
     * @return Observable<TupResult>
     */
    @Override
    public Observable<TupResult> queryLoginSetting(String configKey) {
        // The raw TupResult for one key is forwarded unchanged. The first argument is the same one
        // LoginInfoImpl uses to read "userUuid".
        return Observable.create(emitter -> PublicDB.getInstance(mApplication).querySysConfig(1,
                configKey).subscribe(emitter::onNext, e -> {
            HCLog.e(TAG, e.toString());
            emitter.onError(e);
        }));
    }
}
