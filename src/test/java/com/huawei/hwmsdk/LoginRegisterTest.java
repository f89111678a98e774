/*
 * Runs the account flows of the login API against a MeetingServer, asking ShadowIHwmLogin for the
 * sent verify code, the slider's x position, tokens and ids. Most flows chain tokens: solveSlider
 * yields a pass token for requesting a code, and the code is then checked or pre-verified. The
 * token that step returns feeds a register, reset or company call. succeed wraps requests with one
 * kind of answer and fails the test with the SDK error, while ErrorDataAnswer handles requests
 * whose failure also carries data. Notification tests add a LoginNotifyCallback, change state
 * through ShadowIHwmLogin and wait with idleUntil.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmsdk.callback.simple.LoginNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.AuthType;
import com.huawei.hwmsdk.enums.PasswordType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SliderCheckType;
import com.huawei.hwmsdk.enums.VerifyType;
import com.huawei.hwmsdk.model.param.CheckVerifyCodeParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.PreVerifyParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.ReqVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ResetPasswordParam;
import com.huawei.hwmsdk.model.param.UserRegParam;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.CheckSliderInfo;
import com.huawei.hwmsdk.model.result.CheckSliderResult;
import com.huawei.hwmsdk.model.result.CheckVerifyCodeResult;
import com.huawei.hwmsdk.model.result.LoginInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginResultInfo;
import com.huawei.hwmsdk.model.result.PreVerifyResult;
import com.huawei.hwmsdk.model.result.RegisterAuthInfo;
import com.huawei.hwmsdk.model.result.RegisterVerifyInfo;
import com.huawei.hwmsdk.model.result.ReqVerifyCodeResultInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfoResult;
import com.huawei.hwmsdk.model.result.VerifyCodeAuthInfo;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;
import com.huawei.testsupport.MeetingServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration, verify codes, the slider check, the password reset, the public login, the
 * company's config and its dissolving, through NativeSDK.getLoginApi().
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    /**
     * A new server for each test; LoggedIn.useServer points the SDK at it.
     */
    private MeetingServer server;

    private ILogin login;

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start().trustedByApp();
        LoggedIn.startSdk();
        LoggedIn.useServer(server);
        login = NativeSDK.getLoginApi();
    }

    @After
    public void tearDown() throws Exception {
        LoggedIn.settle();
        server.close();
    }

    @Test
    public void newUserRegistersCreatesCompanyAndLogsIn() {
        // System.nanoTime makes the account unique, so an account added by an earlier test or run
        // cannot clash with this registration.
        String account = "bob." + System.nanoTime() + "@example.com";
        // The slider pass token has to exist before a verify code can be requested.
        String sliderPass = solveSlider(account);
        ErrorDataAnswer<Integer, Integer> codeSent = new ErrorDataAnswer<>();
        login.registerRequestVerifyCode(new RegisterVerifyInfo().setAccount(account)
            .setVerifyType(VerifyType.REGISTER_OR_LOGIN).setSliderToken(sliderPass), codeSent);
        assertTrue(codeSent.await().isSuccess);
        // Pre-verification uses the code ShadowIHwmLogin recorded as sent to this account.
        this.<PreVerifyResult>succeed(callback -> login.userRegisterPreVerify(new PreVerifyParam().setAccount(account)
            .setVerifyCode(ShadowIHwmLogin.getSentVerifyCode(account)), callback));

        // The register token from userRegister authorises both registerCorp and the later V2
        // login.
        String registerToken = this.<String>succeed(callback -> login.userRegister(new UserRegParam()
            .setAccount(account).setPassword("Bob-Pa55").setName("Bob"), callback));
        String corpId = this.<String>succeed(callback -> login.registerCorp(new RegisterCorpParam()
            .setAuthToken(registerToken).setCorpName("Bob Ltd"), callback));

        // The corp id returned to the client matches the one ShadowIHwmLogin stored for the
        // account.
        assertEquals(ShadowIHwmLogin.getCorpId(account), corpId);
        Answer<LoginPrivateResultInfo> loggedIn = new Answer<>();
        HWMBizSdk.getLoginApiV2().login(new RegisterAuthInfo().setToken(registerToken), loggedIn);
        assertTrue(loggedIn.await().isSuccess());
        // The password chosen at registration also works for a plain password login.
        assertTrue(LoggedIn.loginWithPassword(account, "Bob-Pa55").isSuccess());
    }

    @Test
    public void passwordResetWithVerifyCodeReplacesThePassword() {
        String account = "carol." + System.nanoTime() + "@example.com";
        ShadowIHwmLogin.addAccount(account, "Old-Pa55");
        ErrorDataAnswer<ReqVerifyCodeResultInfo, ReqVerifyCodeResultInfo> codeSent = new ErrorDataAnswer<>();
        // Reset chain: the slider token lets a code be requested, checkVerifyCode turns the code
        // into a token, and that token authorises resetPassword.
        login.sendReqVerifyCode(new ReqVerifyCodeParam().setAccount(account).setToken(solveSlider(account)), codeSent);
        assertTrue(codeSent.await().isSuccess);
        CheckVerifyCodeResult checked = this.<CheckVerifyCodeResult>succeed(callback -> login.checkVerifyCode(
            new CheckVerifyCodeParam().setAccount(account).setVerifyCode(ShadowIHwmLogin.getSentVerifyCode(account)),
            callback));

        this.<Void>succeed(callback -> login.resetPassword(new ResetPasswordParam().setUserName(account).setNewPassword("New-Pa55")
            .setPassWordType(PasswordType.PASSWORD_TYPE_LOGIN).setAuthToken(checked.getToken()), callback));

        // After the reset, the old password is refused with USG_ERR_PASSWORD and the new one logs
        // in.
        assertEquals(SDKERR.USG_ERR_PASSWORD, LoggedIn.loginWithPassword(account, "Old-Pa55").getError());
        assertTrue(LoggedIn.loginWithPassword(account, "New-Pa55").isSuccess());
    }

    @Test
    public void misplacedSliderWrongCodeAndUnknownAccountReachOnFailed() {
        String account = "dave." + System.nanoTime() + "@example.com";
        ShadowIHwmLogin.addAccount(account, "Dave-Pa55");
        RequestSliderInfoResult slider = requestSlider(account);
        Answer<CheckSliderResult> misplaced = new Answer<>();
        // The x position is 20 away from where the slider expects it, which is refused with
        // USG_ILLEGAL_REQ.
        login.checkSlider(new CheckSliderInfo().setAccount(account).setToken(slider.getToken())
            .setPointX(ShadowIHwmLogin.getSliderPointX(slider.getToken()) + 20), misplaced);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, misplaced.await().getError());

        Answer<CheckVerifyCodeResult> wrongCode = new Answer<>();
        // A code that was never sent is refused the same way.
        login.checkVerifyCode(new CheckVerifyCodeParam().setAccount(account).setVerifyCode("000000x"), wrongCode);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, wrongCode.await().getError());

        ErrorDataAnswer<ReqVerifyCodeResultInfo, ReqVerifyCodeResultInfo> unknown = new ErrorDataAnswer<>();
        // An unknown account reaches onFailed with USG_USER_NOT_EXIST and non-null error data,
        // which ErrorDataAnswer keeps.
        login.sendReqVerifyCode(new ReqVerifyCodeParam().setAccount("nobody@example.com").setToken("none"), unknown);
        assertFalse(unknown.await().isSuccess);
        assertEquals(SDKERR.USG_USER_NOT_EXIST, unknown.error);
        assertNotNull(unknown.errorData);
    }

    @Test
    public void publicLoginAnswersWithTheLoginResult() {
        ShadowIHwmLogin.addAccount("erin@example.com", "Erin-Pa55");
        Answer<LoginResultInfo> wrong = new Answer<>();
        // A wrong password fails with USG_ERR_PASSWORD; the right one returns a result whose uuid,
        // auth type and token match the session ShadowIHwmLogin created.
        login.login(loginInfo("erin@example.com", "not-it"), wrong);
        assertEquals(SDKERR.USG_ERR_PASSWORD, wrong.await().getError());

        LoginResultInfo result = this.<LoginResultInfo>succeed(callback ->
            login.login(loginInfo("erin@example.com", "Erin-Pa55"), callback));

        assertEquals(ShadowIHwmLogin.getSessionUuid(), result.getUuid());
        assertEquals(AuthType.AUTH_ACCOUNT, result.getAuthType());
        assertEquals(ShadowIHwmLogin.getAccessToken(), result.getUsgToken());
    }

    @Test
    public void verifyCodeLoginTakesTheCodeSentOnce() {
        String account = "frank." + System.nanoTime() + "@example.com";
        ShadowIHwmLogin.addAccount(account, "Frank-Pa55");
        ErrorDataAnswer<Integer, Integer> codeSent = new ErrorDataAnswer<>();
        login.registerRequestVerifyCode(new RegisterVerifyInfo().setAccount(account)
            .setVerifyType(VerifyType.REGISTER_OR_LOGIN).setSliderToken(solveSlider(account)), codeSent);
        assertTrue(codeSent.await().isSuccess);
        String code = ShadowIHwmLogin.getSentVerifyCode(account);

        // A code with an extra digit is refused. The right code logs in once, and the expected
        // uuid is what addAccount returns for the already-added account, evaluated before the
        // login. Reusing the same code is then refused.
        assertEquals(SDKERR.USG_ILLEGAL_REQ, loginWithCode(account, code + "9").getError());
        assertEquals(ShadowIHwmLogin.addAccount(account, "Frank-Pa55"),
            loginWithCode(account, code).getResult().getUuid());
        assertEquals(SDKERR.USG_ILLEGAL_REQ, loginWithCode(account, code).getError());
    }

    @Test
    public void companyConfigReachesItsMembersUntilTheAdminDissolvesIt() {
        ShadowIHwmLogin.addAccount("gina@example.com", "Gina-Pa55");
        assertTrue(LoggedIn.loginWithPassword("gina@example.com", "Gina-Pa55").isSuccess());
        String corpId = this.<String>succeed(callback -> login.registerCorp(new RegisterCorpParam()
            .setAuthToken(ShadowIHwmLogin.getAccessToken()).setCorpName("Gina Ltd"), callback));
        // Thread-safe list, since the callback adds to it while idleUntil checks its size.
        List<Object> told = new CopyOnWriteArrayList<>();
        login.addLoginNotifyCallback(new LoginNotifyCallback() {
            @Override
            public void onCorpConfigInfoChanged(CorpConfigParam config) {
                told.add(config.getPstnNumber());
            }

            @Override
            public void onSupportWaitingRoomChanged(boolean isSupported) {
                told.add(isSupported);
            }
        });
        // Before any company config arrives, the waiting room is reported off.
        assertFalse(login.getSupportWaitingRoom(false));

        ShadowIHwmLogin.setCorpConfig(corpId, new CorpConfigParam().setSupportWaitingRoom(true).setPstnNumber("+4930"));
        // setCorpConfig leads to two notifications, expected in the order PSTN number, then
        // waiting-room support.
        LoggedIn.idleUntil(() -> told.size() == 2, "the config notifications");

        assertEquals(List.of("+4930", true), told);
        assertEquals("+4930", login.getCorpConfigInfo().getPstnNumber());
        assertTrue(login.getSupportWaitingRoom(false));
        // With the argument true, getSupportWaitingRoom still answers false after the change.
        assertFalse(login.getSupportWaitingRoom(true));
        // Cancelling with a wrong id is refused; the right id clears the account's corp id and the
        // config, and a second cancel of the same id is refused.
        assertEquals(SDKERR.USG_ILLEGAL_REQ, login.cancelCorp(corpId + "x"));
        assertEquals(SDKERR.SDKERR_SUCCESS, login.cancelCorp(corpId));
        assertEquals("", ShadowIHwmLogin.getCorpId("gina@example.com"));
        assertNull(login.getCorpConfigInfo());
        assertEquals(SDKERR.USG_ILLEGAL_REQ, login.cancelCorp(corpId));
    }

    @Test
    public void commonConfigAndAppStateReachTheModule() {
        // Config set before the login is what getConfigInfo returns after it; a later change
        // reaches onConfigInfoChanged as the new JSON string.
        ShadowIHwmLogin.setConfigInfo("{\"maxAttendees\":100}");
        ShadowIHwmLogin.addAccount("hank@example.com", "Hank-Pa55");
        assertTrue(LoggedIn.loginWithPassword("hank@example.com", "Hank-Pa55").isSuccess());
        List<String> told = new CopyOnWriteArrayList<>();
        login.addLoginNotifyCallback(new LoginNotifyCallback() {
            @Override
            public void onConfigInfoChanged(String config) {
                told.add(config);
            }
        });

        assertEquals("{\"maxAttendees\":100}", login.getConfigInfo());
        ShadowIHwmLogin.setConfigInfo("{\"maxAttendees\":50}");
        LoggedIn.idleUntil(() -> !told.isEmpty(), "the config notification");
        assertEquals("{\"maxAttendees\":50}", told.get(0));
        // The background and foreground switches are checked through the state ShadowIHwmLogin
        // records.
        assertEquals(SDKERR.SDKERR_SUCCESS, login.switchToBackground());
        assertTrue(ShadowIHwmLogin.isInBackground());
        assertEquals(SDKERR.SDKERR_SUCCESS, login.switchToForeground());
        assertFalse(ShadowIHwmLogin.isInBackground());
    }

    /**
     * Builds account-and-password login info for the public login call.
     */
    private static LoginInfo loginInfo(String account, String password) {
        AccountAuthInfo info = new AccountAuthInfo();
        info.setUserName(account);
        info.setPassword(password);
        return new LoginInfo().setAuthType(AuthType.AUTH_ACCOUNT).setAccountAuthInfo(info);
    }

    /**
     * Logs in through the V2 API with the account given as the phone number plus a verify code,
     * and blocks until the answer arrives.
     */
    private static Answer<LoginPrivateResultInfo> loginWithCode(String account, String code) {
        Answer<LoginPrivateResultInfo> answer = new Answer<>();
        HWMBizSdk.getLoginApiV2().login(new VerifyCodeAuthInfo().setPhone(account).setVerifyCode(code), answer);
        return answer.await();
    }

    /**
     * Requests a slider of the verify-code check type and fails the test unless the request
     * succeeds.
     */
    private RequestSliderInfoResult requestSlider(String account) {
        return this.<RequestSliderInfoResult>succeed(callback -> login.requestSlider(new RequestSliderInfo()
            .setAccount(account).setCheckType(SliderCheckType.SLIDER_CHECK_TYPE_VERIFY_CODE), callback));
    }

    /**
     * Asks for a slider and puts the piece where the picture shows its place; gives the pass token.
     */
    private String solveSlider(String account) {
        RequestSliderInfoResult slider = requestSlider(account);
        return this.<CheckSliderResult>succeed(callback -> login.checkSlider(
            new CheckSliderInfo().setAccount(account).setToken(slider.getToken())
                .setPointX(ShadowIHwmLogin.getSliderPointX(slider.getToken())), callback)).getToken();
    }

    /**
     * Hands a fresh Answer to the request, waits for it, and fails with the SDK error in the
     * message unless it succeeded; otherwise returns the success result.
     */
    private <T> T succeed(Consumer<SdkCallback<T>> request) {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        assertTrue("failed: " + answer.await().getError(), answer.isSuccess());
        return answer.getResult();
    }

    /**
     * Keeps the answer of a request whose failure carries data.
     */
    private static final class ErrorDataAnswer<T, E> implements SdkCallbackWithErrorData<T, E> {
        /**
         * The fields are volatile so writes from the callback are seen by the idleUntil check.
         * isDone is written last, so once await sees it, the other fields are visible too.
         */
        private volatile boolean isDone;

        private volatile boolean isSuccess;

        private volatile SDKERR error;

        private volatile E errorData;

        /**
         * The success data is dropped; only the flags are kept.
         */
        @Override
        public void onSuccess(T successData) {
            isSuccess = true;
            isDone = true;
        }

        /**
         * isSuccess stays false, so a failure reads as unsuccessful, with its error and data kept.
         */
        @Override
        public void onFailed(SDKERR sdkerr, E data) {
            error = sdkerr;
            errorData = data;
            isDone = true;
        }

        /**
         * Waits until either callback has run, then returns this so the fields can be read in the
         * same expression.
         */
        ErrorDataAnswer<T, E> await() {
            LoggedIn.idleUntil(() -> isDone, "the SDK's answer");
            return this;
        }
    }
}
