/*
 * Retries HTTP requests rejected with status 401 once a usable token is available. Before any
 * CheckToken method runs, authPoint installs an OkHttp interceptor on RxHttp. On a 401 the
 * interceptor takes the class lock, starts checkToken and blocks on a one-count latch.
 * sendNewRequest reads the stored token on a worker thread. If it differs from the request's
 * header token, it retries with it at once. Otherwise it asks the native SDK to refresh and waits
 * for a TokenState event on EventBus before retrying. Every path counts the latch down, and the
 * interceptor returns the retry's response when the refreshed flag is set, otherwise the original
 * 401.
 */
package com.huawei.hwmbiz.aspect;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.RxHttp;

/**
 * app 请求时，拦截401请求，并通知sdk刷新token
 *
 */
@Aspect
public class TokenAspect {

    private static final String TAG = TokenAspect.class.getSimpleName();

    /**
     * The one instance of this singleton aspect, which the woven @CheckToken methods reach
     * through aspectOf.
     */
    private static final TokenAspect INSTANCE = new TokenAspect();

    /**
     * The class-level lock lets only one 401 recovery run at a time across all requests. Other 401
     * responses wait at the lock before starting their own.
     */
    private Interceptor tokenInterceptor = chain -> {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        // Only a status of exactly 401 starts recovery. Every other response is returned
        // untouched.
        if ("401".equals(String.valueOf(originalResponse.code()))) {
            synchronized (TokenAspect.class) {
                HCLog.e(TAG, "token auth failed. request url: " + request.url().encodedPath());
                // The latch and the one-element arrays are shared with the asynchronous callbacks,
                // which fill newResponse and the flag before counting down. Awaiting the latch
                // turns that flow back into the synchronous Response an interceptor has to return.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                Response[] newResponse = new Response[1];
                boolean[] refreshed = checkToken(request, countDownLatch, newResponse);
                try {
                    // If the wait is interrupted, it ends early and whatever the flag holds at
                    // that moment decides which response is returned.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    HCLog.e(TAG, "countDownLatch await failed:" + e.toString());
                }
                // token刷新成功，重新发送请求
                if (refreshed[0]) {
                    HCLog.i(TAG, "request retry success. request url:" + request.url().encodedPath());
                    // The 401 response is closed only when a retry replaces it. On failure it is
                    // returned to the caller as it is.
                    originalResponse.close();
                    return newResponse[0];
                }

                // token刷新失败
                HCLog.i(TAG, "request retry failed. request url:" + request.url().encodedPath());
                return originalResponse;
            }
        } else {
            return originalResponse;
        }
    };

    /**
     * 获取切面实例
     *
     * @return the aspect instance
     */
    public static TokenAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Selects methods carrying CheckToken. The body is empty because only the annotation
     * expression matters.
     */
    @Pointcut("@annotation(com.huawei.hwmbiz.aspect.CheckToken)")
    public void checkTokenBehavior() {

    }

    @Before("checkTokenBehavior()")
    public void authPoint(JoinPoint joinPoint) {
        // Runs before each marked method and hands RxHttp the same interceptor instance every
        // time.
        RxHttp.updateInterceptor(tokenInterceptor);
    }

    /**
     * A current activity is needed only to reach the Application for LoginInfoCache. With none,
     * the latch is released at once, and the false flag makes the interceptor return the 401.
     */
    private boolean[] checkToken(Request request, CountDownLatch countDownLatch, Response[] newResponse) {
        String[] storedToken = new String[1];
        // token是否刷新成功
        boolean[] refreshed = new boolean[1];
        if (HCActivityManager.getInstance().getCurActivity() != null) {
            Application application = HCActivityManager.getInstance().getCurActivity().getApplication();
            sendNewRequest(request, countDownLatch, newResponse, storedToken, refreshed, application);
        } else {
            countDownLatch.countDown();
        }
        return refreshed;
    }

