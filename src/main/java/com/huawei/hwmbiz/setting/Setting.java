package com.huawei.hwmbiz.setting;

/**
 * 设置模块的全局依赖
 * Holds the private-config database API that HWMBizSdk sets at init and the caches read.
 */
public class Setting {

    private static DBPrivateConfigApi dbPrivateConfigApi;

    private Setting() {
    }

    public static synchronized DBPrivateConfigApi getDbPrivateConfigApi() {
        return dbPrivateConfigApi;
    }

    public static synchronized void setDbPrivateConfigApi(DBPrivateConfigApi dbPrivateConfigApi) {
        Setting.dbPrivateConfigApi = dbPrivateConfigApi;
    }
}
