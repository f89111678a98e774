/*
 * Holds the server and proxy connection settings parsed from the "_sysconfiglist" key/value list
 * in a TupResult. The CA-check flag and certificate path are seeded from Login.getServerCaHandle()
 * when the object is built. Every factory constructs first and then applies list entries, so a
 * stored "isSupportCACertCheck" entry overrides the handle's value. Keys map to fields by exact
 * name, and values are kept as raw strings. getServerAddress fills in an empty address from the
 * saved app edition or the system locale, and replaces known old-version addresses with the
 * current default.
 */
package com.huawei.hwmbiz.login.model;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSetting {

    final static String TAG = LoginSetting.class.getSimpleName();
    private String serverAddress = "";
    /**
     * Starts at the default port; getServerPort falls back to the same default if a stored entry
     * sets it to "".
     */
    private String serverPort = DBConfig.Default.getServerPort();

    /**
     * Null until a list entry or the setter provides it, unlike the other proxy fields, which
     * start as "".
     */
    private String isSupportProxy;
    private String proxyAddress = "";
    private String proxyPort = "";
    private String proxyAccount = "";
    private String proxyPassword = "";
    private String prxoyRandom;
    private String isSupportCACertCheck = "1";
    private String caCertPath;
    private Application application;

    /**
     * caCertPath is never null: a null path from the CA handle becomes "". The handle's verified
     * state becomes "1" or "0".
     */
    private LoginSetting(Application application) {
        this.application = application;
        caCertPath =
                Login.getServerCaHandle().getCaPath() == null ? "" : Login.getServerCaHandle().getCaPath();
        isSupportCACertCheck = Login.getServerCaHandle().isVerified() ? "1" : "0";
    }

    /**
     * Unlike LoginInfoModel's array factory, this one lets JSONException from a non-object element
     * propagate to the caller. The TupResult factory catches it.
     */
    public static LoginSetting newInstance(final JSONArray jsonArray, Application application) throws JSONException {
        LoginSetting loginSettings = new LoginSetting(application);

        if ((null != jsonArray) && (jsonArray.length() > 0)) {
            setLoginSettingValue(jsonArray, loginSettings);
        }
        return loginSettings;
    }

    /**
     * Uses the same filter as LoginInfoModel, skipping entries without both non-null keys. When a
     * key appears twice, the later entry wins.
     */
    private static void setLoginSettingValue(JSONArray jsonArray, LoginSetting loginSettings) throws JSONException {
        JSONObject jsonObject;
        String strkey;
        String strvalue;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);

            if ((null != jsonObject) && jsonObject.has("strkey") && !jsonObject.isNull("strkey") && jsonObject.has(
                    "strvalue") && !jsonObject.isNull("strvalue")) {
                strkey = jsonObject.getString("strkey");
                strvalue = jsonObject.getString("strvalue");
                mapValueToField(loginSettings, strkey, strvalue);
            }
        }
    }

    /**
     * Unknown keys are ignored. Values are stored without validation, so a serverPort of "abc" is
     * kept as is. The "prxoyRandom" key must be spelled exactly as stored.
     */
    private static void mapValueToField(LoginSetting loginSettings, String strkey, String strvalue) {
        switch (strkey) {
            case "serverAddress":
                loginSettings.serverAddress = strvalue;
                break;

            case "serverPort":
                loginSettings.serverPort = strvalue;
                break;

            case "isSupportCACertCheck":
                loginSettings.isSupportCACertCheck = strvalue;
                break;

            case "isSupportProxy":
                loginSettings.isSupportProxy = strvalue;
                break;

            case "proxyAddress":
                loginSettings.proxyAddress = strvalue;
                break;

            case "proxyPort":
                loginSettings.proxyPort = strvalue;
                break;

            case "proxyAccount":
                loginSettings.proxyAccount = strvalue;
                break;

            case "proxyPassword":
                loginSettings.proxyPassword = strvalue;
                break;

            case "prxoyRandom":
                loginSettings.prxoyRandom = strvalue;
                break;

            default:
                break;
        }
    }

    /**
     * Any missing, empty or malformed list returns settings that carry only the constructor and
     * field defaults.
     */
    public static LoginSetting newInstance(final TupResult tupResult, Application application) {
        try {
            if ((null == tupResult) || (null == tupResult.getParam())
                    || (tupResult.getParam().isNull("_sysconfiglist"))
                    || (null == tupResult.getParam().getJSONArray("_sysconfiglist"))
                    || (tupResult.getParam().getJSONArray("_sysconfiglist").length() <= 0)) {
                return new LoginSetting(application);
            }
            final JSONArray jsonArray = tupResult.getParam().getJSONArray("_sysconfiglist");

            return newInstance(jsonArray, application);
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }
        return new LoginSetting(application);
    }

    /**
     * For example, a saved address equal to either old-version default is returned as DBConfig's
     * current default, while any other address passes through unchanged.
     */
    private String checkServerAddress(String serverAddress) {
        // 如果原配置为旧版本的地址，采用默认系统配置地址
        if (DBConfig.Default.getServerAddressOldVersion().equals(serverAddress)
                || DBConfig.Default.getServerAddressCloudEcOldVersion().equals(serverAddress)) {
            serverAddress = DBConfig.Default.getServerAddress();
        }
        return serverAddress;
    }

    public static String getChineseSite() {
        return DBConfig.Default.getServerAddress();
    }

    public static String getInternationalSite() {
        return DBConfig.Default.getServerAddressAP();
    }

    /**
     * With an empty address and no saved edition, a system locale equal to zh_CN gives the Chinese
     * site and any other locale gives the international site. With a saved edition, either the
     * HEC_CN description or "China" gives the Chinese site, and any other edition gives the
     * international one. A non-empty address is passed through checkServerAddress instead.
     */
    public String getServerAddress() {
        if (TextUtils.isEmpty(serverAddress)) {
            String edition =
                    PreferenceUtils.read("mjet_preferences", "app_edition", "", application);
            if (StringUtil.isEmpty(edition)) {
                if (LanguageUtil.getSystemLocale(Utils.getResContext()).toString()
                        .equals(Locale.SIMPLIFIED_CHINESE.toString())) {
                    return getChineseSite();
                } else {
                    return getInternationalSite();
                }
            }
            if (edition.equals(SiteType.SITE_TYPE_HEC_CN.getDescription())
                    || edition.equals("China")) {
                return getChineseSite();
            } else {
                return getInternationalSite();
            }
        } else {
            return checkServerAddress(serverAddress);
        }
    }

    /**
     * "envProduct" maps to the default address and "envTest" to the UAT address. An empty or
     * unrecognised flavor returns the raw field, which may be "", without the fallback that the
     * no-argument getter applies.
     */
    public String getServerAddress(String flavor) {
        HCLog.i(TAG, "flavor:" + flavor);
        if (TextUtils.isEmpty(flavor)) {
            return serverAddress;
        }
        if ("envProduct".equals(flavor)) {
            return DBConfig.Default.getServerAddress();
        } else if ("envTest".equals(flavor)) {
            return DBConfig.Default.getServerAddressUAT();
        } else {
            return serverAddress;
        }
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * An empty or null stored port falls back to DBConfig's default port.
     */
    public String getServerPort() {
        if (TextUtils.isEmpty(serverPort)) {
            return DBConfig.Default.getServerPort();
        } else {
            return serverPort;
        }
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getIsSupportProxy() {
        return isSupportProxy;
    }

    public void setIsSupportProxy(String isSupportProxy) {
        this.isSupportProxy = isSupportProxy;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyAccount() {
        return proxyAccount;
    }

    public void setProxyAccount(String proxyAccount) {
        this.proxyAccount = proxyAccount;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public String getPrxoyRandom() {
        return prxoyRandom;
    }

    public void setPrxoyRandom(String prxoyRandom) {
        this.prxoyRandom = prxoyRandom;
    }

    public String getIsSupportCACertCheck() {
        return isSupportCACertCheck;
    }

    public void setIsSupportCACertCheck(String isSupportCACertCheck) {
        this.isSupportCACertCheck = isSupportCACertCheck;
    }

    public String getCaCertPath() {
        return caCertPath;
    }
}