    private Disposable sendNewRequest(Request request, CountDownLatch countDownLatch, Response[] newResponse,
                                      String[] storedToken, boolean[] refreshed, Application application) {
        // The work runs on the foundation's sub-thread scheduler, not on the interceptor's thread,
        // which is blocked on the latch. The emitted token is kept in storedToken for the later
        // event check.
        return LoginInfoCache.getInstance(application).getTokenBlock()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(token -> {
                storedToken[0] = token;
                boolean[] isXAuthToken = new boolean[1];
                Request[] newRequest = new Request[1];

                // 获取请求头中的token
                if (request.header("X-Auth-Token") == null && request.header("X-Access-Token") == null) {
                    // 当前请求不需要token时不进行处理
                    countDownLatch.countDown();
                    return;
                }
                String requestToken = getOldRequestToken(request, isXAuthToken);
                // 拿存储的token跟当前token对比，判断是否需要刷新，两个不一样说明被刷新过
                if (!token.equals(requestToken)) {
                    HCLog.w(TAG, "request retry. request url: " + request.url().encodedPath());
                    // 需要重新请求
                    getNewRequest(request, token, isXAuthToken, newRequest);
                    // If execute throws inside this consumer, RxJava routes the error to the error
                    // consumer below, which counts down with the flag still false.
                    newResponse[0] = RxHttp.getOkHttpClient().newCall(newRequest[0]).execute();
                    refreshed[0] = true;
                    countDownLatch.countDown();
                } else {
                    HCLog.i(TAG, "token was invalid. refresh token. old"
                            + " token: " + StringUtil.formatString(requestToken));
                    // 通知sdk获取新token
                    Object objects = new Object() {
                        @Subscribe(threadMode = ThreadMode.MAIN)
                        public void subscriberTokenState(TokenState tokenState) throws IOException {

                            String refreshedToken = null;
                            if (tokenState != null) {
                                refreshedToken = tokenState.getToken();
                            }
                            EventBus.getDefault().unregister(this);
                            // 拿到新token后，重新发送请求
                            if (!TextUtils.isEmpty(refreshedToken) && !refreshedToken.equals(storedToken[0])) {
                                // The blocking execute is moved off the main thread, where the
                                // event is delivered.
                                Observable.just(refreshedToken)
                                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                    .subscribe(newToken -> {
                                        HCLog.i(TAG, "request with refreshedToken, url: "
                                                + request.url().encodedPath());
                                        // 需要重新请求
                                        getNewRequest(request, newToken, isXAuthToken, newRequest);
                                        newResponse[0] = RxHttp.getOkHttpClient().newCall(newRequest[0]).execute();
                                        refreshed[0] = true;
                                        countDownLatch.countDown();
                                    }, throwable -> {
                                        HCLog.e(TAG, throwable.toString());
                                        countDownLatch.countDown();
                                    });
                            } else {
                                countDownLatch.countDown();
                            }                              
                        }
                    };                      
                    // 注册EventBus
                    EventBus.getDefault().register(objects);
                    SDKERR result = NativeSDK.getLoginApi().refreshAccessToken();
                    // 20s防抖，20s内多次调用，只有第一次会生效，返回码非SDKERR_SUCCESS时不再等待新token
                    if (result != SDKERR.SDKERR_SUCCESS) {
                        HCLog.i(TAG, "only allow to refresh once in 20s");
                        countDownLatch.countDown();
                    }
                }
            }, throwable -> {
                HCLog.e(TAG, throwable.toString());
                countDownLatch.countDown();
            });
    }

    /**
     * X-Auth-Token wins when both headers are present. The flag records which header was read, so
     * getNewRequest rewrites that same header.
     */
    private String getOldRequestToken(Request request, boolean[] isXAuthToken) {
        String requestToken;
        // 获取请求头中的token
        if (request.header("X-Auth-Token") == null) {
            requestToken = request.header("X-Access-Token");
        } else {
            isXAuthToken[0] = true;
            requestToken = request.header("X-Auth-Token");
        }
        return requestToken;
    }

    /**
     * The builder's header call replaces any existing value of that header. The URL, body and
     * other headers are carried over from the original request.
     */
    private void getNewRequest(Request request, String token, boolean[] isXAuthToken, Request[] newRequest) {
        if (isXAuthToken[0]) {
            newRequest[0] = request.newBuilder().header("X-Auth-Token", token).build();
        } else {
            newRequest[0] = request.newBuilder().header("X-Access-Token", token).build();
        }
    }
}
