/*
 * Holds one privacy statement's version and its two URLs, set once in the constructor and read
 * through getters with no setters. Nothing here checks for or fills in null or empty values.
 */
package com.huawei.hwmbiz.login.model;

/**
 * IdeaHub隐私声明: version and the Chinese and English URLs of the privacy statement.
 */
public class IdeaHubPrivacyModel {

    private String version;

    private String privacyUrl;

    private String privacyUrlEn;

    public IdeaHubPrivacyModel(String version, String privacyUrl, String privacyUrlEn) {
        this.version = version;
        this.privacyUrl = privacyUrl;
        this.privacyUrlEn = privacyUrlEn;
    }

    public String getVersion() {
        return version;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPrivacyUrlEn() {
        return privacyUrlEn;
    }
}
