package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.PasswordType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SliderCheckType;
import com.huawei.hwmsdk.enums.VerifyType;
import com.huawei.hwmsdk.model.param.CheckVerifyCodeParam;
import com.huawei.hwmsdk.model.param.PreVerifyParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.ReqVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ResetPasswordParam;
import com.huawei.hwmsdk.model.param.UserRegParam;
import com.huawei.hwmsdk.model.result.CheckSliderInfo;
import com.huawei.hwmsdk.model.result.CheckSliderResult;
import com.huawei.hwmsdk.model.result.CheckVerifyCodeResult;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.PreVerifyResult;
import com.huawei.hwmsdk.model.result.RegisterAuthInfo;
import com.huawei.hwmsdk.model.result.RegisterVerifyInfo;
import com.huawei.hwmsdk.model.result.ReqVerifyCodeResultInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfoResult;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;
import com.huawei.testsupport.MeetingServer;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration, verify codes, the slider check and the password reset, through
 * NativeSDK.getLoginApi().
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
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
        String account = "bob." + System.nanoTime() + "@example.com";
        String sliderPass = solveSlider(account);
        ErrorDataAnswer<Integer, Integer> codeSent = new ErrorDataAnswer<>();
        login.registerRequestVerifyCode(new RegisterVerifyInfo().setAccount(account)
            .setVerifyType(VerifyType.REGISTER_OR_LOGIN).setSliderToken(sliderPass), codeSent);
        assertTrue(codeSent.await().isSuccess);
        this.<PreVerifyResult>succeed(callback -> login.userRegisterPreVerify(new PreVerifyParam().setAccount(account)
            .setVerifyCode(ShadowIHwmLogin.getSentVerifyCode(account)), callback));

        String registerToken = this.<String>succeed(callback -> login.userRegister(new UserRegParam()
            .setAccount(account).setPassword("Bob-Pa55").setName("Bob"), callback));
        String corpId = this.<String>succeed(callback -> login.registerCorp(new RegisterCorpParam()
            .setAuthToken(registerToken).setCorpName("Bob Ltd"), callback));

        assertEquals(ShadowIHwmLogin.getCorpId(account), corpId);
        Answer<LoginPrivateResultInfo> loggedIn = new Answer<>();
        HWMBizSdk.getLoginApiV2().login(new RegisterAuthInfo().setToken(registerToken), loggedIn);
        assertTrue(loggedIn.await().isSuccess());
        assertTrue(LoggedIn.loginWithPassword(account, "Bob-Pa55").isSuccess());
    }

    @Test
    public void passwordResetWithVerifyCodeReplacesThePassword() {
        String account = "carol." + System.nanoTime() + "@example.com";
        ShadowIHwmLogin.addAccount(account, "Old-Pa55");
        ErrorDataAnswer<ReqVerifyCodeResultInfo, ReqVerifyCodeResultInfo> codeSent = new ErrorDataAnswer<>();
        login.sendReqVerifyCode(new ReqVerifyCodeParam().setAccount(account).setToken(solveSlider(account)), codeSent);
        assertTrue(codeSent.await().isSuccess);
        CheckVerifyCodeResult checked = this.<CheckVerifyCodeResult>succeed(callback -> login.checkVerifyCode(
            new CheckVerifyCodeParam().setAccount(account).setVerifyCode(ShadowIHwmLogin.getSentVerifyCode(account)),
            callback));

        this.<Void>succeed(callback -> login.resetPassword(new ResetPasswordParam().setUserName(account).setNewPassword("New-Pa55")
            .setPassWordType(PasswordType.PASSWORD_TYPE_LOGIN).setAuthToken(checked.getToken()), callback));

        assertEquals(SDKERR.USG_ERR_PASSWORD, LoggedIn.loginWithPassword(account, "Old-Pa55").getError());
        assertTrue(LoggedIn.loginWithPassword(account, "New-Pa55").isSuccess());
    }

    @Test
    public void misplacedSliderWrongCodeAndUnknownAccountReachOnFailed() {
        String account = "dave." + System.nanoTime() + "@example.com";
        ShadowIHwmLogin.addAccount(account, "Dave-Pa55");
        RequestSliderInfoResult slider = requestSlider(account);
        Answer<CheckSliderResult> misplaced = new Answer<>();
        login.checkSlider(new CheckSliderInfo().setAccount(account).setToken(slider.getToken())
            .setPointX(ShadowIHwmLogin.getSliderPointX(slider.getToken()) + 20), misplaced);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, misplaced.await().getError());

        Answer<CheckVerifyCodeResult> wrongCode = new Answer<>();
        login.checkVerifyCode(new CheckVerifyCodeParam().setAccount(account).setVerifyCode("000000x"), wrongCode);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, wrongCode.await().getError());

        ErrorDataAnswer<ReqVerifyCodeResultInfo, ReqVerifyCodeResultInfo> unknown = new ErrorDataAnswer<>();
        login.sendReqVerifyCode(new ReqVerifyCodeParam().setAccount("nobody@example.com").setToken("none"), unknown);
        assertFalse(unknown.await().isSuccess);
        assertEquals(SDKERR.USG_USER_NOT_EXIST, unknown.error);
        assertNotNull(unknown.errorData);
    }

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
        private volatile boolean isDone;

        private volatile boolean isSuccess;

        private volatile SDKERR error;

        private volatile E errorData;

        @Override
        public void onSuccess(T successData) {
            isSuccess = true;
            isDone = true;
        }

        @Override
        public void onFailed(SDKERR sdkerr, E data) {
            error = sdkerr;
            errorData = data;
            isDone = true;
        }

        ErrorDataAnswer<T, E> await() {
            LoggedIn.idleUntil(() -> isDone, "the SDK's answer");
            return this;
        }
    }
}
