/*
 * Keeps the IM message-server session in step with the latest login info. Callers push new info
 * through loginInfoChanged, which compares it with the stored info and then logs in, logs out,
 * re-logs in or only refreshes the token on the HwMClient singleton. Login results come back
 * through the callback given to the constructor, and its owner forwards them to onLoginError,
 * onLoginSuccess or onReLoginSuccess. An error arms a one-shot timer that retries after
 * RE_LOGIN_TIMEOUT seconds, and a success cancels it. Retries and clearing run on the main thread,
 * and synchronized start and stop methods guard the timer field.
 */
package com.huawei.hwmconf.sdk.model.im;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupHelper;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMLoginCallBack;
import com.huawei.imsdk.HwMServerInfo;
import com.huawei.imsdk.HwMUserInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ChatLoginLogic {

    private static final String TAG = ChatLoginLogic.class.getSimpleName();

    /**
     * Delay in seconds before a retry after a failed login; startReLoginTimer multiplies it by
     * 1000, so 15 becomes 15000 ms.
     */
    private static final int RE_LOGIN_TIMEOUT = 15;
    /**
     * Seconds passed to hwMSetWaitResendTime, converted to milliseconds before each login, so 150
     * becomes 150000.
     */
    private static final int RE_SEND_TIMEOUT = 150;
    /**
     * Holds at most one pending retry timer; it is volatile because main-thread code reads it and
     * synchronized methods write it.
     */
    private volatile Timer mReLoginTimer = null;

    /**
     * Last info given to loginInfoChanged; clearLoginInfo sets it to null, and the retry paths
     * read it.
     */
    private IMLoginInfo mLoginInfo;
    private HwMLoginCallBack mLoginCallBack;
    /**
     * Name sent in HwMUserInfo on the next login; changing it does not start a login by itself.
     */
    private String mDisplayName = "";

    public ChatLoginLogic(HwMLoginCallBack callBack) {
        mLoginCallBack = callBack;

    }

    public void setDisplayName(String displayName) {
        if (displayName != null && !displayName.equals(mDisplayName)) {
            mDisplayName = displayName;
        }
    }

    public void loginInfoChanged(IMLoginInfo info) {
        HCLog.i(TAG, " loginInfoChanged: " + buildLoginInfo(info));
        // The old info must be captured before it is overwritten, so that both sides of the change
        // can be compared.
        IMLoginInfo oldInfo = mLoginInfo;
        mLoginInfo = info;

        boolean isOldCanLogin = isCanLogin(oldInfo);
        boolean isNewCanLogin = isCanLogin(info);
        HCLog.i(TAG, " loginInfoChanged oldCanLogin: " + isOldCanLogin + " newCanLogin: " + isNewCanLogin);

        // There are four cases, based on whether the old and new info are complete: becoming
        // incomplete logs out, becoming complete logs in, staying complete re-evaluates, and
        // staying incomplete does nothing.
        if (isOldCanLogin && !isNewCanLogin) {
            HCLog.i(TAG, " logout ");
            stopReLoginTimer();
            logout();
        } else if (!isOldCanLogin && isNewCanLogin) {
            stopReLoginTimer();
            login(info);
        } else if (isOldCanLogin && isNewCanLogin) {
            HCLog.i(TAG, " login status: " + HwMClient.getInstance().currentLoginStatus());
            // In status 3 or 6, a change of account, MAA URI or gray flag forces a logout and
            // login, while a token-only change goes through refreshLoginToken and keeps the
            // session.
            if (HwMClient.getInstance().currentLoginStatus() == 3
                    || HwMClient.getInstance().currentLoginStatus() == 6) {
                stopReLoginTimer();
                if (isNeedReLogin(oldInfo, info)) {
                    HCLog.i(TAG, " mma or account is changed. need relogin ");
                    logout();
                    login(info);
                } else {
                    HCLog.i(TAG, " no need relogin refrash token ");
                    HwMClient.getInstance().refreshLoginToken(info.getToken());
                }
            } else {
                // In any other status, a difference in any of the four fields, token included,
                // starts a fresh login; identical info leaves the client alone.
                if (!isSameLoginInfo(oldInfo, info)) {
                    HCLog.i(TAG, " login info is not same need relogin ");
                    stopReLoginTimer();
                    logout();
                    login(info);
                } else {
                    HCLog.i(TAG, " login info is same ");
                }
            }
        } else {
            HCLog.w(TAG, " old and new info not support login, do nothing.");
        }
    }

    public void onLoginError(int errorId, String desc) {
        HCLog.i(TAG, " onLoginError errorId: " + errorId + " desc: " + desc);
        // these errors do not schedule a relogin
        if (errorId == 1102 || errorId == 1110) {
            return;
        }
        // The retry timer is armed on the main thread, and startReLoginTimer replaces any pending
        // timer, so repeated errors keep only the latest 15-second countdown.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                startReLoginTimer(RE_LOGIN_TIMEOUT);
            }
        });
    }

    public void onReLoginSuccess() {
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
            }
        });
    }

    public void onLoginSuccess() {
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
            }
        });
    }

    public String getAccount() {
        if (mLoginInfo != null) {
            return mLoginInfo.getAccount();
        } else {
            return "";
        }
    }

    /**
     * Forces a logout and login with the stored info after cancelling any pending retry; if the
     * info is incomplete, it only cancels the timer.
     */
    public void startReLogin() {
        HCLog.i(TAG, " startReLogin ");
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
                if (isCanLogin(mLoginInfo)) {
                    logout();
                    login(mLoginInfo);
                }
            }
        });
    }

    /**
     * The logout is sent before the info is dropped, and a delayed retry that runs later finds
     * null info and does nothing.
     */
    public void clearLoginInfo() {
        HCLog.i(TAG, " clearLoginInfo ");
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
                logout();
                mLoginInfo = null;
            }
        });
    }

    private void login(IMLoginInfo loginInfo) {
        HCLog.i(TAG, " start login ");
        String mase = loginInfo.getMaaUri();
        String[] spliteMase = mase.split(":");
        if (spliteMase == null || spliteMase.length < 2) {
            HCLog.e(TAG, " login error mma is not valid ");
            return;
        }

        String mmaName = spliteMase[0];
        // 27443 is passed as the default port to StringUtil.stringToInt.
        int mmaPort = StringUtil.stringToInt(spliteMase[1], 27443);

        HwMServerInfo serverInfo = new HwMServerInfo(mmaName, mmaPort, "");
        // Gray users get a fixed TLS SNI server name, and other users send an empty one.
        serverInfo.setSniServerName(loginInfo.isGrayUser() ? "im.welink.huaweicloud.com" : "");
        // The device id sent is the SHA-256 hash of the Android ID, not the raw value.
        String macId = FileUtil.encryptSHA256(
                DeviceUtil.getAndroidId(TupHelper.getInstance().getApp()).getBytes());
        String language = LanguageUtil.getSelectedLanguage(TupHelper.getInstance().getApp()).toLowerCase();

        // App type 2 is sent as its decimal string; device type is 1, or 3 when the layout reports
        // a tablet.
        byte appType = 2;
        byte deviceType = 1;
        if (LayoutUtil.isTablet(Utils.getApp())) {
            deviceType = 3;
        }
        String userId = loginInfo.getAccount();
        String token = loginInfo.getToken();
        HwMUserInfo userInfo = new HwMUserInfo(userId, mDisplayName, token, "" + appType,
                macId, language, Build.MODEL, deviceType);
        // The resend wait is set before the login call so it applies to this session; the login
        // itself gets a 10000 ms timeout and reports through mLoginCallBack.
        HwMClient.getInstance().hwMSetWaitResendTime(RE_SEND_TIMEOUT * 1000L);
        HwMClient.getInstance().hwMLoginMsgServer(serverInfo, userInfo, 10000L,
                mLoginCallBack);

    }

    private void logout() {
        HCLog.i(TAG, " start logout ");
        HwMClient.getInstance().hwMLogoutMsgServer();
    }

    /**
     * Info is usable only when it exists and its account, MAA URI and token are all non-empty;
     * every path that logs in checks this first.
     */
    private boolean isCanLogin(IMLoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())
                || TextUtils.isEmpty(info.getMaaUri()) || TextUtils.isEmpty(info.getToken())) {
            return false;
        }
        return true;
    }

    private String buildLoginInfo(IMLoginInfo info) {
        if (info == null) {
            return " imLoginInfo is null ";
        }

        return " account: " + StringUtil.formatString(info.getAccount())
                + " token: " + StringUtil.formatString(info.getToken())
                + " maaUri: " + info.getMaaUri();
    }

    /**
     * Leaves out the token, so a token-only change is no reason to re-login; it is only called
     * after both infos passed isCanLogin, so the equals calls have non-null operands.
     */
    private boolean isNeedReLogin(IMLoginInfo newInfo, IMLoginInfo oldInfo) {
        if (!newInfo.getAccount().equals(oldInfo.getAccount())
                || !newInfo.getMaaUri().equals(oldInfo.getMaaUri())
                || newInfo.isGrayUser() != oldInfo.isGrayUser()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike isNeedReLogin, this also compares the token, so a new token alone counts as
     * different.
     */
    private boolean isSameLoginInfo(IMLoginInfo newInfo, IMLoginInfo oldInfo) {
        if (newInfo.getAccount().equals(oldInfo.getAccount())
                && newInfo.getMaaUri().equals(oldInfo.getMaaUri())
                && newInfo.getToken().equals(oldInfo.getToken())
                && newInfo.isGrayUser() == oldInfo.isGrayUser()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * purge and cancel drop the queued task and end the timer thread, and clearing the field lets
     * the next start create a fresh timer.
     */
    private synchronized void stopReLoginTimer() {
        HCLog.i(TAG, " enter stopReLoginTimer ");
        if (mReLoginTimer != null) {
            mReLoginTimer.purge();
            mReLoginTimer.cancel();
            mReLoginTimer = null;
        }
    }

    private synchronized void startReLoginTimer(int timeout) {
        HCLog.i(TAG, " startReLoginTimer ");
        stopReLoginTimer();
        // A new Timer is needed each time because a cancelled Timer cannot schedule again.
        mReLoginTimer = new Timer("im_chat_relogin_timer");
        mReLoginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task moves back to the main thread and reads mLoginInfo there, so it uses
                // whatever info is current when the delay ends.
                HwmContext.getInstance().runOnMainThread(()->{
                    HCLog.i(TAG, " relogin delayed ");
                    if (isCanLogin(mLoginInfo)) {
                        logout();
                        login(mLoginInfo);
                    }
                });
            }
        }, timeout * 1000);
    }
}
