package com.huawei.hwmbiz.setting;

/**
 * 站点类型
 * The site the app runs against. The description is what Login.setSiteType stores as the
 * "app_edition" preference, which selects the Chinese or the international server addresses.
 */
public enum SiteType {
    SITE_TYPE_HEC_CN("HEC_CN"),
    SITE_TYPE_HEC_INTERNATIONAL("HEC_INTERNATIONAL");

    private final String description;

    SiteType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
