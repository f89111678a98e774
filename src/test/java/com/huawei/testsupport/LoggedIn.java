package com.huawei.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.hwmbiz.BizSdkConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.LoginClientType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.sdkstub.ShadowIHwmLogin;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The "logged in" fixture: starts the SDK as an app does (NativeSDK.init, HWMBizSdk.init) and
 * logs in with account and password through HWMBizSdk.getLoginApiV2(), against the login
 * stand-in (ShadowIHwmLogin), with the given MeetingServer's address set as the server address. When it returns,
 * LoginInfoCache holds host 127.0.0.1, the server's port, the access token and the uuid, which
 * ContactRequestDepency and the other HTTP callers read.
 * <pre>
 * MeetingServer server = MeetingServer.start(dispatcher).trustedByApp();
 * LoggedIn user = LoggedIn.login(server);   // user.token, user.uuid, user.application
 * </pre>
 */
public final class LoggedIn {
    public static final String ACCOUNT = "alice@example.com";

    public static final String PASSWORD = "Alice-Pa55";

    private static final long TIMEOUT_MS = 30000L;

    /**
     * Rounds of 10 ms the main looper must stay empty for settle().
     */
    private static final int QUIET_ROUNDS = 30;

    public final Application application;

    public final String uuid;

    public final String token;

    public final String refreshToken;

    private LoggedIn(Application application, LoginPrivateResultInfo result) {
        this.application = application;
        this.uuid = result.getUuid();
        this.token = result.getUsgToken();
        this.refreshToken = result.getRefreshToken();
    }

    /**
     * Starts the SDK the way an app does in its Application.onCreate.
     *
     * @return the application
     */
    public static Application startSdk() {
        Application application = RuntimeEnvironment.getApplication();
        String dataPath = application.getFilesDir().getAbsolutePath();
        // Robolectric installs no APK; an installed app always has the path of its own.
        if (application.getApplicationInfo().sourceDir == null) {
            application.getApplicationInfo().sourceDir = dataPath + "/base.apk";
        }
        // ExampleApplication's order: the business layer first, so its config reaches the native SDK's start.
        HWMBizSdk.init(application, new BizSdkConfig(), null);
        NativeSDK.init(application, new AppInfoParam().setUserDataFolderPath(dataPath)
            .setLogFolderPath(dataPath + "/log"));
        return application;
    }

    /**
     * Sets the server address the SDK logs in against, as an app does before login.
     *
     * @param server the meeting server stand-in
     */
    public static void useServer(MeetingServer server) {
        NativeSDK.getNetworkApi().setServerAddress(new ServerInfo().setServerAddress(server.getHost())
            .setServerPort(server.getPort()));
    }

    /**
     * Starts the SDK and logs ACCOUNT in against the server, then waits until LoginInfoCache holds
     * the new login data.
     *
     * @param server the meeting server stand-in, already trusted by the app
     * @return the logged-in user
     */
    public static LoggedIn login(MeetingServer server) {
        Application application = startSdk();
        useServer(server);
        ShadowIHwmLogin.addAccount(ACCOUNT, PASSWORD);
        Answer<LoginPrivateResultInfo> answer = loginWithPassword(ACCOUNT, PASSWORD);
        assertTrue("login failed: " + answer.getError(), answer.isSuccess());
        LoginPrivateResultInfo result = answer.getResult();
        LoginInfoCache cache = LoginInfoCache.getInstance(application);
        idleUntil(() -> {
            LoginInfoModel model = cache.getCacheData();
            return model != null && result.getUsgToken().equals(model.getToken())
                && server.getPort() == model.getServerPort() && server.getHost().equals(model.getServerUri());
        }, "login data in LoginInfoCache");
        settle();
        return new LoggedIn(application, result);
    }

    /**
     * Logs in with account and password through the public login API and waits for the answer.
     *
     * @param account  login name
     * @param password password
     * @return the answer
     */
    public static Answer<LoginPrivateResultInfo> loginWithPassword(String account, String password) {
        AccountAuthInfo info = new AccountAuthInfo();
        info.setUserName(account);
        info.setPassword(password);
        info.setClientType(LoginClientType.LOGIN_CLIENT_MOBILE);
        // The login page hands the account typed in as the display account of the login record.
        LoginInfoCache.getInstance(HWMBizSdk.getApplication()).setDisplayName(account);
        Answer<LoginPrivateResultInfo> answer = new Answer<>();
        HWMBizSdk.getLoginApiV2().login(info, answer);
        return answer.await();
    }

    /**
     * Runs the main looper until the condition holds; fails after 30 s.
     *
     * @param condition what to wait for
     * @param what      its name, for the failure message
     */
    public static void idleUntil(BooleanSupplier condition, String what) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until it stayed empty for a while, so that the SDK's work in flight
     * (database commands, login updates) is done. Call it at the end of a test: Robolectric drops
     * the messages left in the main looper when a test ends, and work cut off there never ends.
     */
    public static void settle() {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        int quietRounds = 0;
        while (quietRounds < QUIET_ROUNDS && System.currentTimeMillis() < deadline) {
            quietRounds = shadowOf(Looper.getMainLooper()).isIdle() ? quietRounds + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Waits for the first value of an observable, running the main looper meanwhile.
     *
     * @param observable the observable
     * @param <T>        value type
     * @return its first value
     */
    public static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        idleUntil(() -> observer.valueCount() > 0 || observer.errorCount() > 0, "a value");
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /**
     * An SdkCallback that keeps its answer, for tests to wait on.
     *
     * @param <T> result type
     */
    public static final class Answer<T> implements SdkCallback<T> {
        private volatile T result;

        private volatile SDKERR error;

        private volatile Boolean isSuccess;

        @Override
        public void onSuccess(T successData) {
            result = successData;
            isSuccess = true;
        }

        @Override
        public void onFailed(SDKERR sdkerr) {
            error = sdkerr;
            isSuccess = false;
        }

        /**
         * Runs the main looper until the answer came.
         *
         * @return this answer
         */
        public Answer<T> await() {
            idleUntil(() -> isSuccess != null, "the SDK's answer");
            return this;
        }

        public boolean isSuccess() {
            return Boolean.TRUE.equals(isSuccess);
        }

        /**
         * @return the result of onSuccess
         */
        public T getResult() {
            return result;
        }

        /**
         * @return the error of onFailed
         */
        public SDKERR getError() {
            return error;
        }
    }
}
