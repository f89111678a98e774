/*
 * Sends SQLite database commands to the native layer and turns each reply into an Observable of
 * TupResult. dbOperator works lazily: on every subscription it builds a parameter object from an
 * ApiKey's command code and name. It registers a callback under that object's response key and
 * only then sends the command to module 0x50, so the reply cannot arrive before a listener exists.
 * init is the one command shown, and it moves delivery to the sub-thread scheduler.
 */
package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsDB {

  public static final int TUP_MODULE_KEY_DB = 0x50;

  /**
   * Each subscription sends the command again. The stream emits the reply through onNext and never
   * calls onComplete or onError here.
   */
  protected Observable<TupResult> dbOperator(final ApiKey api, final JSONObject dbParams) {
    return Observable.create(new ObservableOnSubscribe<TupResult>() {

      @Override
      public void subscribe(ObservableEmitter<TupResult> observableEmitter) throws Exception {
        TupParam tupParam = TupParam.newInstance(api.getCmd(), api.getDescription(), dbParams);
        TupCallback callback = (key, ret) -> observableEmitter.onNext(TupResult.newInstance(ret));

        TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), callback);
        TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_DB, tupParam);
      }
    });

  }

  /**
   * The JSON is built when init is called, so a JSONException is thrown to the caller rather than
   * delivered to the Observable.
   */
  public Observable<TupResult> init(String dbpath, String useraccount) throws JSONException {
    return dbOperator(ApiKey.INIT_DB, new JSONObject().put("_dbpath", dbpath).put("_useraccount", useraccount))
        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
  }

  /**
   * Maps each database operation to its native command code and name; codes are not in declaration
   * order, and BOTTOM_CMD uses -1.
   */
  public enum ApiKey {
    INIT_DB(0x01, "tup_sqlite_init_db"),
    ADD_SYSCONFIG(0x02, "tup_sqlite_add_sysconfig"),
    DEL_SYSCONFIG(0x03, "tup_sqlite_del_sysconfig"),
    QUERY_SYSCONFIG(0x04, "tup_sqlite_query_sysconfig"),
    ADD_LOGININFO(0x05, "tup_sqlite_add_logininfo"),
    DEL_LOGININFO(0x06, "tup_sqlite_del_logininfo"),
    QUERY_LOGININFO(0x07, "tup_sqlite_query_logininfo"),
    SET_SALTVALUE(0x4D, "tup_sqlite_set_saltvalue"),
    GET_SALTVALUE(0x4E, "tup_sqlite_get_saltvalue"),
    INIT_DBPATH(0x4F, "tup_sqlite_init_dbpath"),
    ADD_AVATARTAG(0x51, "tup_sqlite_add_avatartag"),
    DELETE_AVATARTAG(0x52, "tup_sqlite_delete_avatartag"),
    QUERY_AVATARTAG(0x53, "tup_sqlite_query_avatartag"),
    ADD_CONTACT(0x15, "tup_sqlite_add_contact"),
    ADD_CONTACTLIST(0x16, "tup_sqlite_add_contactlist"),
    DELETE_CONTACTLIST(0x17, "tup_sqlite_delete_contactlist"),
    QUERY_CONTACT(0x18, "tup_sqlite_query_contact"),
    ADD_USERCONFIG(0x19, "tup_sqlite_add_userconfig"),
    DEL_USERCONFIG(0x1A, "tup_sqlite_del_userconfig"),
    QUERY_USERCONFIG(0x1B, "tup_sqlite_query_userconfig"),
    ADD_GROUP(0x1C, "tup_sqlite_add_group"),
    DELETE_GROUP(0x1E, "tup_sqlite_delete_groupinfo"),
    QUERY_GROUP(0x1F, "tup_sqlite_query_groupinfo"),
    ADD_GROUP_MEMBER(0x26, "tup_sqlite_add_groupmemberlist"),
    DELETE_GROUP_MEMBER(0x27, "tup_sqlite_delete_groupmember"),
    QUERY_GROUP_MEMBER(0x28, "tup_sqlite_query_groupmember"),
    ADD_USERCONFIGLIST(0x4B, "tup_sqlite_add_userconfiglist"),
    ADD_CALLRECORD(0x47,"tup_sqlite_add_callrecord"),
    BOTTOM_CMD(-1, "tup_sqlite_bottom_cmd");

    private int cmd;
    private String description;

    ApiKey(int cmd, String description){
      this.cmd = cmd;
      this.description = description;
    }

    public int getCmd(){
      return this.cmd;
    }

    public String getDescription(){
      return this.description;
    }
  }
}
