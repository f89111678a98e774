/*
 * Keeps a user's private settings as string key/value pairs and reads them back as boolean, int or
 * string. A key missing from the list falls back to the default declared for it in DBConfigItem or
 * UsgConfigItem. Loading takes the "_userconfiglist" array from a TupResult and feeds each record
 * through setConfigItem, the single write path that the typed setters also use. That path updates
 * an existing entry in place or appends a new one only for keys that either enum declares.
 * toJSONArray writes the entries back as id-0 records in list order.
 */
package com.huawei.hwmbiz.setting.cache.model;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PrivateConfig数据模型.
 * <p>
 *
 */
public class PrivateConfigModel {
    static final String TAG = PrivateConfigModel.class.getSimpleName();
    /**
     * 用户个人私有配置
     */
    List<PrivateConfigDataModel> list = new CopyOnWriteArrayList<>();

    /**
     * 生成PrivateConfig.
     * <p>
     *
     * @return .
     */
    public static PrivateConfigModel newInstance(JSONArray jsonArray, Application application) throws JSONException {
        // Starts empty, so a null or empty array yields a model whose getters return only enum
        // defaults.
        PrivateConfigModel privateConfigModel = new PrivateConfigModel();
        if (jsonArray != null && jsonArray.length() > 0) {
            String strkey;
            String strvalue;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Records with a missing or JSON-null key or value are skipped. A JSONException
                // from reading an element propagates to the caller.
                if (jsonObject != null
                        && jsonObject.has("strkey")
                        && !jsonObject.isNull("strkey")
                        && jsonObject.has("strvalue")
                        && !jsonObject.isNull("strvalue")) {
                    strkey = jsonObject.getString("strkey");
                    strvalue = jsonObject.getString("strvalue");
                    // Keys unknown to both enums are dropped inside setConfigItem, so they never
                    // reach the list.
                    privateConfigModel.setConfigItem(strkey, strvalue);
                }
            }
        }
        return privateConfigModel;
    }

    /**
     * 生成PrivateConfig.
     * <p>
     *
     * @param tupResult   tupResult
     * @param application application
     * @return .
     */
    public static PrivateConfigModel newInstance(TupResult tupResult, Application application) {
        try {
            // A missing or non-array "_userconfiglist" makes getJSONArray throw, and the catch
            // returns an empty model. A JSONException from the array factory lands in the same
            // place.
            if (tupResult != null && tupResult.getParam() != null && tupResult.getParam()
                    .getJSONArray("_userconfiglist") != null && tupResult.getParam()
                    .getJSONArray("_userconfiglist")
                    .length() > 0) {
                JSONArray jsonArray = tupResult.getParam().getJSONArray("_userconfiglist");
                return newInstance(jsonArray, application);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }

        return new PrivateConfigModel();
    }

    /**
     * PrivateConfig转JSONArray.
     * <p>
     *
     * @return 用户配置
     */
    public JSONArray toJSONArray() {
        JSONArray data = new JSONArray();
        try {
            JSONObject jsonObject;
            // Entries come out in insertion order, each with id 0 and its raw string value.
            for (PrivateConfigDataModel model : list) {
                jsonObject = new JSONObject().put("id", 0).put("strkey", model.getKey())
                        .put("strvalue", model.getValue());
                data.put(jsonObject);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "[toJSONArray]: " + e.toString());
        }
        return data;
    }

    /**
     * 将字符串值配置项存入list.
     * <p>
     *
     * @param key   key值
     * @param value value值
     */
    public void setConfigItem(String key, String value) {
        // Logging happens before the null check, so ignored calls are logged too.
        HCLog.i(TAG, "setConfigItem, key=" + key + ", value=" + StringUtil.formatString(value));
        // Null keys or values are silently ignored rather than stored.
        if (null == key || null == value) {
            return;
        }
        PrivateConfigDataModel model;
        // An existing entry is updated in place, so a key is appended only when it is not yet in
        // the list.
        for (PrivateConfigDataModel dataModel : list) {
            if (dataModel.getKey().equals(key)) {
                dataModel.setValue(value);
                return;
            }
        }
        // Only keys declared by DBConfigItem or UsgConfigItem are appended. Calling
        // setConfigItem("unknown", "1") leaves the list unchanged.
        for (DBConfigItem dbConfigItem : DBConfigItem.values()) {
            if (dbConfigItem.getKey().equals(key)) {
                model = new PrivateConfigDataModel(key, value);
                list.add(model);
                return;
            }
        }

        for (UsgConfigItem usgConfigItem : UsgConfigItem.values()) {
            if (usgConfigItem.getKey().equals(key)) {
                model = new PrivateConfigDataModel(key, value);
                list.add(model);
                return;
            }
        }
    }

    /**
     * 获取布尔值的默认值.
     * <p>
     *
     * @param key key值
     * @return boolean
     */
    private boolean getDefaultBooleanValue(String key) {
        // key 为 null 时返回该类型的默认值
        if (key == null) {
            return false;
        }
        // An unknown key yields false. If both enums declare the key, the UsgConfigItem default
        // wins because its loop runs second and overwrites the result.
        boolean result = false;
        for (DBConfigItem one : DBConfigItem.values()) {
            if (one.getKey().equals(key)) {
                result = one.getDefaultBoolean();
                break;
            }
        }
        for (UsgConfigItem one : UsgConfigItem.values()) {
            if (one.getKey().equals(key)) {
                result = one.getDefaultBoolean();
                break;
            }
        }
        return result;
    }

    /**
     * 获取整型的默认值.
     * <p>
     *
     * @param key key值
     * @return int
     */
    private int getDefaultIntValue(String key) {
        // key 为 null 时返回该类型的默认值
        if (key == null) {
            return 0;
        }
        // Same lookup as the boolean default: 0 for unknown keys, and UsgConfigItem overrides
        // DBConfigItem on a shared key.
        int result = 0;
        for (DBConfigItem one : DBConfigItem.values()) {
            if (one.getKey().equals(key)) {
                result = one.getDefaultInt();
                break;
            }
        }
        for (UsgConfigItem one : UsgConfigItem.values()) {
            if (one.getKey().equals(key)) {
                result = one.getDefaultInt();
                break;
            }
        }
        return result;
    }

    /**
     * 获取字符串的默认值.
     * <p>
     *
     * @param key key值
     * @return String
     */
    private String getDefaultStringValue(String key) {
        // key 为 null 时返回该类型的默认值
        if (key == null) {
            return "";
        }
        // Same lookup: "" for unknown keys, and UsgConfigItem overrides DBConfigItem on a shared
        // key.
        String result = "";
        for (DBConfigItem one : DBConfigItem.values()) {
            if (one.getKey().equals(key)) {
                result = one.getDefaultString();
                break;
            }
        }
        for (UsgConfigItem one : UsgConfigItem.values()) {
            if (one.getKey().equals(key)) {
                result = one.getDefaultString();
                break;
            }
        }
        return result;
    }

    /**
     * 获取配置的布尔值.
     * <p>
     *
     * @param key key值
     * @return boolean
     */
    public boolean getBooleanValue(String key) {
        // An empty or null key returns false without consulting any defaults.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean defaultValue = getDefaultBooleanValue(key);
        for (PrivateConfigDataModel model : list) {
            if (model.getKey().equals(key)) {
                // A stored value counts only if it equals "true" ignoring case; any other stored
                // text, such as "1", reads as false rather than falling back to the default.
                return Boolean.parseBoolean(model.getValue());
            }
        }

        return defaultValue;
    }

    /**
     * 设置配置的布尔值.
     * <p>
     *
     * @param key   key值
     * @param value value值
     */
    public void setBooleanValue(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String result = String.valueOf(value);
        setConfigItem(key, result);
    }

    /**
     * 获取配置的整型值, 解析失败时返回默认值.
     * <p>
     *
     * @param key key值
     * @return int
     */
    public int getIntValue(String key) {
        // An empty or null key returns 0 without consulting any defaults.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int defaultValue = getDefaultIntValue(key);
        try {
            for (PrivateConfigDataModel model : list) {
                if (model.getKey().equals(key)) {
                    // If the stored text is not an int, the exception leaves the loop and the enum
                    // default is returned. For example, a stored "abc" for a key whose default is
                    // 5 yields 5.
                    return Integer.parseInt(model.getValue());
                }
            }
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "NumberFormatException " + e.toString());
        }

        return defaultValue;
    }

    /**
     * 设置配置的整型值.
     * <p>
     *
     * @param key   key值
     * @param value value值
     */
    public void setIntValue(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The value is stored as decimal text, which getIntValue parses back.
        String result = String.valueOf(value);
        setConfigItem(key, result);
    }

    /**
     * 获取配置的字符串值.
     * <p>
     *
     * @param key key值
     * @return String
     */
    public String getStringValue(String key) {
        // An empty or null key returns "" without consulting any defaults.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String defaultValue = getDefaultStringValue(key);
        for (PrivateConfigDataModel model : list) {
            if (model.getKey().equals(key)) {
                return model.getValue();
            }
        }
        return defaultValue;
    }

    /**
     * 设置配置的字符串值.
     * <p>
     *
     * @param key   key值
     * @param value value值
     */
    public void setStringValue(String key, String value) {
        // This setter skips the empty-key check; a null key or value is still dropped by
        // setConfigItem.
        setConfigItem(key, value);
    }
}
