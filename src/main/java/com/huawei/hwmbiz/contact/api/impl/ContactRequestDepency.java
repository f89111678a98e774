/*
 * Holds the server host, port, auth token and user uuid that contact requests need.
 * waitContactRequestDepency reads these four values from LoginInfoCache strictly one after
 * another, first the uri, then port, token and uuid. Only when all four have arrived does it emit
 * a ready holder. Callers such as MobilePhoneImpl chain their HTTP calls onto this Observable so
 * that no request is built before login data exists.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

public class ContactRequestDepency {
    private static final String TAG = ContactRequestDepency.class.getSimpleName();

    /**
     * Set only by the constructor; with no setters, a holder's values never change after creation.
     */
    private String host;
    private int port;
    private String token;
    private String uuid;

    public ContactRequestDepency (String host, int port, String token, String uuid) {
        this.host = host;
        this.port = port;
        this.token = token;
        this.uuid = uuid;
    }

    public String getHost() { return host; }
    public int getPort() { return  port; }
    public String getToken() { return token; }
    public String getUuid() { return uuid; }

    /**
     * 等待请求依赖数据
     * @param application
     * @return
     */
    public static Observable<ContactRequestDepency> waitContactRequestDepency(Application application) {
        // Observable.create defers the work, so LoginInfoCache is queried on each subscription and
        // not when this method is called.
        return Observable.create(emitter -> {
            // Single-element arrays let the lambdas below store values, since lambdas can only
            // capture effectively final locals; the final map reads all four back.
            final String[] serverUri = new String[1];
            final int[] serverPort = new int[1];
            final String[] token = new String[1];
            final String[] uuid = new String[1];
            // Each flatMap asks for the next value only after the previous one emits; an error at
            // any step skips the rest and reaches the emitter's onError.
            Observable<ContactRequestDepency> blockObservable = LoginInfoCache.getInstance(application).getServerUriBlock()
                    .flatMap(s -> {
                        HCLog.i(TAG, "[waitContactRequestDepency] serverUri:" + s);
                        serverUri[0] = s;
                        return LoginInfoCache.getInstance(application).getServerPortBlock();
                    })
                    .flatMap(d -> {
                        HCLog.i(TAG, "[waitContactRequestDepency] serverPort:" + d);
                        serverPort[0] = d;
                        return LoginInfoCache.getInstance(application).getTokenBlock();
                    })
                    .flatMap(s -> {
                        // Token and uuid are logged through StringUtil.formatString, while the uri
                        // and port are logged as they are.
                        HCLog.i(TAG, "[waitContactRequestDepency] token:" + StringUtil.formatString(s));
                        token[0] = s;
                        return LoginInfoCache.getInstance(application).getUserUuidBlock();
                    })
                    .map(s -> {
                        HCLog.i(TAG, "[waitContactRequestDepency] uuid:" + StringUtil.formatString(s));
                        uuid[0] = s;
                        return new ContactRequestDepency(serverUri[0], serverPort[0], token[0], uuid[0]);
                    });
            // onNext, onError and onComplete are forwarded.
            blockObservable.subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
        });
    }

}
