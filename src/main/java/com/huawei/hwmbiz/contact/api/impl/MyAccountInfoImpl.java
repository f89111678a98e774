/*
 * Looks up the signed-in member's corporation name over HTTPS and hands it back through an RxJava
 * Observable. getMyCorpName runs the token aspect first. Once subscribed, it waits for
 * ContactRequestDepency to supply host, port and token, sends a GET with the token in the
 * X-Auth-Token header, and emits the "name" field of the response's "corp" object. Instances come
 * from ApiFactory through getInstance.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.api.MyAccountInfoApi;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Locale;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;

public class MyAccountInfoImpl implements MyAccountInfoApi {

    private static final String TAG = MyAccountInfoImpl.class.getSimpleName();
    private Application mApplication;

    public MyAccountInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Delegates to ApiFactory, keyed by this class and the application, and is synchronized on the
     * class so concurrent calls enter the factory one at a time.
     */
    public synchronized static MyAccountInfoApi getInstance(Application application) {
        return (MyAccountInfoApi) ApiFactory.getInstance().getApiInstance(MyAccountInfoImpl.class, application, true);
    }

    @Override
    @CheckToken
    public Observable<String> getMyCorpName() {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        // The aspect call above runs as soon as the method is invoked, but nothing inside create
        // runs until a subscriber arrives.
        return Observable.create(emitter -> {
            HCLog.i(TAG, "[getMyCorpName] ");
            ContactRequestDepency.waitContactRequestDepency(mApplication).subscribe(
                    obj -> {
                        String destoryUrl = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member", obj.getHost(), obj.getPort());
                        RxHttp.get(destoryUrl)
                                .addHeader("X-Auth-Token", obj.getToken())
                                .asString()
                                .subscribe(
                                        result -> {
                                            JSONObject jsonObject = new JSONObject(result);
                                            HCLog.i(TAG, "[getMyCorpName] succeed ");
                                            // A missing "corp" object or "name" string throws
                                            // JSONException here; RxJava routes an exception
                                            // thrown in this consumer to the error callback below,
                                            // which forwards it to the emitter.
                                            JSONObject corpJson = jsonObject.getJSONObject("corp");
                                            String name = corpJson.getString("name");
                                            emitter.onNext(name);
                                        },
                                        error -> {
                                            HCLog.e(TAG, "[getMyCorpName] failed: " + error.toString());
                                            emitter.onError(error);
                                        }
                                );
                    },
                    error -> {
                        HCLog.e(TAG, error.toString());
                        emitter.onError(error);
                    }
            );
        });
    }

}
