/*
 * Checks the login API against a local meeting server that is started for each test and trusted by
 * the app. Each test first logs in through the LoggedIn helper, then runs a further login, a bind,
 * a token refresh or a logout. Results come back through Answer callbacks, and the tests block on
 * them with await. State kept outside the callbacks is read only after idling until a condition
 * holds: LoginStatusCache, the stored login records, and the native login stub's current token and
 * session uuid. The loginWith helper picks the login overload for a middle-token or WechatAuthInfo
 * credential and waits for its answer.
 */
package com.huawei.hwmbiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.LoginNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AuthCodeAuthInfo;
import com.huawei.hwmsdk.model.result.BindAccountInfo;
import com.huawei.hwmsdk.model.result.BindWechatInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.MiddleTokenAuthInfo;
import com.huawei.hwmsdk.model.result.WechatAuthInfo;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;
import com.huawei.testsupport.MeetingServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Log in (password, app id, auth code, middle-ground token, WeChat), log out and the token
 * refresh, through HWMBizSdk.getLoginApiV2().
 */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    /**
     * Assigned afresh in setUp and closed in tearDown, so each test has its own server and port.
     */
    private MeetingServer server;

    @Before
    public void setUp() throws Exception {
        // The server is trusted by the app before any test runs, because every test logs in
        // against it first.
        server = MeetingServer.start().trustedByApp();
    }

    @After
    public void tearDown() throws Exception {
        // The helper is settled while the server still answers, and only then is the server
        // closed.
        LoggedIn.settle();
        server.close();
    }

    @Test
    public void passwordLoginGivesHttpCallersServerTokenAndUuid() {
        LoggedIn user = LoggedIn.login(server);

        assertTrue(LoginStatusCache.isLogin());
        // The host, port, token and uuid that HTTP callers get must match the server from setUp
        // and the token and session uuid the native login stub issued.
        ContactRequestDepency depency = LoggedIn.await(ContactRequestDepency.waitContactRequestDepency(user.application));
        assertEquals(MeetingServer.HOST, depency.getHost());
        assertEquals(server.getPort(), depency.getPort());
        assertEquals(ShadowIHwmLogin.getAccessToken(), depency.getToken());
        assertEquals(ShadowIHwmLogin.getSessionUuid(), depency.getUuid());
    }

    @Test
    public void wrongPasswordReachesOnFailedWithTheError() {
        // The first login starts the SDK with a good account; the second login uses a wrong
        // password and must fail through the answer's error.
        LoggedIn.login(server);

        Answer<LoginPrivateResultInfo> answer = LoggedIn.loginWithPassword(LoggedIn.ACCOUNT, "not-the-password");

        assertFalse(answer.isSuccess());
        assertEquals(SDKERR.USG_ERR_PASSWORD, answer.getError());
    }

    @Test
    public void appIdAndAuthCodeLoginsLogInTheirUsers() {
        LoggedIn.login(server);
        // The stub must know the app's key before an app-id login signed with that key can be
        // checked.
        ShadowIHwmLogin.addApp("app-1", "app-1-key");
        Foundation.setAppid("app-1");
        // The expiry is in seconds: current milliseconds divided by 1000, plus 600. For example,
        // 1700000000000 ms gives 1700000600, ten minutes ahead.
        long expireTime = System.currentTimeMillis() / 1000 + 600;
        // The signature is built from the same key, app id, user id, expiry and nonce that the
        // param carries, with an empty string in the fourth place.
        AppIdAuthParam param = new AppIdAuthParam().setThirdUserId("user-7").setNonce("n-1").setExpireTime(expireTime)
            .setSignature(ShadowIHwmLogin.signAppId("app-1-key", "app-1", "", "user-7", expireTime, "n-1"));
        Answer<LoginPrivateResultInfo> appIdAnswer = new Answer<>();
        HWMBizSdk.getLoginApiV2().login(param.toAppIdAuthorizeInfo(), appIdAnswer);
        assertTrue(appIdAnswer.await().isSuccess());
        assertEquals(ShadowIHwmLogin.getSessionUuid(), appIdAnswer.getResult().getUuid());

        Answer<LoginPrivateResultInfo> authCodeAnswer = new Answer<>();
        HWMBizSdk.getLoginApiV2().login(new AuthCodeAuthInfo().setAuthCode(ShadowIHwmLogin.issueAuthCode(LoggedIn.ACCOUNT)),
            authCodeAnswer);
        assertTrue(authCodeAnswer.await().isSuccess());
        // The auth-code login must open a new session, so its uuid differs from the app-id login's
        // uuid.
        assertNotEquals(appIdAnswer.getResult().getUuid(), authCodeAnswer.getResult().getUuid());
    }

    @Test
    public void middleTokenLoginTakesOnlyTheLastTokenRefreshed() {
        LoggedIn user = LoggedIn.login(server);
        AtomicReference<String> told = new AtomicReference<>();
        // The callback keeps only the latest middle-ground token, because each notification
        // overwrites the reference.
        NativeSDK.getLoginApi().addLoginNotifyCallback(new LoginNotifyCallback() {
            @Override
            public void onLoginStatusInfoNotify(LoginStateInfoExt info) {
                told.set(info.getMiddleGroundToken());
            }
        });
        // The refresh call returns success at once, but the token arrives later through the
        // notification, so the test idles until it is set.
        assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.getLoginApi().refreshMiddleGroundToken());
        LoggedIn.idleUntil(() -> told.get() != null, "the middle-ground token");
        String first = told.get();
        assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.getLoginApi().refreshMiddleGroundToken());
        // The second refresh must notify a token that differs from the first one.
        LoggedIn.idleUntil(() -> !first.equals(told.get()), "the next middle-ground token");

        // The superseded first token is refused as USG_INVALID_TOKEN; the latest token logs in as
        // the same user, with the same uuid.
        assertEquals(SDKERR.USG_INVALID_TOKEN, loginWith(new MiddleTokenAuthInfo().setUserName(LoggedIn.ACCOUNT)
            .setMiddleToken(first)).getError());
        assertEquals(user.uuid, loginWith(new MiddleTokenAuthInfo().setUserName(LoggedIn.ACCOUNT)
            .setMiddleToken(told.get())).getResult().getUuid());
    }

    @Test
    public void weChatLoginNeedsTheCredentialBoundToAnAccount() {
        LoggedIn user = LoggedIn.login(server);
        // The nanoTime suffix makes the credential new on each run, so no earlier binding applies
        // to it.
        WechatAuthInfo weChat = new WechatAuthInfo().setCredential("wx-" + System.nanoTime());
        assertEquals(SDKERR.USG_INVALID_TOKEN, loginWith(weChat).getError());
        // One binding object serves both attempts; setUserMessage carries the password the stub
        // checks.
        BindWechatInfo binding = new BindWechatInfo().setBindToken(weChat.getCredential()).setUserName(LoggedIn.ACCOUNT);

        Answer<BindAccountInfo> refused = new Answer<>();
        // A wrong password is refused with USG_ERR_PASSWORD, so the credential stays unbound until
        // the next call.
        NativeSDK.getLoginApi().bindAccountByWeChat(binding.setUserMessage("not-the-password"), refused);
        assertEquals(SDKERR.USG_ERR_PASSWORD, refused.await().getError());
        Answer<BindAccountInfo> bound = new Answer<>();
        NativeSDK.getLoginApi().bindAccountByWeChat(binding.setUserMessage(LoggedIn.PASSWORD), bound);
        assertEquals(LoggedIn.ACCOUNT, bound.await().getResult().getUserName());

        // Once bound, the credential logs in as the account it was bound to.
        assertEquals(user.uuid, loginWith(weChat).getResult().getUuid());
    }

    @Test
    public void refreshTokenLogsInAgainWithTheStoredRefreshToken() {
        LoggedIn user = LoggedIn.login(server);
        // Waits until a stored login record holds the user's refresh token, so that refreshToken
        // has a record to log in with.
        LoggedIn.idleUntil(() -> LoggedIn.await(LoginSettingImpl.getInstance(user.application).queryAllLoginRecord())
            .stream().anyMatch(record -> user.refreshToken.equals(record.getRefreshToken())), "the login record");

        AtomicBoolean refreshed = new AtomicBoolean();
        // refreshToken returns its result directly, so it runs on a worker thread while the test
        // thread idles until the worker ends.
        Thread worker = new Thread(() -> refreshed.set(HWMBizSdk.getLoginApiV2().refreshToken()));
        worker.start();
        LoggedIn.idleUntil(() -> !worker.isAlive(), "refreshToken");

        assertTrue(refreshed.get());
        assertEquals(user.uuid, ShadowIHwmLogin.getSessionUuid());
        // The session uuid stays the same across the refresh, but the access token must change.
        assertNotEquals(user.token, ShadowIHwmLogin.getAccessToken());
    }

    @Test
    public void logoutClearsLoginStateAndAutoLogin() {
        LoggedIn user = LoggedIn.login(server);

        Answer<Void> answer = new Answer<>();
        HWMBizSdk.getLoginApiV2().logout(answer);
        assertTrue(answer.await().isSuccess());

        // The logout answer can arrive before the status cache is cleared, so the test idles until
        // isLogin turns false.
        LoggedIn.idleUntil(() -> !LoginStatusCache.isLogin(), "logout to finish");
        assertNull(LoginStatusCache.getsLoginAccountInfo());
        assertEquals("", LoggedIn.await(LoginInfoCache.getInstance(user.application).getToken()));
        // Every remaining record must have auto-login switched off, not only the record of this
        // account.
        for (LoginRecord record : LoggedIn.await(LoginSettingImpl.getInstance(user.application).queryAllLoginRecord())) {
            assertFalse(record.isIsAutoLogin());
        }
    }

    @Test
    public void stateInfoWithoutLoginStateLeavesTheLoginAsItIs() {
        LoggedIn user = LoggedIn.login(server);

        // The state info carries a uuid but no login state, and it must leave both the login flag
        // and the cached uuid unchanged.
        LoginInfoCache.getInstance(user.application).updateLoginInfoV1(new LoginStateInfo().setUuid(user.uuid));

        assertTrue(LoginStatusCache.isLogin());
        assertEquals(user.uuid, LoggedIn.await(LoginInfoCache.getInstance(user.application).getUserUuidBlock()));
    }

    /**
     * Any credential that is not a MiddleTokenAuthInfo is cast to WechatAuthInfo, so a credential
     * of another type throws ClassCastException here. The helper blocks until the answer arrives.
     */
    private static Answer<LoginPrivateResultInfo> loginWith(Object authInfo) {
        Answer<LoginPrivateResultInfo> answer = new Answer<>();
        if (authInfo instanceof MiddleTokenAuthInfo) {
            HWMBizSdk.getLoginApiV2().login((MiddleTokenAuthInfo) authInfo, answer);
        } else {
            HWMBizSdk.getLoginApiV2().login((WechatAuthInfo) authInfo, answer);
        }
        return answer.await();
    }
}
