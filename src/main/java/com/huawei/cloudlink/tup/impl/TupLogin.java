/*
 * Wraps native login-module commands (upload info, version query, upgrade download) and one server
 * log-collection notice as Observables of TupResult. Each of the three commands registers two
 * listeners before sending to module 0x5. An API callback under the response key only reports a
 * nonzero result as onError. A global callback under a NotifyKey value emits the later
 * notification through onNext. Because global callbacks are stored one per notify value, a newer
 * subscription to the same method takes over the notifications from an older one. No stream calls
 * onComplete.
 */
package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupLoginApi;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONObject;

public class TupLogin implements TupLoginApi {

  public static final int TUP_MODULE_KEY_LOGIN = 0x5;
  private static final String TAG = TupLogin.class.getSimpleName();
  /**
   * Decides in registerServerCollectLog whether the notify callback is registered or only logged
   * as already present.
   */
  private AtomicSyncLock registerServerCollectLogLock = new AtomicSyncLock("registerServerCollectLogLock");

  public static TupLoginApi getInstance() {
    return (TupLoginApi) ApiFactory.getInstance().getApiInstance(TupLogin.class, false);
  }

  @Override
  public Observable<TupResult> getUploadInfo(String fileName, int fileType, int isLogin,
      String userId, String serverAddr, int serverPort) {
    return Observable.create(observableEmitter -> {
      // The arguments are nested under req_info, and the enum's cmd and description fields are
      // read directly.
      TupParam tupParam = TupParam.newInstance(
              ApiKey.GET_UPLOAD_INFO.cmd
              , ApiKey.GET_UPLOAD_INFO.description
              , new JSONObject().put("req_info", new JSONObject().put("file_name", fileName)
                  .put("file_type", fileType).put("is_logined", isLogin).put("user_id", userId)
                  .put("server_addr", serverAddr).put("server_port", serverPort)));

      // A zero result is ignored here, since the upload info itself arrives through the notify
      // callback below.
      TupCallback tupCallback = (key, ret) -> {
        TupResult tupResult = TupResult.newInstance(ret);
        if(tupResult.getResult() != 0){
          HCLog.e(TAG, "call tup failed, check the params");
          observableEmitter.onError(new IllegalArgumentException("call tup failed, check the params"));
        }
      };

      TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), tupCallback);

      TupCallback notifyTupCallback = (key, ret) -> {
        observableEmitter.onNext(TupResult.newInstance(ret));
      };
      TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.GET_UPLOAD_INFO.notify, notifyTupCallback);

