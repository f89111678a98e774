/*
 * Converts saved login-account records between their JSON form and objects. Records arrive under
 * "_logininfolist" in a TupResult. newArray returns every record, whether the value is an array or
 * a single object, while newInstance(TupResult) accepts only an array and returns its last
 * element. The JSONObject factory reads each field by a fixed key and turns 0/1 integer flags into
 * booleans. toJsonObject writes the fields back under the same key names. Most setters are
 * private, so apart from id, account, auto-login, IV and refresh token, values can only come from
 * parsed JSON.
 */
package com.huawei.hwmbiz.login.model;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRecord {

    private static final String TAG = LoginRecord.class.getSimpleName();

    private int mId;
    private String mDisplayAccount;
    private String mAccount;
    private String mTenantcn;
    private String mTenanten;
    private String mThirdaccount;
    private String mTenantid;
    private int mThirdcertype;
    private String mEncryptPassword;
    private boolean mIsRememberPassWord;
    private boolean mIsAutoLogin;
    private String mStrUserRandom;
    private boolean mIsMaxhubWorkplace;
    private String timestamp;
    /**
     * Stays null when the source JSON has no "useriv" key, because that is the only optional field
     * in parsing.
     */
    private String mIV;
    private String refreshToken;

    /**
     * The loop overwrites loginRecord on each pass, so only the last element is returned. For
     * example, three entries yield the third record, and an empty array yields null. If the value
     * under the key is a single object, optJSONArray returns null and so does this method. A
     * JSONException from any element also gives null, even if earlier elements parsed.
     */
    public static LoginRecord newInstance(TupResult tupResult) {
        try {
            if (tupResult == null || tupResult.getParam() == null) {
                return null;
            }

            LoginRecord loginRecord = null;
            JSONObject jsonObject;
            JSONArray jsonArray = tupResult.getParam().optJSONArray("_logininfolist");
            if (jsonArray == null) {
                return null;
            }

            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                loginRecord = newInstance(jsonObject);
            }

            return loginRecord;
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginInfo newArray " + e.toString());
        }
        return null;
    }

    /**
     * Every key except "useriv" is required: getInt and getString throw JSONException when one is
     * missing, and the throw aborts the whole record. Flags are true only when the stored integer
     * equals 1, so a value of 2 reads as false.
     */
    public static LoginRecord newInstance(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        LoginRecord loginInfo = new LoginRecord();

        loginInfo.setId(jsonObject.getInt("id"));
        loginInfo.setDisplayAccount(jsonObject.getString("displayaccount"));
        loginInfo.setAccount(jsonObject.getString("account"));
        loginInfo.setTenantcn(jsonObject.getString("tenantcn"));
        loginInfo.setTenanten(jsonObject.getString("tenanten"));
        loginInfo.setThirdaccount(jsonObject.getString("thirdaccount"));
        loginInfo.setTenantid(jsonObject.getString("tenantid"));
        loginInfo.setThirdcertype(jsonObject.getInt("thirdcertype"));
        loginInfo.setEncryptPassword(jsonObject.getString("userpwd"));
        loginInfo.setIsRememberPassWord(jsonObject.getInt("isrememberpwd") == 1);
        loginInfo.setIsAutoLogin(jsonObject.getInt("isautologin") == 1);
        loginInfo.setStrUserRandom(jsonObject.getString("userrandom"));
        loginInfo.setIsMaxhubWorkplace(jsonObject.getInt("isMaxhubWorkplace") == 1);
        loginInfo.setTimestamp(jsonObject.getString("timestamp"));
        if (jsonObject.has("useriv")) {
            loginInfo.setIV(jsonObject.getString("useriv"));
        }
        loginInfo.setRefreshToken(jsonObject.getString("refreshToken"));
        return loginInfo;
    }

    /**
     * The throws clause is never exercised here, because JSONException is caught and turned into
     * an empty list. One bad element therefore discards the records already collected. A null
     * TupResult or param, an empty array, or a key holding neither an array nor an object also
     * gives an empty list.
     */
    public static List<LoginRecord> newArray(TupResult tupResult) throws JSONException {
        try {
            if (tupResult != null && tupResult.getParam() != null) {
                List<LoginRecord> loginInfos = new ArrayList<>();

                JSONObject jsonObject;
                JSONArray jsonArray = tupResult.getParam().optJSONArray("_logininfolist");

                if (jsonArray == null) {

                    // Handles storage that holds a single record as a bare object instead of a
                    // one-element array.
                    jsonObject = tupResult.getParam().optJSONObject("_logininfolist");

                    if (jsonObject != null) {
                        loginInfos.add(newInstance(jsonObject));
                    }


                } else {

                    if (jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        for (int i = 0; i <= length - 1; i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            loginInfos.add(newInstance(jsonObject));
                        }
                    }
                }

                return loginInfos;
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginInfo newArray " + e.toString());
        }
        return new ArrayList<>();
    }

    /**
     * "isrememberpwd" and "isautologin" are written as 1/0 to mirror the parser. The two keys
     * given empty strings here are not read back by newInstance. With org.json, putting a null
     * value removes the key, so a record with a null IV produces JSON without "useriv". The parser
     * tolerates that through its has check.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.getId());
            jsonObject.put("displayaccount", this.getDisplayAccount());
            jsonObject.put("account", this.getAccount());
            jsonObject.put("tenantcn", this.getTenantcn());
            jsonObject.put("tenanten", this.getTenanten());
            jsonObject.put("thirdaccount", this.getThirdaccount());
            jsonObject.put("tenantid", this.getTenantid());
            jsonObject.put("thirdcertype", this.getThirdcertype());
            jsonObject.put("userpwd", this.getEncryptPassword());
            jsonObject.put("isrememberpwd", this.getIsRememberPassWord() ? 1 : 0);
            jsonObject.put("isautologin", this.isIsAutoLogin() ? 1 : 0);
            jsonObject.put("userrandom", this.getStrUserRandom());
            jsonObject.put("isMaxhubWorkplace", this.isIsMaxhubWorkplace());
            jsonObject.put("timestamp", this.getTimestamp());
            jsonObject.put("maxhubMiddleEndAddress", "");
            jsonObject.put("setPasswordToken", "");
            jsonObject.put("useriv", this.getIV());
            jsonObject.put("refreshToken", this.getRefreshToken());

        } catch (JSONException e) {
            HCLog.e(TAG, "[toJsonObject]: " + e.toString());
        }
        return jsonObject;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getDisplayAccount() {
        return mDisplayAccount;
    }

    private void setDisplayAccount(String strDisplayAccount) {
        this.mDisplayAccount = strDisplayAccount;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String strAccount) {
        this.mAccount = strAccount;
    }

    public String getTenantcn() {
        return mTenantcn;
    }

    private void setTenantcn(String strTenantcn) {
        this.mTenantcn = strTenantcn;
    }

    public String getTenanten() {
        return mTenanten;
    }

    private void setTenanten(String strTenanten) {
        this.mTenanten = strTenanten;
    }

    public String getThirdaccount() {
        return mThirdaccount;
    }

    private void setThirdaccount(String strThirdaccount) {
        this.mThirdaccount = strThirdaccount;
    }

    public String getTenantid() {
        return mTenantid;
    }

    private void setTenantid(String strTenantid) {
        this.mTenantid = strTenantid;
    }

    public int getThirdcertype() {
        return mThirdcertype;
    }

    private void setThirdcertype(int iThirdcertype) {
        this.mThirdcertype = iThirdcertype;
    }

    public String getEncryptPassword() {
        return mEncryptPassword;
    }

    private void setEncryptPassword(String strEncryptPassword) {
        this.mEncryptPassword = strEncryptPassword;
    }

    public boolean getIsRememberPassWord() {
        return mIsRememberPassWord;
    }

    private void setIsRememberPassWord(boolean isRememberPassWord) {
        this.mIsRememberPassWord = isRememberPassWord;
    }

    public boolean isIsAutoLogin() {
        return mIsAutoLogin;
    }

    public void setIsAutoLogin(boolean isAutoLogin) {
        this.mIsAutoLogin = isAutoLogin;
    }

    public String getStrUserRandom() {
        return mStrUserRandom;
    }

    private void setStrUserRandom(String strUserRandom) {
        this.mStrUserRandom = strUserRandom;
    }

    public boolean isIsMaxhubWorkplace() {
        return mIsMaxhubWorkplace;
    }

    private void setIsMaxhubWorkplace(boolean isMaxhubWorkplace) {
        this.mIsMaxhubWorkplace = isMaxhubWorkplace;
    }

    private void setTimestamp(String strTimestamp) {
        this.timestamp = strTimestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getIV() {
        return mIV;
    }

    public void setIV(String strIV) {
        this.mIV = strIV;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
