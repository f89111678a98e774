/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the login module IHwmLogin. It plays the native module together with
 * the account service it talks to, at the server address the app configured (ShadowIHwmNetwork),
 * which the login state reports as the auth and the message (chat) server: it keeps the accounts
 * (name, password, uuid, company), the session of the logged-in user (access and refresh token,
 * server address), the verify codes it "sent", the slider puzzles it handed out, the
 * middle-ground tokens it issued, the WeChat credentials bound to accounts, the companies (admin
 * and config), the common config and whether the app runs in the background. Requests answer on
 * the recorded result callback, and login state and config changes fire on the recorded notify
 * callback, posted to the main looper as a native thread hands them over, in the JSON form
 * ILoginResultCallback, ILoginNotifyCallback and ApiCallbackType parse.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.callback.ILoginNotifyCallback;
import com.huawei.hwmsdk.callback.ILoginResultCallback;
import com.huawei.hwmsdk.enums.AuthType;
import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginCorpType;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.model.param.CheckVerifyCodeParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.PreVerifyParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.RegisterPwdParam;
import com.huawei.hwmsdk.model.param.ReqVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ResetPasswordParam;
import com.huawei.hwmsdk.model.param.UserRegParam;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.BindAccountInfo;
import com.huawei.hwmsdk.model.result.BindWechatInfo;
import com.huawei.hwmsdk.model.result.CheckSliderInfo;
import com.huawei.hwmsdk.model.result.CheckSliderResult;
import com.huawei.hwmsdk.model.result.CheckVerifyCodeResult;
import com.huawei.hwmsdk.model.result.LoginInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginResultInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.MiddleTokenAuthInfo;
import com.huawei.hwmsdk.model.result.PreVerifyResult;
import com.huawei.hwmsdk.model.result.RegisterVerifyInfo;
import com.huawei.hwmsdk.model.result.ReqVerifyCodeResultInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfoResult;
import com.huawei.hwmsdk.model.result.VerifyCodeAuthInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shadow of {@link IHwmLogin}.
 */
@Implements(IHwmLogin.class)
public class ShadowIHwmLogin {
    /**
     * Seconds a verify code, a slider puzzle or a one-time token stays valid, as reported.
     */
    static final int EXPIRE_SECONDS = 300;

    /**
     * How far (px) a slider may be put off the hidden x and still pass.
     */
    static final int SLIDER_TOLERANCE = 4;

    private static final Object LOCK = new Object();

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Account> ACCOUNTS = new HashMap<>();

    private static final Map<String, String> APP_KEYS = new HashMap<>();

    /**
     * Tokens to the account they stand for: refresh and register tokens (kept), auth codes,
     * password reset tokens and slider passes (used up once).
     */
    private static final Map<String, String> REFRESH_TOKENS = new HashMap<>();

    private static final Map<String, String> REGISTER_TOKENS = new HashMap<>();

    private static final Map<String, String> AUTH_CODES = new HashMap<>();

    private static final Map<String, String> RESET_TOKENS = new HashMap<>();

    private static final Map<String, String> SLIDER_PASSES = new HashMap<>();

    /**
     * Open slider puzzles: token to {x, y} of the piece, and token to the account it was asked for.
     */
    private static final Map<String, int[]> SLIDERS = new HashMap<>();

    private static final Map<String, String> SLIDER_ACCOUNTS = new HashMap<>();

    private static final Map<String, String> SENT_CODES = new HashMap<>();

    private static final Map<String, String> PRE_VERIFIED = new HashMap<>();

    /**
     * The middle-ground token of each account (the last refreshMiddleGroundToken gave), and the
     * WeChat credentials to the account bound to each.
     */
    private static final Map<String, String> MIDDLE_TOKENS = new HashMap<>();

    private static final Map<String, String> WECHAT_BINDINGS = new HashMap<>();

    /**
     * Companies: id to the account that registered it (its admin), and id to its config.
     */
    private static final Map<String, String> CORP_ADMINS = new HashMap<>();

    private static final Map<String, CorpConfigParam> CORP_CONFIGS = new HashMap<>();

    /**
     * The config the service gives every logged-in client (a JSON text).
     */
    private static String configInfo = "{}";

    private static boolean isInBackground;

    private static long resultCallback;

    private static long notifyCallback;

    /**
     * The logged-in user, null when nobody is.
     */
    private static Account session;

    private static String accessToken = "";

