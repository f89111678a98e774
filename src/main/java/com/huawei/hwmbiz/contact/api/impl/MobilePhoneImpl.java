/*
 * Sends a phone verification code and binds a phone number for the current user over HTTPS. Both
 * methods run the same sequence on subscription: validate the number, wait for MyInfoCache data,
 * wait for ContactRequestDepency, then send a JSON request with the X-Auth-Token header. HTTP
 * status errors become ServerException carrying the status code and the x-request-id header.
 * bindPhone also maps a 400 to a verification-code error and refreshes the user's info after
 * success.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.api.MobilePhoneApi;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class MobilePhoneImpl implements MobilePhoneApi {
    private static final String TAG = MobilePhoneImpl.class.getSimpleName();
    /**
     * Passed to MyInfoCache and ContactRequestDepency on every request.
     */
    private Application mApplication;

    public MobilePhoneImpl(Application application) {
        mApplication = application;
    }

    public synchronized static MobilePhoneApi getInstance(Application application) {
        return (MobilePhoneApi) ApiFactory.getInstance().getApiInstance(MobilePhoneImpl.class, application,
                true);
    }

    /**
     * 发送验证码
     *
     * @param phoneNum
     * @return
     */
    @Override
    @CheckToken
    public Observable<String> sendVerifyCode(String phoneNum) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        // Validation runs when the Observable is subscribed, so bad input arrives as onError
        // rather than as a thrown exception from this call.
        return Observable.create(emitter -> {
            // Null or empty input is rejected here first, so checkPhoneNumFormat never receives
            // null and never calls length() on it.
            if (TextUtils.isEmpty(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_Empty));
                return;
            }
            if (!checkPhoneNumFormat(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_FormatError));
                return;
            }

            final String[] realName = new String[1];
            // The request waits until the user's info is available; a failure there, or in getting
            // the dependency, ends in the error handler below and no request is sent.
            MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock()
                    .flatMap(myInfo -> {
                        realName[0] = myInfo.getName();
                        return ContactRequestDepency.waitContactRequestDepency(mApplication);
                    }).subscribe(dependency -> {
                        HCLog.i(TAG, "[sendVerifyCode] start.");
                        RxHttp.postJson(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member/verification-code", dependency.getHost(), dependency.getPort()))
                                .addHeader("X-Auth-Token", dependency.getToken())
                                .setJsonParams(new JSONObject().put("contact", "+86" + phoneNum).toString())
                                .asString()
                                .subscribe(res -> {
                                    HCLog.i(TAG, "[sendVerifyCode] get response.");
                                    // The raw response body is passed on as a string, unparsed.
                                    emitter.onNext(res);
                                }, throwable -> {
                                    HCLog.e(TAG, "[sendVerifyCode] failed: " + throwable.toString());
                                    // Only HttpStatusCodeException is converted; timeouts and
                                    // other throwables reach the caller unchanged.
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                                        emitter.onError(new ServerException(e.getStatusCode(), e.getResponseHeaders().get("x-request-id")));
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        // Errors from both MyInfoCache and waitContactRequestDepency arrive here
                        // and are logged with the same message.
                        HCLog.e(TAG, "[sendVerifyCode] get my info failed:" + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * 绑定手机号码
     *
     * @param phoneNum
     * @param verifyCode
     * @return
     */
    @Override
    @CheckToken
    public Observable<String> bindPhone(String phoneNum, String verifyCode) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        return Observable.create(emitter -> {
            if (TextUtils.isEmpty(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_Empty));
                return;
            }
            if (!checkPhoneNumFormat(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_FormatError));
                return;
            }

            final String[] realName = new String[1];
            MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock()
                    .flatMap(myInfo -> {
                        realName[0] = myInfo.getName();
                        return ContactRequestDepency.waitContactRequestDepency(mApplication);
                    }).subscribe(dependency -> {
                        HCLog.i(TAG, "[bindPhone] start.");
                        // The PUT body carries the prefixed contact, the code as entered and a
                        // fixed country value.
                        RxHttp.putJson(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member/contact", dependency.getHost(), dependency.getPort()))
                                .addHeader("X-Auth-Token", dependency.getToken())
                                .setJsonParams(new JSONObject()
                                        .put("contact", "+86" + phoneNum)
                                        .put("verificationCode", verifyCode)
                                        .put("country", "chinaPR")
                                        .toString())
                                .asString()
                                .subscribe(res -> {
                                    HCLog.i(TAG, "[bindPhone] get response.");
                                    // The refresh runs in its own subscription; its result is only
                                    // logged, and it neither delays nor fails the emission that
                                    // follows.
                                    MyInfoCache.getInstance(mApplication).loadMyInfoFromUSG().subscribe(myInfo -> {
                                        HCLog.e(TAG, "[bindPhone] load myinfo from usg success.");
                                    }, throwable -> {
                                        HCLog.e(TAG, "[bindPhone] load myinfo from usg failed:" + throwable.toString());
                                    });
                                    emitter.onNext(res);
                                }, throwable -> {
                                    HCLog.e(TAG, "[bindPhone] failed: " + throwable.toString());
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                                        // The status code is compared as the string "400". That
                                        // status is reported as a wrong verification code, and
                                        // every other status becomes a ServerException.
                                        if (e.getStatusCode().equals("400")) {
                                            emitter.onError(new BizException(Error.Contact_PHONE_NUM_VerifyCodeError));
                                        } else {
                                            emitter.onError(new ServerException(e.getStatusCode(), e.getResponseHeaders().get("x-request-id")));
                                        }
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[bindPhone] get my info failed:" + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * The length check rejects anything other than 11 characters before any regex work. For
     * 13912345678, "39" matches [358][\d], then eight digits follow, so it passes; for
     * 12012345678, a second digit of 2 fits no group, so it fails.
     */
    private boolean checkPhoneNumFormat(String phoneNum) {
        // The allowed second and third digits are 3x, 5x, 8x, 44 to 49, 62, 65 to 67, 70 to 78,
        // 91, 98 and 99.
        String regex = "^[1](([358][\\d])|([4][456789])|([6][2567])|([7][0-8])|([9][189]))[\\d]{8}$";
        if(phoneNum.length() != 11){
            return false;
        }
        else{
            // The pattern is compiled again on every call.
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phoneNum);
            boolean isMatch = m.matches();
            return isMatch;
        }
    }
}
