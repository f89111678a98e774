/*
 * Stand-in for the IM SDK client, which can't be had: the IM SDK is closed outside code that is
 * not published on any package registry. It connects to no server: a login is answered at once on
 * the given callback, refused before hwMInit or without server, user or token as the server would
 * refuse it, and the login status follows login and logout. A message the server pushes comes in
 * through receiveTextMessage and reaches the callback of the session.
 */
package com.huawei.imsdk;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.imsdk.msg.data.ChatInfo;

/**
 * Entry point of the IM SDK: start-up, login to the message server and logout.
 */
public class HwMClient {
    /**
     * Status before login and after logout.
     */
    private static final int STATUS_OFFLINE = 0;

    /**
     * Status while logged in; the callers test for 3 (logged in) and 6.
     */
    private static final int STATUS_ONLINE = 3;

    /**
     * The stand-in's login errors: the SDK is not started; the server, user or token is missing.
     */
    private static final int ERR_NOT_INITED = 1;

    private static final int ERR_INVALID_PARAM = 2;

    private static final HwMClient INSTANCE = new HwMClient();

    private boolean isInited;

    private int loginStatus = STATUS_OFFLINE;

    private String token;

    private long waitResendTime;

    private HwMLoginCallBack loginCallBack;

    private HwMClient() {
    }

    /**
     * The single instance.
     *
     * @return HwMClient
     */
    public static HwMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK.
     *
     * @param context     context
     * @param logLevel    log level
     * @param logPath     log file
     * @param isEncryptDb whether the local store is encrypted
     * @param logSizeMb   largest log size
     * @return true
     */
    public synchronized boolean hwMInit(Context context, int logLevel, String logPath, boolean isEncryptDb,
            int logSizeMb) {
        isInited = context != null;
        return isInited;
    }

    /**
     * The login status: 0 offline, 3 logged in.
     *
     * @return status
     */
    public synchronized int currentLoginStatus() {
        return loginStatus;
    }

    /**
     * Sets how long an unacknowledged message waits before it is sent again.
     *
     * @param timeMs time in milliseconds
     */
    public synchronized void hwMSetWaitResendTime(long timeMs) {
        waitResendTime = timeMs;
    }

    /**
     * Logs in to the message server; the callback is answered before this returns, with an error
     * before hwMInit or when the server address, user or token is empty.
     *
     * @param serverInfo server
     * @param userInfo   user
     * @param timeoutMs  timeout in milliseconds
     * @param callBack   receiver of the result
     */
    public void hwMLoginMsgServer(HwMServerInfo serverInfo, HwMUserInfo userInfo, long timeoutMs,
            HwMLoginCallBack callBack) {
        int error;
        synchronized (this) {
            error = !isInited ? ERR_NOT_INITED
                    : serverInfo == null || TextUtils.isEmpty(serverInfo.getServerAddress()) || userInfo == null
                    || TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getToken())
                    ? ERR_INVALID_PARAM : 0;
            if (error == 0) {
                loginStatus = STATUS_ONLINE;
                token = userInfo.getToken();
                loginCallBack = callBack;
            }
        }
        if (callBack != null && error == 0) {
            callBack.onLoginSuccess();
        } else if (callBack != null) {
            callBack.onLoginError(error, error == ERR_NOT_INITED ? "not initialised" : "no server, user or token");
        }
    }

    /**
     * Replaces the login token of the current session.
     *
     * @param newToken token
     */
    public synchronized void refreshLoginToken(String newToken) {
        token = newToken;
    }

    /**
     * Logs out of the message server.
     */
    public synchronized void hwMLogoutMsgServer() {
        loginStatus = STATUS_OFFLINE;
        token = null;
        loginCallBack = null;
    }

    /**
     * A text message the message server pushes to this session; it reaches the login callback
     * while logged in.
     *
     * @param chatInfo message
     * @return false when not logged in, so the message is not delivered
     */
    public boolean receiveTextMessage(ChatInfo chatInfo) {
        HwMLoginCallBack callBack;
        synchronized (this) {
            if (loginStatus != STATUS_ONLINE) {
                return false;
            }
            callBack = loginCallBack;
        }
        if (callBack != null) {
            callBack.onReceiveTextMessage(chatInfo);
        }
        return true;
    }
}
