/*
 * Requests an SSO authorization URL from the server for a company domain or a username.
 * ssoLoginRequest reads the server address from the cached login setting, builds an HTTPS GET URL
 * with buildUrl, sends it with RxHttp and emits the "authorizeUrl" field of the JSON reply.
 * Failures are mapped to business or server exceptions before they reach the subscriber.
 */
package com.huawei.hwmbiz.login.impl;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.SSOLoginApi;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.SSOLoginType;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class SSOLoginImpl implements SSOLoginApi {

    private static final String TAG = SSOLoginImpl.class.getSimpleName();
    /**
     * Ends with "?", so buildUrl appends the query parameters right after it.
     */
    private static final String SSO_LOGIN_PATH = "/v1/usg/acs/authorizeinfo?";

    private Application mApplication;

    public SSOLoginImpl(Application application) {
        mApplication = application;
    }

    public static synchronized SSOLoginApi getInstance(Application application) {
        return (SSOLoginApi) ApiFactory.getInstance().getApiInstance(SSOLoginImpl.class, application, true);
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<String> ssoLoginRequest(String clientInput, SSOLoginType loginType) {
        return Observable.create(emitter -> {
            // Null or empty input fails with an argument error before any cache read or request.
            if (TextUtils.isEmpty(clientInput)) {
                emitter.onError(new BizException(Error.Common_Api_ArgsError));
                return;
            }
            LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock().subscribe(loginSetting -> {
                String url = buildUrl(loginSetting.getServerAddress(), clientInput, loginType);
                RxHttp.get(url).asString().subscribe(result -> {
                    // 解析服务器返回的授权地址
                    HCLog.i(TAG, "sso login return");
                    // A reply that is not JSON or lacks "authorizeUrl" throws inside this handler.
                    // RxJava routes that throw to the error handler below, where it becomes the
                    // unknown server error.
                    JSONObject jsonObject = new JSONObject(result);
                    String authorizeUrl = jsonObject.getString("authorizeUrl");
                    emitter.onNext(authorizeUrl);
                }, e -> {
                    HCLog.e(TAG, "sso login error :" + e.toString());
                    if (e instanceof HttpStatusCodeException) {
                        //捕获发送请求失败的异常，并对其进行相关处理
                        HttpStatusCodeException exception = (HttpStatusCodeException)e;
                        // This one server error code becomes a specific unsupported-URL business
                        // error. Other HTTP status failures keep the status code and the
                        // X-Request-Id response header.
                        if (exception.getErrorCode().equals("USG.206010023")) {
                            emitter.onError(new BizException(Error.Login_SSOLogin_RequestUrlNoSupport));
                        }
                        else {
                            emitter.onError(new ServerException(exception.getStatusCode(),
                                    exception.getResponseHeaders().get("X-Request-Id")));
                        }
                        return;
                    }
                    // Anything else, such as network failures or parse errors from the reply, maps
                    // to the generic unknown server error.
                    emitter.onError(new BizException(Error.Common_Api_ServerUnknowError));
                });
            }, e -> {
                HCLog.e(TAG, e.toString());
                // Failures reading the cached login setting are passed on unchanged.
                emitter.onError(e);
            });
        });
    }

    private String buildUrl(String serverAddress, String clientInput, SSOLoginType loginType) {
        StringBuilder stringBuilder = new StringBuilder();
        // 用户输入作为查询参数，需编码
        String encodedInput = Uri.encode(clientInput);
        // The encoded input fills domain for the company-domain type and username for every other
        // type, leaving the other field empty. For example, input "a&b" is sent as "a%26b", so it
        // cannot add a parameter.
        if (loginType == SSOLoginType.ssoLoginTypeCompanyDomain) {
            stringBuilder.append("https://").append(serverAddress)
                    .append(SSO_LOGIN_PATH)
                    .append("domain=").append(encodedInput)
                    .append("&username=&clientType=1");
        }
        else {
            stringBuilder.append("https://").append(serverAddress)
                    .append(SSO_LOGIN_PATH)
                    .append("domain=&username=").append(encodedInput)
                    .append("&clientType=1");
        }
        return stringBuilder.toString();
    }
}