      // Sent only after both callbacks are registered, so neither the response nor the
      // notification can be missed.
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_LOGIN, tupParam);
    });
  }

  @Override
  public Observable<TupResult> registerServerCollectLog(){
    return Observable.create(emitter -> {
      // Notifications with a nonzero result or no param are logged and dropped, so the stream only
      // sees successful ones with data.
      TupCallback notifyTupCallback = (key, ret) -> {
        HCLog.i(TAG, "Get ServerCollectLog Notify.");
        TupResult tupResult = TupResult.newInstance(ret);
        if(tupResult.getResult() != 0) {
          HCLog.e(TAG, "Tup notify callback failed");
          return;
        }

        if(tupResult.getParam() == null) {
          HCLog.e(TAG, "Tup notify callback. param is empty");
          return;
        }
        emitter.onNext(tupResult);
      };

      // Whether the callback is registered depends on the lock's answer; tryUnlock is called on
      // both branches.
      if(registerServerCollectLogLock.shouldDoAndTryLockWhenAction()){
        TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.SERVER_COLLECT_LOG.notify, notifyTupCallback);
        HCLog.i(TAG, "registerServerCollectLog success.");
        registerServerCollectLogLock.tryUnlock();
      }else{
        HCLog.i(TAG, "serverCollectLog has registered.");
        registerServerCollectLogLock.tryUnlock();
      }
    });
  }

  @Override
  public Observable<TupResult> queryVersionInfo(String serverAddr, int serverPort, String uuid, String platform, String currentVer, int lastLoginType){
    return Observable.create(observableEmitter -> {
      // The fields are nested under query_ver_info, with lastLoginType sent under
      // lastest_logined_type.
      JSONObject queryVerInfo = new JSONObject().put("server_url", serverAddr)
          .put("server_port",serverPort)
          .put("user_account", uuid)
          .put("software_type", platform)
          .put("current_version", currentVer)
          .put("token", serverAddr)
          .put("lastest_logined_type", lastLoginType);

      TupParam tupParam = TupParam.newInstance(
              ApiKey.QUERY_VERSION_INFO.getCmd()
              , ApiKey.QUERY_VERSION_INFO.getDescription()
              , new JSONObject().put("query_ver_info", queryVerInfo));

      TupCallback tupCallback = (key, ret) -> {
        TupResult tupResult = TupResult.newInstance(ret);
        if(tupResult.getResult() != 0){
          HCLog.e(TAG, ApiKey.QUERY_VERSION_INFO.getDescription() + " call failed");
          observableEmitter.onError(new IllegalArgumentException(ApiKey.QUERY_VERSION_INFO.getDescription() + " call failed"));
        }
      };

      TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), tupCallback);

      TupCallback notifyTupCallback = (key, ret) ->{
        observableEmitter.onNext(TupResult.newInstance(ret));
      };

      TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.QUERY_VERSION_INFO.notify, notifyTupCallback);

      // Unlike getUploadInfo, this sends the param as a string through sendCMD.
      TupManager.getInstance().sendCMD(TUP_MODULE_KEY_LOGIN, tupParam.toString());
    });
  }

  @Override
  public Observable<TupResult> downloadUpgradeFile(String downloadUrl
      , String savePath
      , boolean isKeepDownload
      , long currentFileSize){

    return Observable.create(observableEmitter -> {
      // download_timeout is fixed at 300 for every call; keep_download and local_file_size are
      // passed through as given.
      JSONObject downloadInfo = new JSONObject().put("download_timeout", 300)
          .put("version_path", downloadUrl)
          .put("file_path", savePath)
          .put("keep_download", isKeepDownload)
          .put("local_file_size", currentFileSize);
      TupParam tupParam = TupParam.newInstance(
              ApiKey.DOWNLOAD_UPGRADE_FILE.getCmd()
              , ApiKey.DOWNLOAD_UPGRADE_FILE.getDescription()
              , new JSONObject().put("download_info",downloadInfo));

      TupCallback tupCallback = (key, ret) -> {
        TupResult tupResult = TupResult.newInstance(ret);
        if(tupResult.getResult() != 0){
          HCLog.e(TAG, ApiKey.DOWNLOAD_UPGRADE_FILE.getDescription() + " call failed");
          observableEmitter.onError(new IllegalArgumentException(ApiKey.DOWNLOAD_UPGRADE_FILE.getDescription() + " call failed"));
        }
      };

      TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), tupCallback);

      TupCallback notifyTupCallback = (key, ret) ->{
        observableEmitter.onNext(TupResult.newInstance(ret));
      };

      TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.DOWNLOAD_UPGRADE_FILE.notify, notifyTupCallback);

      // Progress and completion notifications both arrive through onNext on the same stream, so a
      // subscriber tells them apart by the result's notify value.
      TupCallback notifyUpgradeProgress = (key, ret) ->{
        observableEmitter.onNext(TupResult.newInstance(ret));
      };

      TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.DOWNLOAD_UPGRADE_FILE_PROGRESS.notify, notifyUpgradeProgress);

      TupManager.getInstance().sendCMD(TUP_MODULE_KEY_LOGIN, tupParam.toString());
    });
  }

  /**
   * Command codes carry the module key 0x5 in their high digits; getUploadInfo reads the fields
   * directly instead of through the getters.
   */
  public enum ApiKey {
    GET_UPLOAD_INFO(0x50031, "tup_login_get_upload_info"),
    QUERY_VERSION_INFO(0x5002E, "tup_login_query_version_info"),
    DOWNLOAD_UPGRADE_FILE(0x5002F, "tup_login_download_upgrade_file"),


    ;
    private int cmd;
    private String description;

    ApiKey(int cmd, String description) {
      this.cmd = cmd;
      this.description = description;
    }

    public int getCmd() {
      return cmd;
    }

    public String getDescription() {
      return description;
    }
  }

  /**
   * Notify values use the 0x58 prefix, set apart from the 0x50 command codes; notify has no getter
   * and is read directly by the outer class.
   */
  public enum NotifyKey {
    GET_UPLOAD_INFO(0x5802B, "tup_login_get_upload_info"),
    SERVER_COLLECT_LOG(0x58034, "tup_server_collect_log"),
    QUERY_VERSION_INFO(0x58027, "tup_login_query_version_info"),
    DOWNLOAD_UPGRADE_FILE(0x58029, "tup_login_download_upgrade_file"),
    DOWNLOAD_UPGRADE_FILE_PROGRESS(0x58028, "tup_login_download_upgrade_file_progress"),
    ;

    private int notify;
    private String description;

    NotifyKey(int notify, String description) {
      this.notify = notify;
      this.description = description;
    }

    public String getDescription() {
      return description;
    }
  }

}
