package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.cloudlink.tup.model.TupResult;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commands on the public database, shared by every user of the device: database paths, the salt
 * key, system config and login records. Each method returns a cold Observable that sends its
 * command on subscription and emits the reply.
 *
 * <p>A query or delete by key sends {"_keytype": type, "_keyvalue": value}; a query reply holds
 * "_retlen" and the matching rows under "_sysconfiglist" or "_logininfolist".
 */
public class TupPublicDB extends AbsDB {

    /**
     * Closes the database. Not in {@link AbsDB.ApiKey}, so it is sent here directly.
     */
    static final int CMD_UNINIT_DB = 0x08;

    static final String DESCRIPTION_UNINIT_DB = "tup_sqlite_uninit_db";

    private TupPublicDB() {
    }

    public static TupPublicDB getInstance() {
        return TupPublicDBHolder.INSTANCE;
    }

    private static class TupPublicDBHolder {
        private static final TupPublicDB INSTANCE = new TupPublicDB();
    }

    /**
     * Opens the public database in the folder set by initDBPath.
     *
     * @param dbPath the database folder
     * @return the reply
     */
    public Observable<TupResult> initPublicDB(String dbPath) throws JSONException {
        return init(dbPath, null);
    }

    /**
     * Sets the database folder and the folder of the database log.
     *
     * @param dbPath the database folder
     * @param logPath the log folder
     * @return the reply
     */
    public Observable<TupResult> initDBPath(String dbPath, String logPath) throws JSONException {
        return dbOperator(ApiKey.INIT_DBPATH, new JSONObject().put("_dbpath", dbPath).put("_logpath", logPath));
    }

    /**
     * Reads the stored salt; the reply param holds it as "secvalue" (empty when none is stored).
     *
     * @return the reply
     */
    public Observable<TupResult> getDbSaltKey() {
        return dbOperator(ApiKey.GET_SALTVALUE, new JSONObject());
    }

    /**
     * Sets the database salt and stores its protected form.
     *
     * @param plainValue the salt
     * @param vecValue the vector
     * @param secValue the stored form, returned later by getDbSaltKey
     * @return the reply
     */
    public Observable<TupResult> setDbSaltKey(String plainValue, String vecValue, String secValue)
        throws JSONException {
        return dbOperator(ApiKey.SET_SALTVALUE, new JSONObject().put("_plainvalue", plainValue)
            .put("_vecvalue", vecValue).put("_secvalue", secValue));
    }

    /**
     * Closes the public database; initPublicDB opens it again.
     *
     * @return the reply
     */
    public Observable<TupResult> uninitSQliteDB() {
        return Observable.create(emitter -> {
            TupParam tupParam = TupParam.newInstance(CMD_UNINIT_DB, DESCRIPTION_UNINIT_DB, new JSONObject());
            TupCallback callback = (key, ret) -> {
                emitter.onNext(TupResult.newInstance(ret));
                emitter.onComplete();
            };
            TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), callback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_DB, tupParam);
        });
    }

    /**
     * Adds or replaces one system config item.
     *
     * @param key the item name
     * @param value the item value
     * @return the reply
     */
    public Observable<TupResult> addSysConfig(String key, String value) throws JSONException {
        return dbOperator(ApiKey.ADD_SYSCONFIG, new JSONObject().put("_sysconfig",
            new JSONObject().put("strkey", key).put("strvalue", value)));
    }

    /**
     * Queries system config items.
     *
     * @param type 0 all, 1 by name, 2 by value
     * @param info the name or value
     * @return the reply
     */
    public Observable<TupResult> querySysConfig(int type, String info) throws JSONException {
        return dbOperator(ApiKey.QUERY_SYSCONFIG, keyParam(type, info));
    }

    /**
     * Deletes system config items.
     *
     * @param type 0 all, 1 by name, 2 by value
     * @param info the name or value
     * @return the reply
     */
    public Observable<TupResult> deleteSysConfig(int type, String info) throws JSONException {
        return dbOperator(ApiKey.DEL_SYSCONFIG, keyParam(type, info));
    }

    /**
     * Adds or replaces one login record.
     *
     * @param loginInfo the record
     * @return the reply
     */
    public Observable<TupResult> addLoginInfo(JSONObject loginInfo) throws JSONException {
        return dbOperator(ApiKey.ADD_LOGININFO, new JSONObject().put("_logininfo", loginInfo));
    }

    /**
     * Queries login records.
     *
     * @param type the search type
     * @param value the search value
     * @return the reply
     */
    public Observable<TupResult> querylogininfo(int type, String value) throws JSONException {
        return dbOperator(ApiKey.QUERY_LOGININFO, keyParam(type, value));
    }

    /**
     * Deletes login records.
     *
     * @param type the search type
     * @param value the search value
     * @return the reply
     */
    public Observable<TupResult> deleteLogininfo(int type, String value) throws JSONException {
        return dbOperator(ApiKey.DEL_LOGININFO, keyParam(type, value));
    }

    static JSONObject keyParam(int type, String value) throws JSONException {
        return new JSONObject().put("_keytype", type).put("_keyvalue", value);
    }
}