    /**
     * Whether the service stopped accepting the session's access token (it timed out).
     */
    private static boolean isAccessTokenExpired;

    private static String refreshToken = "";

    private static AuthTypePrivate sessionAuthType;

    /**
     * One account of the account service.
     */
    private static final class Account {
        final String name;

        final String uuid;

        String password;

        String displayName;

        String corpId = "";

        Account(String name, String password, String displayName) {
            this.name = name;
            this.password = password;
            this.displayName = displayName;
            this.uuid = UUID.nameUUIDFromBytes(("hwm-account:" + name).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        }
    }

    // ---- the stand-in's server side, set up by tests as the service would be provisioned ----

    /**
     * Adds an account (or sets its password when it exists).
     *
     * @param name     login name
     * @param password password
     * @return the account's uuid
     */
    public static String addAccount(String name, String password) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(name);
            if (account == null) {
                account = new Account(name, password, name);
                ACCOUNTS.put(name, account);
            }
            account.password = password;
            return account.uuid;
        }
    }

    /**
     * Registers a third-party app for app-id login.
     *
     * @param appId  app id
     * @param appKey secret the app's server signs with
     */
    public static void addApp(String appId, String appKey) {
        synchronized (LOCK) {
            APP_KEYS.put(appId, appKey);
        }
    }

    /**
     * The signature the app's server makes for an app-id login: hex HMAC-SHA256 with the app key
     * over appId:corpId:thirdUserId:expireTime:nonce. This is the stand-in's own rule.
     */
    public static String signAppId(String appKey, String appId, String corpId, String thirdUserId,
        long expireTime, String nonce) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String text = appId + ":" + nullToEmpty(corpId) + ":" + thirdUserId + ":" + expireTime + ":" + nonce;
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Issues a one-time auth code for an account, as a logged-in phone does when it scans the
     * code a large screen shows.
     *
     * @param name account name
     * @return the code, or null for an unknown account
     */
    public static String issueAuthCode(String name) {
        synchronized (LOCK) {
            if (!ACCOUNTS.containsKey(name)) {
                return null;
            }
            String code = newToken("ac");
            AUTH_CODES.put(code, name);
            return code;
        }
    }

    /**
     * The last verify code "sent" to an account (the SMS or mail the user would read).
     */
    public static String getSentVerifyCode(String name) {
        synchronized (LOCK) {
            return SENT_CODES.get(name);
        }
    }

    /**
     * Where the cut piece of a slider puzzle fits (what the user sees in the picture).
     */
    public static int getSliderPointX(String sliderToken) {
        synchronized (LOCK) {
            int[] point = SLIDERS.get(sliderToken);
            return point == null ? -1 : point[0];
        }
    }

    /**
     * The access token the service accepts now: the session's, "" when nobody is logged in or it
     * expired. The meeting server stand-in accepts requests carrying it.
     */
    public static String getAccessToken() {
        synchronized (LOCK) {
            return isAccessTokenExpired ? "" : accessToken;
        }
    }

    /**
     * Lets the session's access token time out: the service no longer accepts it, and the client
     * learns of it only from a refused request (401) until refreshAccessToken.
     */
    public static void expireAccessToken() {
        synchronized (LOCK) {
            isAccessTokenExpired = true;
        }
    }

    /**
     * The uuid of the logged-in user, null when nobody is.
     */
    public static String getSessionUuid() {
        synchronized (LOCK) {
            return session == null ? null : session.uuid;
        }
    }

    /**
     * The company id of an account, "" when it has none, null for an unknown account.
     */
    public static String getCorpId(String name) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(name);
            return account == null ? null : account.corpId;
        }
    }

    /**
     * Sets a company's config as its admin does on the service; a logged-in member is told
     * (onCorpConfigInfoChanged, and onSupportWaitingRoomChanged when that support changed).
     */
    public static void setCorpConfig(String corpId, CorpConfigParam config) {
        synchronized (LOCK) {
            CorpConfigParam old = CORP_CONFIGS.put(corpId, config);
            if (session == null || !corpId.equals(session.corpId)) {
                return;
            }
            String json = "{\"config\":" + GsonUtil.toJson(config) + "}";
            notifyLogin(callback -> callback.onCorpConfigInfoChanged(json));
            boolean isSupported = config.getSupportWaitingRoom();
            if (old == null ? isSupported : old.getSupportWaitingRoom() != isSupported) {
                notifyLogin(callback -> callback.onSupportWaitingRoomChanged("{\"supportWaitingRoom\":" + isSupported + "}"));
            }
        }
    }

    /**
     * Sets the common config (a JSON text) the service gives logged-in clients; a logged-in
     * client is told (onConfigInfoChanged).
     */
    public static void setConfigInfo(String json) {
        synchronized (LOCK) {
            configInfo = json;
            if (session != null) {
                String notify = withString(0, "config", json);
                notifyLogin(callback -> callback.onConfigInfoChanged(notify));
            }
        }
    }

    /**
     * Whether the app last told the module it runs in the background.
     */
    public static boolean isInBackground() {
        synchronized (LOCK) {
            return isInBackground;
        }
    }

    // ---- the natives ----

    @Implementation
    protected void setLoginResultCallback(long callback) {
        synchronized (LOCK) {
            resultCallback = callback;
        }
    }

    @Implementation
    protected void setLoginNotifyCallback(long callback) {
        synchronized (LOCK) {
            notifyCallback = callback;
        }
    }

    /**
     * Authenticates by the auth type of the request. A known user with the right credentials is
     * logged in: the state change is notified, then the result is answered.
     */
    @Implementation
    protected int loginPrivate(LoginInfoPrivate info) {
        return logIn(info, false);
    }

    /**
     * The same login for the public auth types, answered on onLoginResult with LoginResultInfo.
     */
    @Implementation
    protected int login(LoginInfo info) {
        if (info == null || info.getAuthType() == null) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        return logIn(new LoginInfoPrivate().setAuthType(AuthTypePrivate.valueOf(info.getAuthType().name() + "_PRIVATE"))
            .setAccountAuthInfo(info.getAccountAuthInfo()).setAppIdAuthInfo(info.getAppIdAuthInfo())
            .setRegisterAuthInfo(info.getRegisterAuthInfo()).setUsgTokenAuthInfo(info.getUsgTokenAuthInfo())
            .setVerifyCodeAuthInfo(info.getVerifyCodeAuthInfo()).setWeChatAuthInfo(info.getWeChatAuthInfo()), true);
    }

    private static int logIn(LoginInfoPrivate info, boolean isPublic) {
        if (info == null || info.getAuthType() == null) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        synchronized (LOCK) {
            Account account;
            try {
                if (ShadowIHwmNetwork.server() == null) {
                    // No server address configured (INetwork.setServerAddress): nothing answers.
                    throw new AuthException(SDKERR.SDK_LOGIN_TIMEOUT);
                }
                account = authenticate(info);
            } catch (AuthException e) {
                answerLogin(isPublic, resultJson(e.error));
                return 0;
            }
            session = account;
            sessionAuthType = info.getAuthType();
            accessToken = newToken("at");
            isAccessTokenExpired = false;
            refreshToken = newToken("rt");
            REFRESH_TOKENS.put(refreshToken, account.name);
            String state = stateJson(LoginState.LOGIN_STATUS_LOGINED);
            LoginPrivateResultInfo result = new LoginPrivateResultInfo().setUuid(account.uuid)
                .setUsgToken(accessToken).setRefreshToken(refreshToken).setAuthType(info.getAuthType())
                .setIsFirstLogin(false);
            String resultJson = withObject(0, "loginResultInfo", GsonUtil.toJson(!isPublic ? result
                : new LoginResultInfo().setUuid(account.uuid).setUsgToken(accessToken).setRefreshToken(refreshToken)
                    .setAuthType(AuthType.valueOf(info.getAuthType().name().replace("_PRIVATE", "")))));
            notifyState(state);
            answerLogin(isPublic, resultJson);
        }
        return 0;
    }

    private static void answerLogin(boolean isPublic, String json) {
        answer(callback -> {
            if (isPublic) {
                callback.onLoginResult(json);
            } else {
                callback.onLoginPrivateResult(json);
            }
        });
    }

    /**
     * Ends the session: its tokens stop working, the state change is notified, then the result.
     */
    @Implementation
    protected int logout() {
        synchronized (LOCK) {
            if (session != null) {
                REFRESH_TOKENS.remove(refreshToken);
            }
            session = null;
            sessionAuthType = null;
            accessToken = "";
            refreshToken = "";
            notifyState(stateJson(LoginState.LOGIN_STATUS_UN_LOGIN));
            answer(callback -> callback.onLogoutResult(resultJson(SDKERR.SDKERR_SUCCESS)));
        }
        return 0;
    }

    /**
     * Gets a new access token for the session and notifies the changed login state; fails when
     * nobody is logged in.
     */
    @Implementation
    protected int refreshAccessToken() {
        synchronized (LOCK) {
            if (session == null) {
                return SDKERR.USG_INVALID_TOKEN.getValue();
            }
            accessToken = newToken("at");
            isAccessTokenExpired = false;
            notifyState(stateJson(LoginState.LOGIN_STATUS_LOGINED));
        }
        return 0;
    }

    @Implementation
    protected String getLoginStateInfo() {
        synchronized (LOCK) {
            return stateJson(session == null ? LoginState.LOGIN_STATUS_UN_LOGIN : LoginState.LOGIN_STATUS_LOGINED);
        }
    }

    /**
     * The common config while someone is logged in, "{}" otherwise.
     */
    @Implementation
    protected String getConfigInfo() {
        synchronized (LOCK) {
            return session == null ? "{}" : configInfo;
        }
    }

    /**
     * {"corpConfigParam":{..}}: the config of the logged-in user's company; {} for no company.
     */
    @Implementation
    protected String getCorpConfigInfo() {
        synchronized (LOCK) {
            CorpConfigParam config = corpConfig();
            return config == null ? "{}" : "{\"corpConfigParam\":" + GsonUtil.toJson(config) + "}";
        }
    }

    /**
     * The company's waiting-room support; a conference made from a call (true) lets the called in
     * at once, without a waiting room.
     */
    @Implementation
    protected boolean getSupportWaitingRoom(boolean isCallConf) {
        synchronized (LOCK) {
            CorpConfigParam config = corpConfig();
            return !isCallConf && config != null && config.getSupportWaitingRoom();
        }
    }

    /**
     * Dissolves the logged-in user's company, which that user registered: its members become
     * personal users and the login state change is notified. Another company is refused.
     */
    @Implementation
    protected int cancelCorp(String corpId) {
        synchronized (LOCK) {
            if (session == null) {
                return SDKERR.USG_INVALID_TOKEN.getValue();
            }
            if (isEmpty(corpId) || !corpId.equals(session.corpId) || !session.name.equals(CORP_ADMINS.get(corpId))) {
                return SDKERR.USG_ILLEGAL_REQ.getValue();
            }
            CORP_ADMINS.remove(corpId);
            CORP_CONFIGS.remove(corpId);
            for (Account account : ACCOUNTS.values()) {
                if (corpId.equals(account.corpId)) {
                    account.corpId = "";
                }
            }
            notifyState(stateJson(LoginState.LOGIN_STATUS_LOGINED));
        }
        return 0;
    }

    /**
     * Gives the logged-in user a new middle-ground token (the old one stops working) and tells it
     * on onLoginStatusInfoNotify; fails when nobody is logged in.
     */
    @Implementation
    protected int refreshMiddleGroundToken() {
        synchronized (LOCK) {
            if (session == null) {
                return SDKERR.USG_INVALID_TOKEN.getValue();
            }
            String token = newToken("mt");
            MIDDLE_TOKENS.put(session.name, token);
            String json = "{\"loginStatusInfo\":" + GsonUtil.toJson(new LoginStateInfoExt().setIsUsgEnable(true)
                .setMiddleGroundToken(token).setLoginStateInfo(stateInfo(LoginState.LOGIN_STATUS_LOGINED))) + "}";
            notifyLogin(callback -> callback.onLoginStatusInfoNotify(json));
        }
        return 0;
    }

    /**
     * Binds a WeChat credential (bindToken) to an account proven by its password (userMessage)
     * or by the verify code sent to it; a WeChat login with that credential then logs it in. A
     * credential bound to another account is refused.
     */
    @Implementation
    protected int bindAccountByWeChat(BindWechatInfo info) {
        if (info == null || isEmpty(info.getBindToken())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(info.getUserName());
            String bound = WECHAT_BINDINGS.get(info.getBindToken());
            SDKERR error = null;
            if (account == null) {
                error = SDKERR.USG_USER_NOT_EXIST;
            } else if (bound != null && !bound.equals(account.name)) {
                error = SDKERR.USG_ILLEGAL_REQ;
            } else if (isEmpty(info.getVerifyCode()) && !account.password.equals(info.getUserMessage())) {
                error = SDKERR.USG_ERR_PASSWORD;
            } else if (!isEmpty(info.getVerifyCode()) && !takeCode(account.name, info.getVerifyCode())) {
                error = SDKERR.USG_ILLEGAL_REQ;
            }
            if (error != null) {
                String json = resultJson(error);
                answer(callback -> callback.onBindAccountByWeChatResult(json));
                return 0;
            }
            WECHAT_BINDINGS.put(info.getBindToken(), account.name);
            String json = withObject(0, "bindInfo", GsonUtil.toJson(new BindAccountInfo().setUserName(account.name)));
            answer(callback -> callback.onBindAccountByWeChatResult(json));
        }
        return 0;
    }

    @Implementation
    protected int switchToBackground() {
        synchronized (LOCK) {
            isInBackground = true;
        }
        return 0;
    }

    @Implementation
    protected int switchToForeground() {
        synchronized (LOCK) {
            isInBackground = false;
        }
        return 0;
    }

    /**
     * Hands out a slider puzzle: the piece fits at a random x on the row pointY. The stand-in has
     * no pictures to send.
     */
    @Implementation
    protected int requestSlider(RequestSliderInfo info) {
        if (info == null || isEmpty(info.getAccount())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            String token = newToken("sl");
            int[] point = {40 + RANDOM.nextInt(200), 10 + RANDOM.nextInt(60)};
            SLIDERS.put(token, point);
            SLIDER_PASSES.remove(token);
            RequestSliderInfoResult result = new RequestSliderInfoResult().setToken(token).setPointY(point[1])
                .setExpire(EXPIRE_SECONDS).setShadowImage("").setCutImage("");
            String json = withObject(0, "sliderInfoResult", GsonUtil.toJson(result));
            SLIDER_ACCOUNTS.put(token, info.getAccount());
            answer(callback -> callback.onRequestSliderResult(json));
        }
        return 0;
    }

    /**
     * Passes when the piece was put within SLIDER_TOLERANCE of its place; the puzzle is used up
     * either way. The pass token allows sending one verify code to that account.
     */
    @Implementation
    protected int checkSlider(CheckSliderInfo info) {
        if (info == null) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            int[] point = SLIDERS.remove(info.getToken());
            String account = SLIDER_ACCOUNTS.remove(info.getToken());
            if (point == null || Math.abs(info.getPointX() - point[0]) > SLIDER_TOLERANCE) {
                answer(callback -> callback.onCheckSliderResult(resultJson(SDKERR.USG_ILLEGAL_REQ)));
                return 0;
            }
            String pass = newToken("sp");
            SLIDER_PASSES.put(pass, account);
            String json = withObject(0, "checkResultInfo",
                GsonUtil.toJson(new CheckSliderResult().setToken(pass).setExpire(EXPIRE_SECONDS)));
            answer(callback -> callback.onCheckSliderResult(json));
        }
        return 0;
    }

    /**
     * Sends a verify code for registering a new account; needs a slider pass for that account.
     */
    @Implementation
    protected int registerRequestVerifyCode(RegisterVerifyInfo info) {
        if (info == null || isEmpty(info.getAccount())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            if (!info.getAccount().equals(SLIDER_PASSES.remove(info.getSliderToken()))) {
                String json = expireJson(SDKERR.USG_ILLEGAL_REQ, 0);
                answer(callback -> callback.onRegisterRequestVerifyCodeFailed(json));
                return 0;
            }
            sendCode(info.getAccount());
            String json = expireJson(SDKERR.SDKERR_SUCCESS, EXPIRE_SECONDS);
            answer(callback -> callback.onRegisterRequestVerifyCodeSuccess(json));
        }
        return 0;
    }

    /**
     * Checks the code sent for a registration; the account may then be registered.
     */
    @Implementation
    protected int userRegisterPreVerify(PreVerifyParam param) {
        if (param == null || isEmpty(param.getAccount())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            if (!takeCode(param.getAccount(), param.getVerifyCode())) {
                answer(callback -> callback.onUserRegisterPreVerifyResult(resultJson(SDKERR.USG_ILLEGAL_REQ)));
                return 0;
            }
            String token = newToken("pv");
            PRE_VERIFIED.put(param.getAccount(), token);
            String json = withObject(0, "preVerifyResult", GsonUtil.toJson(new PreVerifyResult().setToken(token)));
            answer(callback -> callback.onUserRegisterPreVerifyResult(json));
        }
        return 0;
    }

    /**
     * Creates the account checked by userRegisterPreVerify; answers a register token to log in
     * with (RegisterAuthInfo).
     */
    @Implementation
    protected int userRegister(UserRegParam param) {
        if (param == null || isEmpty(param.getAccount()) || isEmpty(param.getPassword())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            if (PRE_VERIFIED.remove(param.getAccount()) == null || ACCOUNTS.containsKey(param.getAccount())) {
                answer(callback -> callback.onUserRegisterResult(resultJson(SDKERR.USG_ILLEGAL_REQ)));
                return 0;
            }
            Account account = new Account(param.getAccount(), param.getPassword(),
                isEmpty(param.getName()) ? param.getAccount() : param.getName());
            ACCOUNTS.put(account.name, account);
            String token = newToken("rg");
            REGISTER_TOKENS.put(token, account.name);
            String json = withString(0, "token", token);
            answer(callback -> callback.onUserRegisterResult(json));
        }
        return 0;
    }

    /**
     * Creates a company for the account the auth token (register token or access token) stands
     * for and answers its id.
     */
    @Implementation
    protected int registerCorp(RegisterCorpParam param) {
        if (param == null || isEmpty(param.getCorpName())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            String name = REGISTER_TOKENS.get(param.getAuthToken());
            if (name == null && session != null && accessToken.equals(param.getAuthToken())) {
                name = session.name;
            }
            if (name == null) {
                answer(callback -> callback.onRegisterCorpResult(resultJson(SDKERR.USG_INVALID_TOKEN)));
                return 0;
            }
            Account account = ACCOUNTS.get(name);
            account.corpId = newToken("corp");
            CORP_ADMINS.put(account.corpId, name);
            String json = withString(0, "corpId", account.corpId);
            answer(callback -> callback.onRegisterCorpResult(json));
        }
        return 0;
    }

    /**
     * Sends a verify code to an existing account (password reset); needs a slider pass for it.
     */
    @Implementation
    protected int sendReqVerifyCode(ReqVerifyCodeParam param) {
        if (param == null || isEmpty(param.getAccount())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            SDKERR error = null;
            if (!ACCOUNTS.containsKey(param.getAccount())) {
                error = SDKERR.USG_USER_NOT_EXIST;
            } else if (!param.getAccount().equals(SLIDER_PASSES.remove(param.getToken()))) {
                error = SDKERR.USG_ILLEGAL_REQ;
            }
            if (error != null) {
                String json = withObject(error.getValue(), "verifyCodeResultInfo",
                    GsonUtil.toJson(new ReqVerifyCodeResultInfo().setExpire(0)));
                answer(callback -> callback.onSendReqVerifyCodeFailed(json));
                return 0;
            }
            sendCode(param.getAccount());
            String json = withObject(0, "verifyCodeResultInfo",
                GsonUtil.toJson(new ReqVerifyCodeResultInfo().setExpire(EXPIRE_SECONDS)));
            answer(callback -> callback.onSendReqVerifyCodeSuccess(json));
        }
        return 0;
    }

    /**
     * Checks the code sent by sendReqVerifyCode; answers the token that allows a password reset.
     */
    @Implementation
    protected int checkVerifyCode(CheckVerifyCodeParam param) {
        if (param == null || isEmpty(param.getAccount())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            if (!takeCode(param.getAccount(), param.getVerifyCode())) {
                answer(callback -> callback.onCheckVerifyCodeResult(resultJson(SDKERR.USG_ILLEGAL_REQ)));
                return 0;
            }
            String token = newToken("rs");
            RESET_TOKENS.put(token, param.getAccount());
            String json = withObject(0, "checkVerifyCodeResult",
                GsonUtil.toJson(new CheckVerifyCodeResult().setToken(token).setExpire(EXPIRE_SECONDS)));
            answer(callback -> callback.onCheckVerifyCodeResult(json));
        }
        return 0;
    }

    /**
     * Sets a new password for the account the reset token (from checkVerifyCode) was given for.
     */
    @Implementation
    protected int resetPassword(ResetPasswordParam param) {
        if (param == null || isEmpty(param.getNewPassword())) {
            return SDKERR.USG_ILLEGAL_REQ.getValue();
        }
        synchronized (LOCK) {
            String name = RESET_TOKENS.get(param.getAuthToken());
            if (name == null || !name.equals(param.getUserName())) {
                answer(callback -> callback.onResetPasswordResult(resultJson(SDKERR.USG_INVALID_TOKEN)));
                return 0;
            }
            RESET_TOKENS.remove(param.getAuthToken());
            ACCOUNTS.get(name).password = param.getNewPassword();
            answer(callback -> callback.onResetPasswordResult(resultJson(SDKERR.SDKERR_SUCCESS)));
        }
        return 0;
    }

    /**
     * Changes the password of an account when the old one is right.
     */
    @Implementation
    protected void changeRegisterPwd(RegisterPwdParam param) {
        synchronized (LOCK) {
            Account account = param == null ? null : ACCOUNTS.get(param.getLoginAccount());
            SDKERR error = SDKERR.SDKERR_SUCCESS;
            if (account == null) {
                error = SDKERR.USG_USER_NOT_EXIST;
            } else if (!account.password.equals(param.getOldLoginPwd()) || isEmpty(param.getNewLoginPwd())) {
                error = SDKERR.USG_ERR_PASSWORD;
            } else {
                account.password = param.getNewLoginPwd();
            }
            String json = resultJson(error);
            answer(callback -> callback.onChangeRegisterPwdResult(json));
        }
    }

    // ---- helpers (all called under LOCK) ----

    private static Account authenticate(LoginInfoPrivate info) throws AuthException {
        switch (info.getAuthType()) {
            case AUTH_ACCOUNT_PRIVATE: {
                if (info.getAccountAuthInfo() == null) {
                    throw new AuthException(SDKERR.USG_ILLEGAL_REQ);
                }
                Account account = ACCOUNTS.get(info.getAccountAuthInfo().getUserName());
                if (account == null) {
                    throw new AuthException(SDKERR.USG_USER_NOT_EXIST);
                }
                if (!account.password.equals(info.getAccountAuthInfo().getPassword())) {
                    throw new AuthException(SDKERR.USG_ERR_PASSWORD);
                }
                return account;
            }
            case AUTH_APPID_PRIVATE:
                return authenticateAppId(info.getAppIdAuthInfo());
            case AUTH_USG_TOKEN_PRIVATE:
                return byToken(REFRESH_TOKENS,
                    info.getUsgTokenAuthInfo() == null ? null : info.getUsgTokenAuthInfo().getUsgToken(), false);
            case AUTH_AUTHCODE_PRIVATE:
                return byToken(AUTH_CODES,
                    info.getAuthCodeAuthInfo() == null ? null : info.getAuthCodeAuthInfo().getAuthCode(), true);
            case AUTH_REGISTER_TOKEN_PRIVATE:
                return byToken(REGISTER_TOKENS,
                    info.getRegisterAuthInfo() == null ? null : info.getRegisterAuthInfo().getToken(), false);
            case AUTH_VERIFYCODE_PRIVATE: {
                VerifyCodeAuthInfo code = info.getVerifyCodeAuthInfo();
                Account account = code == null ? null : ACCOUNTS.get(code.getPhone());
                if (account == null) {
                    throw new AuthException(SDKERR.USG_USER_NOT_EXIST);
                }
                if (!takeCode(account.name, code.getVerifyCode())) {
                    throw new AuthException(SDKERR.USG_ILLEGAL_REQ);
                }
                return account;
            }
            case AUTH_MIDDLE_TOKEN_PRIVATE: {
                MiddleTokenAuthInfo middle = info.getMiddleTokenAuthInfo();
                String name = middle == null ? null : middle.getUserName();
                if (name == null || middle.getMiddleToken() == null
                    || !middle.getMiddleToken().equals(MIDDLE_TOKENS.get(name))) {
                    throw new AuthException(SDKERR.USG_INVALID_TOKEN);
                }
                return ACCOUNTS.get(name);
            }
            case AUTH_WECHAT_PRIVATE:
                return byToken(WECHAT_BINDINGS,
                    info.getWeChatAuthInfo() == null ? null : info.getWeChatAuthInfo().getCredential(), false);
            default:
                throw new AuthException(SDKERR.USG_ILLEGAL_REQ);
        }
    }

    /**
     * The app must be known, the signature right and the expiry time (seconds) not past; the
     * third-party user gets an account of its own on first login.
     */
    private static Account authenticateAppId(AppIdAuthInfo info) throws AuthException {
        String appKey = info == null ? null : APP_KEYS.get(info.getAppId());
        if (appKey == null || isEmpty(info.getThirdUserId())
            || info.getExpireTime() * 1000L < System.currentTimeMillis()
            || !signAppId(appKey, info.getAppId(), info.getCorpId(), info.getThirdUserId(), info.getExpireTime(),
                info.getNonce()).equals(info.getSignature())) {
            throw new AuthException(SDKERR.USG_APPID_AUTH_FAILED);
        }
        String name = info.getAppId() + "/" + info.getThirdUserId();
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            account = new Account(name, newToken("pw"), isEmpty(info.getUserName()) ? name : info.getUserName());
            account.corpId = nullToEmpty(info.getCorpId());
            ACCOUNTS.put(name, account);
        }
        return account;
    }

    private static Account byToken(Map<String, String> tokens, String token, boolean isOneTime)
        throws AuthException {
        String name = token == null ? null : (isOneTime ? tokens.remove(token) : tokens.get(token));
        if (name == null || !ACCOUNTS.containsKey(name)) {
            throw new AuthException(SDKERR.USG_INVALID_TOKEN);
        }
        return ACCOUNTS.get(name);
    }

    private static void sendCode(String account) {
        SENT_CODES.put(account, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
    }

    private static boolean takeCode(String account, String code) {
        String sent = SENT_CODES.get(account);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        SENT_CODES.remove(account);
        return true;
    }

    private static String stateJson(LoginState state) {
        return "{\"loginStateInfo\":" + GsonUtil.toJson(stateInfo(state)) + "}";
    }

    private static LoginStateInfo stateInfo(LoginState state) {
        LoginStateInfo info = new LoginStateInfo().setLoginState(state)
            .setConfServerType(LoginConfServerType.LOGIN_CONF_SERVER_TYPE_MCU);
        if (session != null) {
            info.setUuid(session.uuid).setUserName(session.displayName).setUsgToken(accessToken)
                .setRefreshToken(refreshToken)
                .setCorpId(session.corpId).setIsUsgEnable(true).setIsCallEnable(true)
                .setCorpType(isEmpty(session.corpId) ? LoginCorpType.LOGIN_CORP_TYPE_PERSONAL
                    : LoginCorpType.LOGIN_CORP_TYPE_ENTERPRISE);
            String server = ShadowIHwmNetwork.server();
            if (server != null) {
                int colon = server.lastIndexOf(':');
                // The message server of in-meeting chat answers at the same address.
                info.setAuthServerAddr(server.substring(0, colon))
                    .setAuthServerPort(Integer.parseInt(server.substring(colon + 1))).setMaaUri(server);
            }
            if (sessionAuthType == AuthTypePrivate.AUTH_APPID_PRIVATE) {
                info.setAppId(session.name.substring(0, session.name.indexOf('/')));
            }
        }
        return info;
    }

    /**
     * The config of the logged-in user's company (defaults until its admin sets one), null for
     * no company.
     */
    private static CorpConfigParam corpConfig() {
        return session == null || isEmpty(session.corpId) ? null
            : CORP_CONFIGS.getOrDefault(session.corpId, new CorpConfigParam());
    }

    private static String resultJson(SDKERR error) {
        return "{\"result\":" + error.getValue() + "}";
    }

    private static String expireJson(SDKERR error, int expire) {
        return "{\"result\":" + error.getValue() + ",\"expire\":" + expire + "}";
    }

    private static String withObject(int result, String key, String objectJson) {
        return "{\"result\":" + result + ",\"" + key + "\":" + objectJson + "}";
    }

    private static String withString(int result, String key, String value) {
        try {
            return new JSONObject().put("result", result).put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newToken(String prefix) {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder(prefix).append('-');
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        return token.toString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    private static void notifyState(String json) {
        notifyLogin(callback -> callback.onLoginStateInfoChanged(json));
    }

    private static void notifyLogin(Consumer<ILoginNotifyCallback> call) {
        deliver(notifyCallback, ILoginNotifyCallback.class, call);
    }

    private static void answer(Consumer<ILoginResultCallback> call) {
        deliver(resultCallback, ILoginResultCallback.class, call);
    }

    private static <T> void deliver(long handle, Class<T> type, Consumer<T> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object callback = ShadowCallbackFactory.getCallback(handle);
            if (type.isInstance(callback)) {
                call.accept(type.cast(callback));
            }
        });
    }

    /**
     * A refused authentication.
     */
    private static final class AuthException extends Exception {
        private static final long serialVersionUID = 1L;

        final SDKERR error;

        AuthException(SDKERR error) {
            super(error.name());
            this.error = error;
        }
    }
}
