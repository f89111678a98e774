/*
 * Holds a user's callback settings (a call type, a callback number and a country value) and
 * converts them to and from a JSON array of records shaped as {"id", "strkey", "strvalue"}. The
 * TupResult factory pulls "_userconfiglist" out of the result's param and passes it to the
 * JSONArray factory, which copies only the three keys named by DBConfigItem into a model that
 * starts at field defaults. toJSONArray writes the same three keys back in the same record shape,
 * so a model survives a save and a reload unchanged.
 */
package com.huawei.hwmbiz.setting.cache.model;

import android.app.Application;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CtdConfig数据模型.
 * <p>
 *
 */
public class CtdConfigModel {
    static final String TAG = CtdConfigModel.class.getSimpleName();
    /**
     * 回拨方式
     */
    private int callType = 0;
    /**
     * 回拨号码
     */
    private String callbackNumber = "";

    /**
     * 回拨国家码
     */
    private String country = "chinaPR";

    /**
     * Leaves every field at its initializer: call type 0, an empty callback number and country
     * "chinaPR".
     */
    public CtdConfigModel() {
    }

    /**
     * CtdConfig数据模型.
     * <p>
     *
     * @param callType 呼叫类型
     */
    public CtdConfigModel(int callType, String callbackNumber, String country) {
        this.callType = callType;
        // A null or empty number or country keeps the field default, so this constructor never
        // stores null in those fields; callType is taken as given.
        if (!StringUtil.isEmptyOrNullStr(callbackNumber)) {
            this.callbackNumber = callbackNumber;
        }
        if (!StringUtil.isEmptyOrNullStr(country)) {
            this.country = country;
        }
    }

    /**
     * 生成CtdConfig.
     * <p>
     *
     * @param jsonArray   jsonArray
     * @param application application
     * @return .
     */
    public static CtdConfigModel newInstance(JSONArray jsonArray, Application application) throws JSONException {
        // Starting from defaults means any of the three keys absent from the array keeps its
        // initial value.
        CtdConfigModel ctdConfigModel = new CtdConfigModel();
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                String strkey;
                String strvalue;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Records missing either field, or holding JSON null in it, are skipped. A
                    // non-object element makes getJSONObject throw JSONException out of this
                    // method.
                    if (jsonObject != null && jsonObject.has("strkey") && !jsonObject.isNull("strkey")
                            && jsonObject.has("strvalue") && !jsonObject.isNull("strvalue")) {
                        strkey = jsonObject.getString("strkey");
                        strvalue = jsonObject.getString("strvalue");
                        // Keys other than the three known ones are ignored; if a key repeats, the
                        // later record wins.
                        if (strkey.equals(DBConfigItem.CALLBACK_NUMBER.getKey())) {
                            ctdConfigModel.callbackNumber = strvalue;
                        } else if (strkey.equals(DBConfigItem.CALL_TYPE.getKey())) {
                            // A non-numeric value throws here, and the catch sits outside the
                            // loop, so the records after it are never read. Fields already set are
                            // kept. For example, with [number "123", type "abc", country "x"], the
                            // model returns with number "123" and the default country.
                            ctdConfigModel.callType = Integer.parseInt(strvalue);
                        } else if (strkey.equals(DBConfigItem.CALLBACK_COUNTRY.getKey())) {
                            ctdConfigModel.country = strvalue;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "NumberFormatException " + e.toString());
        }

        return ctdConfigModel;
    }

    /**
     * 生成CtdConfig.
     * <p>
     *
     * @param tupResult   tupResult
     * @param application application
     * @return .
     */
    public static CtdConfigModel newInstance(TupResult tupResult, Application application) {
        try {
            // If "_userconfiglist" is absent or is not an array, getJSONArray throws and the catch
            // below returns a default model. An empty list also yields defaults.
            if (tupResult != null
                    && tupResult.getParam() != null
                    && tupResult.getParam().getJSONArray("_userconfiglist") != null
                    && tupResult.getParam().getJSONArray("_userconfiglist").length() > 0) {
                JSONArray jsonArray = tupResult.getParam().getJSONArray("_userconfiglist");
                return newInstance(jsonArray, application);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "CtdConfigModel newInstance " + e.toString());
        }
        return new CtdConfigModel();
    }

    /**
     * CtdConfigModel转JSONArray.
     * <p>
     *
     * @return 用户配置
     */
    public JSONArray toJSONArray() {
        JSONArray data = new JSONArray();
        try {
            // Every record gets id 0. callType is written as a decimal string so the parser's
            // parseInt can read it back.
            JSONObject callbackNumberObj = new JSONObject().put("id", 0)
                    .put("strkey", DBConfigItem.CALLBACK_NUMBER.getKey()).put("strvalue", callbackNumber);
            data.put(callbackNumberObj);

            JSONObject callTypeObj = new JSONObject().put("id", 0)
                    .put("strkey", DBConfigItem.CALL_TYPE.getKey()).put("strvalue", String.valueOf(callType));
            data.put(callTypeObj);

            JSONObject callbackCountryObj = new JSONObject().put("id", 0)
                    .put("strkey", DBConfigItem.CALLBACK_COUNTRY.getKey()).put("strvalue", country);
            data.put(callbackCountryObj);
        } catch (JSONException e) {
            HCLog.e(TAG, "[toJSONArray]: " + e.toString());
        }
        // If a put throws, the records added before it are still returned.
        return data;
    }

    public String getCountry() {
        return country;
    }

    /**
     * 设置回拨国家码.
     * <p>
     *
     * @param country 回拨国家码
     */
    public void setCountry(String country) {
        // Unlike the constructor, this does not filter out null or empty values.
        this.country = country;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * 设置回拨方式.
     * <p>
     *
     * @param callType 回拨方式
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }

    /**
     * 设置回拨号码.
     * <p>
     *
     * @param callbackNumber 回拨号码
     */
    public void setCallbackNumber(String callbackNumber) {
        this.callbackNumber = callbackNumber;
    }
}
