/*
 * Singleton that forwards JSON command strings to the native SDK. sendCmdForJs and
 * sendCmdForNative first record a callback id, then pass the key and JSON to sendCMD. sendCMD
 * posts the native call to the main looper, so those sends run in posting order. changeTupLog
 * builds its own message and sends it on the calling thread. resetPlatformType sets the terminal
 * type from the device layout.
 */
package com.huawei.cloudlink.tup;

import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudlink.tup.callback.CallBackId;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

public class TupManager {
    static final String TAG = TupManager.class.getSimpleName();

    /**
     * Created lazily with double-checked locking; volatile makes a fully built Handler visible to
     * other threads.
     */
    private volatile Handler mainHandler;

    private TupManager() {
        HCLog.i(TAG, " new TupManager " + this);
    }

    public static TupManager getInstance() {
        return TupManager.TupManagerHolder.instance;
    }

    private static class TupManagerHolder {
        private static TupManager instance = new TupManager();
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (TupManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }


    /**
     * 通知tup更新日志路径
     */
    public void changeTupLog() {
        String logPath = Foundation.getLogger().getLogPath();
        String description = "tup_sqlite_update_logpath";
        // The first value fills the message's cmd field; the second is the key the message is sent
        // under.
        int tup_CMD_KMC_SQLITE_UPDATE_LOGPATH = 90;
        int tup_CMD_KMC_SQLITE_OPERATE_MODULE_DB = 80;

        String json_UpdateLogPathParamContent =
                "{\"_logpath\":\"" + logPath + "\"}";
        // Produces text such as
        // {"cmd":90,"sno":<n>,"description":"tup_sqlite_update_logpath","param":{"_logpath":"<path>"}},
        // where n comes from Sno.buildSno.
        String json_UpdateLogPath = "{\"cmd\":" + tup_CMD_KMC_SQLITE_UPDATE_LOGPATH +
                ",\"sno\":" + Sno.buildSno() +
                ",\"description\":\"" + description + "\"" +
                ",\"param\":" + json_UpdateLogPathParamContent + "}";
        // Unlike sendCMD, this runs on the caller's thread instead of being posted to the main
        // thread.
        NativeSDK.sendMsg(tup_CMD_KMC_SQLITE_OPERATE_MODULE_DB, json_UpdateLogPath);
    }

    public void sendCmdForJs(int cmd, int sno, String description, int key, String jsonString) {
        // The callback id is recorded before the send is queued, so it is already in place when
        // the posted native call runs.
        CallBackId.buildCallbackId(cmd, sno, description);
        sendCMD(key, jsonString);
    }

    public void sendCmdForNative(int key, TupParam param) {
        // Needs a non-null param. Its response key is registered under "native", then its string
        // form is sent.
        CallBackId.addCallbackId(param.getRspKey(), "native");
        sendCMD(key, param.toString());
    }

    public void sendCMD(int key, String json) {
        // Returns at once; the native send runs later on the main thread.
        getMainHandler().post(() -> NativeSDK.sendMsg(key, json));

    }

    public void checkInit() {

    }

    /**
     * 根据终端环境设置终端类型
     */
    public void resetPlatformType() {
        // The checks run in order, so a device that passes the first check gets "android_matex"
        // even if it would also pass the TV check. The TV check reads the Application stored by
        // TupHelper.init, and any other device gets plain "android".
        if (LayoutUtil.isMatex()) {
            HCLog.i(TAG, "set android_matexx");
            NativeSDK.getDeviceMgrApi().setTerminalType("android_matex");
        } else if (LayoutUtil.isTVScreen(TupHelper.getInstance().getApp())) {
            NativeSDK.getDeviceMgrApi().setTerminalType("android_box");
        } else {
            NativeSDK.getDeviceMgrApi().setTerminalType("android");
        }
    }

}
