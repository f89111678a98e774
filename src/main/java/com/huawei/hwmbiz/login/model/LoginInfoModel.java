/*
 * Builds a login-info snapshot for one user from the key/value list stored under "_sysconfiglist"
 * in a TupResult. The TupResult factory checks that the list exists and is non-empty, then hands
 * it to the JSONArray factory. That factory walks each entry holding both "strkey" and "strvalue",
 * and mapValueToField copies matching values into fields. Most keys are the user's uuid followed
 * by a suffix, for example "u1_serverPort". The login-status entry is forwarded to
 * LoginStatusCache rather than stored here. fetchUuidFromJson scans the same list only for the
 * unprefixed "userUuid" entry, and parse failures are logged rather than thrown.
 */
package com.huawei.hwmbiz.login.model;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.LoginConfServerType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoModel {

    final static String TAG = LoginInfoModel.class.getSimpleName();

    public enum LoginStatus {
        UN_LOGIN, LOGIN_ING, LOGIN_SUCCESS, LOGOUT_ING,
    }

    /**
     * Not filled by parsing; it stays empty until setToken is called, as do sipNumber, displayName
     * and isFreeUserTV.
     */
    private String token = "";

    private String userUuid = "";

    private boolean isCallEnable = false;

    private String serverUri = "";

    private int serverPort = 0;

    private String pushUrl = "";

    private String sipNumber = "";

    private boolean isBindPhone = false;

    private boolean isFreeUserTV = false;

    private String displayName;

    /**
     * Starts as MCU and changes only through setConfServerType, since parsing never touches it.
     */
    private LoginConfServerType confServerType = LoginConfServerType.LOGIN_CONF_SERVER_TYPE_MCU;

    public LoginInfoModel() {
    }

    /**
     * A NumberFormatException from a bad "_loginStatus" or "_serverPort" value stops the loop at
     * that entry. The fields set before it are kept, so the caller gets a partly filled model
     * instead of an exception. A null or empty array yields all defaults.
     */
    public static LoginInfoModel newInstance(final String strUuid, final JSONArray jsonArray) throws JSONException {
        LoginInfoModel logininfos = new LoginInfoModel();
        try {
            if ((null != jsonArray) && (jsonArray.length() > 0)) {
                setLoginInfoValue(strUuid, jsonArray, logininfos);
            }
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "parse failed NumberFormatException : " + e.toString());
        } catch (JSONException e) {
            HCLog.e(TAG, "JSONException : " + e.toString());
        }

        return logininfos;
    }

    /**
     * Entries are applied in array order, so when a key appears twice the later value overwrites
     * the earlier one. A non-object element makes getJSONObject throw, and that JSONException is
     * caught in newInstance.
     */
    private static void setLoginInfoValue(String strUuid, JSONArray jsonArray, LoginInfoModel logininfos) throws JSONException {
        JSONObject jsonObject;
        String strkey;
        String strvalue;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            if (isJsonHasKeyAndValue(jsonObject)) {
                strkey = jsonObject.getString("strkey");
                strvalue = jsonObject.getString("strvalue");
                mapValueToField(strUuid, logininfos, strkey, strvalue);
            }
        }
    }

    /**
     * Each key is tested against every pattern with separate ifs, and only "userUuid" is matched
     * without the uuid prefix. For example, with strUuid "u1", the pair "u1_serverPort"/"443" sets
     * serverPort to 443, while "u1_serverPort"/"x" throws NumberFormatException.
     * Boolean.parseBoolean gives true only for "true" in any case, so "1" becomes false.
     */
    private static void mapValueToField(String strUuid, LoginInfoModel logininfos, String strkey, String strvalue) {
        if (strkey.equals(strUuid + "_loginStatus")) {
            LoginStatusCache.setLoginStatus(Integer.parseInt(strvalue));
        }
        if (strkey.equals("userUuid")) {
            logininfos.userUuid = strvalue;
        }

        if (strkey.equals(strUuid + "_isCallEnable")) {
            logininfos.isCallEnable = Boolean.parseBoolean(strvalue);
        }

        if (strkey.equals(strUuid + "_serverUri")) {
            logininfos.serverUri = strvalue;
        }

        if (strkey.equals(strUuid + "_serverPort")) {
            logininfos.serverPort = Integer.parseInt(strvalue);
        }

        if (strkey.equals(strUuid + "_pushUrl")) {
            logininfos.pushUrl = strvalue;
        }

        if (strkey.equals(strUuid + "_isBindPhone")) {
            logininfos.isBindPhone = Boolean.parseBoolean(strvalue);
        }
    }

    /**
     * An entry missing either key, or holding JSON null in either, is skipped silently by both
     * parsing loops.
     */
    private static boolean isJsonHasKeyAndValue(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.has("strkey") && !jsonObject.isNull("strkey") && jsonObject.has
            ("strvalue") && !jsonObject.isNull("strvalue");
    }

    /**
     * isNull is also true when the key is absent. getJSONArray throws if the value is not an
     * array, which ends up returning a default model, as does an empty list.
     */
    public static LoginInfoModel newInstance(final String strUuid, final TupResult tupResult) {
        try {
            if ((null == tupResult) || (null == tupResult.getParam())
                || (tupResult.getParam().isNull("_sysconfiglist"))
                || (null == tupResult.getParam().getJSONArray("_sysconfiglist"))
                || (tupResult.getParam().getJSONArray("_sysconfiglist").length() <= 0)) {
                return new LoginInfoModel();
            }
            final JSONArray jsonArray = tupResult.getParam().getJSONArray("_sysconfiglist");
            return newInstance(strUuid, jsonArray);
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }
        return new LoginInfoModel();
    }

    /**
     * Returns null when the list is missing, empty or malformed. It returns "" when the list is
     * present but has no usable "userUuid" entry, so callers can tell those two cases apart.
     */
    public static String fetchUuidFromJson(final TupResult tupResult) {
        try {
            if ((null == tupResult) || (null == tupResult.getParam())
                || (tupResult.getParam().isNull("_sysconfiglist"))
                || (null == tupResult.getParam().getJSONArray("_sysconfiglist"))
                || (tupResult.getParam().getJSONArray("_sysconfiglist").length() <= 0)) {
                return null;
            }
            final JSONArray jsonArray = tupResult.getParam().getJSONArray("_sysconfiglist");
            return getUuid(jsonArray);
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }
        return null;
    }

    /**
     * The first matching "userUuid" entry wins because of the break, whereas mapValueToField lets
     * the last one win.
     */
    private static String getUuid(JSONArray jsonArray) throws JSONException {
        JSONObject jsonObject;
        String strkey;
        String strvalue;
        String uuid = "";
        if ((null != jsonArray) && (jsonArray.length() > 0)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                if (isJsonHasKeyAndValue(jsonObject)) {
                    strkey = jsonObject.getString("strkey");
                    strvalue = jsonObject.getString("strvalue");

                    if ("userUuid".equals(strkey)) {
                        uuid = strvalue;
                        break;
                    }

                }
            }
        }
        return uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(final String userUuid) {
        this.userUuid = userUuid;
    }

    public boolean isCallEnable() {
        return isCallEnable;
    }

    public void setCallEnable(final boolean callEnable) {
        isCallEnable = callEnable;
    }

    public String getServerUri() {
        return serverUri;
    }

    public void setServerUri(final String serverUri) {
        this.serverUri = serverUri;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(final int serverPort) {
        this.serverPort = serverPort;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(final String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public void setSipNumber(final String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(final boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public LoginConfServerType getConfServerType() {
        return confServerType;
    }

    public void setConfServerType(LoginConfServerType confServerType) {
        this.confServerType = confServerType;
        HCLog.i(TAG, "setConfServerType type: " + this.confServerType);
    }

    public boolean isFreeUserTV() {
        return isFreeUserTV;
    }

    public void setFreeUserTV(boolean freeUserTV) {
        isFreeUserTV = freeUserTV;
    }
}
