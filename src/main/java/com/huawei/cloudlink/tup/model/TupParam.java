package com.huawei.cloudlink.tup.model;

import com.huawei.cloudlink.tup.callback.CallBackId;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One TUP command. toString gives the JSON sent through NativeSDK.sendMsg:
 * {"cmd":1,"sno":7,"description":"tup_sqlite_init_db","param":{...}}. The reply carries the
 * command code back as "rsp" with the same "sno" (see TupResult), so getRspKey is the key its
 * callback is registered under.
 */
public class TupParam {
    private static final String TAG = TupParam.class.getSimpleName();

    private final int cmd;
    private final int sno;
    private final String description;
    private final JSONObject param;

    /**
     * Takes a fresh sequence number. A null param is sent as an empty object.
     *
     * @param cmd the command code
     * @param description the command name
     * @param param the command parameters
     */
    public TupParam(int cmd, String description, JSONObject param) {
        this.cmd = cmd;
        this.sno = Sno.buildSno();
        this.description = description;
        this.param = param == null ? new JSONObject() : param;
    }

    /**
     * Same as the constructor.
     *
     * @param cmd the command code
     * @param description the command name
     * @param param the command parameters
     * @return the command
     */
    public static TupParam newInstance(int cmd, String description, JSONObject param) {
        return new TupParam(cmd, description, param);
    }

    /**
     * The key of the reply: CallBackId.buildId(rsp, sno) with rsp equal to the command code.
     *
     * @return the reply key
     */
    public String getRspKey() {
        return CallBackId.buildId(cmd, sno);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            json.put("sno", sno);
            json.put("description", description);
            json.put("param", param);
        } catch (JSONException e) {
            HCLog.e(TAG, "build tup command failed: " + e.toString());
        }
        return json.toString();
    }
}
