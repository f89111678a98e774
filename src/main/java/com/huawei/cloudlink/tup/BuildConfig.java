package com.huawei.cloudlink.tup;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.cloudlink.tup";
    @Deprecated
    public static final String APPLICATION_ID = "com.huawei.cloudlink.tup";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "99.99.99";
    public static final String BUILD_TIME = "2021-05-17 19:08:37";
    public static final boolean isTV = false;
}
