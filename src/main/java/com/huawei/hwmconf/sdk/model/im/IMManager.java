/*
 * Single process-wide entry point for conference chat over the IM SDK. It owns one ChatLoginLogic
 * and feeds it the conference SDK's login state and self-name changes. When the meeting's IM group
 * id changes, it forces a re-login. Results from the IM client arrive in one HwMLoginCallBack,
 * which first updates ChatLoginLogic's retry timer and then passes each event to every registered
 * IHwmConfChatNotifyCallback. Listeners are kept in a copy-on-write list, so events can be
 * delivered while others add or remove themselves.
 */
package com.huawei.hwmconf.sdk.model.im;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.jni.callback.IHwmConfChatNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMLoginCallBack;
import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.data.DeviceInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

import java.util.concurrent.CopyOnWriteArrayList;

public class IMManager {

    private static final String TAG = IMManager.class.getSimpleName();

    /**
     * Registered chat listeners; each one gets every forwarded event, and a RuntimeException from
     * one listener is logged without stopping delivery to the rest.
     */
    private CopyOnWriteArrayList<IHwmConfChatNotifyCallback> mConfChatNotifyCallbacks;

    /**
     * Created eagerly when the class loads, so the constructor's registration with NativeSDK
     * happens on the first use of IMManager.
     */
    private static IMManager instance = new IMManager();

    private ChatLoginLogic mChatLoginLogic;

    /**
     * Last non-zero IM group id seen; it starts at 0, so the first valid group id counts as a
     * change.
     */
    private long imGroupId;

    private IHwmConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onSelfNameChanged(String displayName) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.setDisplayName(displayName);
            }
        }

        @Override
        public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
            if (meetingInfo != null) {
                if (!TupConfig.isNeedConfChat()) {
                    HCLog.i(TAG, " processConfImGroupIdChanged no need conf chat ");
                    return;
                }
                // Ids that StringUtil.string2Long turns into the 0 default are ignored, and the
                // stored id stays unchanged.
                long newGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
                if (newGroupId == 0) {
                    return;
                }
                // A changed id triggers a re-login unless the IM client reports status 6; for
                // example, going from 0 to 42 re-logs in once, and a later 42 does nothing.
                if (imGroupId != newGroupId) {
                    HCLog.i(TAG, "group id changed");
                    imGroupId = newGroupId;
                    if (HwMClient.getInstance().currentLoginStatus() != 6) {
                        if (mChatLoginLogic != null) {
                            mChatLoginLogic.startReLogin();
                        }
                    }
                }
            }
        }
    };

    /**
     * This callback is handed to ChatLoginLogic, so every login it starts reports here;
     * ChatLoginLogic is always updated before listeners are told.
     */
    private HwMLoginCallBack hwMLoginCallBack = new HwMLoginCallBack() {
        @Override
        public void onLoginSuccess() {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onLoginSuccess();
            }
            if (null != mConfChatNotifyCallbacks) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onLoginSuccess();
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }

        // Errors go first to ChatLoginLogic, which may schedule a retry, and then to listeners,
        // including for the error ids that skip the retry.
        @Override
        public void onLoginError(int errorId, String desc) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onLoginError(errorId, desc);
            }

            notifyLoginError(errorId, desc);
        }

        @Override
        public void onReLoginSuccess(long expire) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onReLoginSuccess();
            }
            if (null != mConfChatNotifyCallbacks) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onReLoginSuccess(expire);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }

        // A failed re-login is handled exactly like a login error, including the retry timer and
        // the onLoginError call to listeners.
        @Override
        public void onReLoginFail(int errorId, String desc) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onLoginError(errorId, desc);
            }
            notifyLoginError(errorId, desc);
        }

        @Override
        public void onReceiveTextMessage(ChatInfo chatIfo) {
            if (null != mConfChatNotifyCallbacks) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onReceiveTextMessage(chatIfo);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }

        @Override
        public void onReceiveKickoutNotify(DeviceInfo deviceInfo, long l, int i) {

        }

        @Override
        public void onReceiveRtmMessage(QueryChannelRtmMessageAck queryChannelRtmMessageAck) {
            if (null != mConfChatNotifyCallbacks) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onReceiveRtmMessage(queryChannelRtmMessageAck);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }

        @Override
        public void onQueryRtmMessageFailed(int code, String errMsg) {
            if (null != mConfChatNotifyCallbacks) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onQueryRtmMessageFailed(code, errMsg);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }
    };

    /**
     * Shared by login and re-login failures, so listeners see both through onLoginError.
     */
    private void notifyLoginError(int errorId, String desc) {
        if (null != mConfChatNotifyCallbacks) {
            for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                try {
                    callback.onLoginError(errorId, desc);
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Field initialisers run before this body, so ChatLoginLogic receives a non-null callback
     * here.
     */
    private IMManager() {
        mConfChatNotifyCallbacks = new CopyOnWriteArrayList<>();
        mChatLoginLogic = new ChatLoginLogic(hwMLoginCallBack);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * Null and duplicate listeners are ignored; synchronized keeps the contains check and the add
     * together.
     */
    public synchronized void addListener(IHwmConfChatNotifyCallback notifyCallback) {
        if (null != notifyCallback) {
            if (!mConfChatNotifyCallbacks.contains(notifyCallback)) {
                mConfChatNotifyCallbacks.add(notifyCallback);
            }
        }
    }

    /**
     * Removing a listener that is not registered leaves the list unchanged.
     */
    public synchronized void removeListener(IHwmConfChatNotifyCallback notifyCallback) {
        mConfChatNotifyCallbacks.remove(notifyCallback);
    }

    public void login(LoginStateInfo loginInfo) {
        if (loginInfo == null) {
            HCLog.e(TAG, "loginStateInfo is null");
            return;
        }
        // Not-logged-in and logging-out states are ignored here, so they never end the IM session;
        // only logout does that.
        if (loginInfo.getLoginState() != LoginState.LOGIN_STATUS_UN_LOGIN
                && loginInfo.getLoginState() != LoginState.LOGIN_STATUS_LOGOUTING) {
            if (mChatLoginLogic != null) {
                // ChatLoginLogic uses this info to decide whether to log in, re-login or only
                // refresh the token.
                mChatLoginLogic.loginInfoChanged(new IMLoginInfo(
                        loginInfo.getUsgToken(), loginInfo.getUuid(), loginInfo.getMaaUri(), loginInfo.getIsGrayUser()));
            }
        }
    }

    /**
     * clearLoginInfo runs on the main thread, stops retries, logs out of the IM server and then
     * drops the stored info.
     */
    public void logout() {
        if (mChatLoginLogic != null) {
            mChatLoginLogic.clearLoginInfo();
        }
    }
}
