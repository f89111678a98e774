/*
 * Wraps a JSON reply string as a JSONObject and copies its common top-level keys (result, rsp,
 * sno, notify, description, param) into typed fields. newInstance is the parsing entry point, and
 * keys that are absent leave their field at 0 or null. The setters change only these cached
 * fields, never the JSON content, so toString keeps printing the text first parsed. getCallbackKey
 * joins rsp and sno through CallBackId so a reply can be matched to the callback kept for that
 * request.
 */
package com.huawei.cloudlink.tup.model;

import com.huawei.cloudlink.tup.callback.CallBackId;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TupResult extends JSONObject {
    private static final String TAG = TupResult.class.getName();
    private int result;
    private int rsp;
    private int sno;
    private int notify;
    private String description;
    private JSONObject param;

    public TupResult(String json) throws JSONException {
        super(json);
    }

    /**
     * The string is parsed twice, once to read keys and once as this object. A malformed string,
     * or a present key with a non-numeric value such as "sno":"x", raises JSONException, which is
     * logged and rethrown as an unchecked IllegalArgumentException.
     */
    public static TupResult newInstance(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            TupResult tupResult = new TupResult(jsonStr);
            if (jsonObject.has("result")) {
                tupResult.result = jsonObject.getInt("result");
            }
            if (jsonObject.has("rsp")) {
                tupResult.rsp = jsonObject.getInt("rsp");
            }
            if (jsonObject.has("sno")) {
                tupResult.sno = jsonObject.getInt("sno");
            }
            if (jsonObject.has("notify")) {
                tupResult.notify = jsonObject.getInt("notify");
            }
            if (jsonObject.has("description")) {
                tupResult.description = jsonObject.getString("description");
            }
            // An explicit JSON null is skipped because getJSONObject would throw on it, so param
            // stays null.
            if (jsonObject.has("param") && !jsonObject.isNull("param")) {
                tupResult.param = jsonObject.getJSONObject("param");
            }
            return tupResult;
        } catch (JSONException e) {
            HCLog.e(TAG, "TupResult newInstane exception : " + e.toString());
            throw new IllegalArgumentException("tup ret is not json: " + jsonStr);
        }
    }

    public String getCallbackKey() {
        return CallBackId.buildId(this.rsp, this.sno);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRsp() {
        return this.rsp;
    }

    public void setRsp(int rsp) {
        this.rsp = rsp;
    }

    public int getSno() {
        return this.sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public JSONObject getParam() {
        return this.param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public int getNotify() {
        return this.notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }
}
