/*
 * Holds process-wide login state in static fields: the login status as an ordinal of
 * LoginInfoModel.LoginStatus, the logged-in account object, a logout-in-progress flag and a
 * register-corp flag. isLogin derives its answer from the stored ordinal, and resetLoginStatus
 * returns the status to UN_LOGIN.
 */
package com.huawei.hwmbiz.login.cache;

import com.huawei.hwmbiz.login.model.LoginInfoModel;

/**
 * 登录状态
 */
public class LoginStatusCache {
    /**
     * Stored as an int ordinal, so isLogin only works when callers store LoginStatus ordinals.
     */
    private static int loginStatus = 0;
    private static Object sLoginAccountInfo = null;
    private static boolean isInLogout;
    private static boolean isRegisterCorp = false;

    /**
     * 当前是否登录
     */
    public static boolean isLogin() {
        // True only when the stored int equals the ordinal of LOGIN_SUCCESS.
        return loginStatus == LoginInfoModel.LoginStatus.LOGIN_SUCCESS.ordinal();
    }

    /**
     * 获取用户登录状态
     *
     * @return 用户登录状态
     */
    public static int getLoginStatus() {
        return LoginStatusCache.loginStatus;
    }

    /**
     * 设置用户登录状态
     *
     * @param loginStatus 用户登录状态
     */
    public static void setLoginStatus(LoginInfoModel.LoginStatus loginStatus) {
        // A null status is ignored and the previous value is kept.
        if (loginStatus != null) {
            LoginStatusCache.loginStatus = loginStatus.ordinal();
        }
    }

    /**
     * 设置用户登录状态
     */
    public static void setLoginStatus(int loginStatus) {
        // Stores any int without a range check. A value matching no LoginStatus ordinal makes
        // isLogin return false.
        LoginStatusCache.loginStatus = loginStatus;
    }

    /**
     * 注销时重置登陆状态
     */
    public static void resetLoginStatus() {
        LoginStatusCache.loginStatus = LoginInfoModel.LoginStatus.UN_LOGIN.ordinal();
    }

    /**
     * 是否有登录用户账号信息
     */
    public static boolean hasAccountInfo() {
        return sLoginAccountInfo != null;
    }

    /**
     * 缓存登录用户账号信息
     *
     * @param accountInfo 登录用户账号信息
     */
    public static void setLoginAccountInfo(Object accountInfo) {
        // Passing null clears the account, which makes hasAccountInfo return false.
        sLoginAccountInfo = accountInfo;
    }

    public static Object getsLoginAccountInfo() {
        return sLoginAccountInfo;
    }

    public static boolean isIsInLogout() {
        return isInLogout;
    }

    public static void setIsInLogout(boolean isInLogout) {
        LoginStatusCache.isInLogout = isInLogout;
    }

    public static boolean isRegisterCorp() {
        return isRegisterCorp;
    }

    public static void setRegisterCorp(boolean isRegisterCorp) {
        LoginStatusCache.isRegisterCorp = isRegisterCorp;
    }
}
