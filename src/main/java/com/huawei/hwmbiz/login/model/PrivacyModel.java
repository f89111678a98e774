/*
 * Holds the service-agreement and privacy-policy links in two language variants, plus a version
 * string. An instance is built either from a JSON object or with only an error message. The JSON
 * constructor fills every link and the version in one pass and logs the version. The error
 * constructor sets only the message and leaves the links and version null. LanguageType maps two
 * languages to locale tags.
 */
package com.huawei.hwmbiz.login.model;

import com.huawei.hwmlogger.HCLog;

import org.json.JSONObject;

public class PrivacyModel {
    private static final String TAG = PrivacyModel.class.getSimpleName();

    private String serviceProtocolUrl;

    private String serviceProtocolUrlEn;

    private String privacyFileUrl;

    private String privacyFileUrlEn;

    private String version;

    //错误信息
    private String errorMsg;

    public PrivacyModel() {
    }

    public PrivacyModel(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * optString returns an empty string rather than null for a missing key, so an instance built
     * from JSON never holds null links or version. A null jsonObject throws NullPointerException
     * at the first access.
     */
    public PrivacyModel(JSONObject jsonObject) {
        version = jsonObject.optString("version");
        // The version is appended with no separator, so version "2.1" logs as
        // "getLatestVersion2.1".
        HCLog.i(TAG, "getLatestVersion" + version);
        serviceProtocolUrl = jsonObject.optString("serviceProtocolUrl");
        serviceProtocolUrlEn = jsonObject.optString("serviceProtocolUrlEn");
        privacyFileUrl = jsonObject.optString("privacyFileUrl");
        privacyFileUrlEn = jsonObject.optString("privacyFileUrlEn");
    }

    public String getServiceProtocolUrl() {
        return serviceProtocolUrl;
    }

    public void setServiceProtocolUrl(String serviceProtocolUrl) {
        this.serviceProtocolUrl = serviceProtocolUrl;
    }

    public String getServiceProtocolUrlEn() {
        return serviceProtocolUrlEn;
    }

    public void setServiceProtocolUrlEn(String serviceProtocolUrlEn) {
        this.serviceProtocolUrlEn = serviceProtocolUrlEn;
    }

    public String getPrivacyFileUrl() {
        return privacyFileUrl;
    }

    public void setPrivacyFileUrl(String privacyFileUrl) {
        this.privacyFileUrl = privacyFileUrl;
    }

    public String getPrivacyFileUrlEn() {
        return privacyFileUrlEn;
    }

    public void setPrivacyFileUrlEn(String privacyFileUrlEn) {
        this.privacyFileUrlEn = privacyFileUrlEn;
    }

    public enum LanguageType {
        Chinese("zh-CN"),
        English("en-US");

        private String language;

        private LanguageType(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }

        LanguageType() {
        }

        /**
         * Returns the locale tag instead of the constant name, so English prints as en-US and
         * string concatenation yields the tag.
         */
        @Override
        public String toString() {
            return language;
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
