/*
 * Keeps the click-to-dial (CTD) configuration cached and synchronised with the server. forceLoad
 * reads the locally stored copy, downloads the server copy, saves it locally and emits it. If any
 * of those steps fails, it emits the local copy instead. downloadCTDConfig and uploadCTDConfig
 * both wait for ContactRequestDepency to supply host, port and token, then GET or PUT the same
 * ctds endpoint with RxHttp. The call mode is mapped between the JSON string and an int callType:
 * "CallBack" is 1 and anything else is 0 on download, and 0 is "DirectVoIP" and any other value is
 * "CallBack" on upload.
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.api.impl.CtdConfigImpl;
import com.huawei.hwmbiz.setting.cache.model.CtdConfigModel;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Locale;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * ctd配置信息
 */
public class CtdConfigCache extends AbsCache<CtdConfigModel> {

    private static final String TAG = CtdConfigCache.class.getSimpleName();

    /**
     * Context used to look up CtdConfigImpl and ContactRequestDepency; it is set once in the
     * constructor.
     */
    Application mApplication;

    /**
     * 获取CTDConfig的实例
     *
     * @param application 应用的上下文
     * @return CTDConfig的实例
     */
    public static synchronized CtdConfigCache getInstance(Application application) {
        // Obtains the instance from ApiFactory by class, passing the application the constructor
        // needs.
        return ApiFactory.getInstance().getCacheInstane(CtdConfigCache.class, application);
    }

    /**
     * CTDConfig的构造函数
     *
     * @param application 应用上下文
     */
    public CtdConfigCache(Application application) {
        super("loadCtdConfigM");
        this.mApplication = application;
    }

    @Override
    protected Observable<CtdConfigModel> forceLoad() {
        // The two-slot array carries values between lambdas: slot 0 holds the local copy and slot
        // 1 holds the downloaded copy.
        return Observable.create(emitter -> {
            // 本地缓存Data
            final CtdConfigModel[] localCtdConfigModel = new CtdConfigModel[2];

            // The local query runs first, and its result is mapped to true only to chain the
            // download after it.
            CtdConfigImpl.getInstance(mApplication).queryCtdConfig()
                    .map(ctdConfigDbModel -> {
                        localCtdConfigModel[0] = ctdConfigDbModel;
                        return true;
                    })
                    .flatMap(aBoolean -> downloadCTDConfig())
                    .flatMap(ctdConfigModel -> {
                        // The downloaded model is kept before saving so that, once the save
                        // succeeds, this downloaded value is what gets emitted.
                        localCtdConfigModel[1] = ctdConfigModel;
                        return CtdConfigImpl.getInstance(mApplication).saveCTDConfig(ctdConfigModel);
                    })
                    .subscribe(aBoolean -> emitter.onNext(localCtdConfigModel[1]),
                            throwable -> emitter.onNext(localCtdConfigModel[0]));
        });
    }

    @Override
    protected void beforeSetNewCacheData(CtdConfigModel newData) {
        // 空实现
    }

    /**
     * 下载最新的CTDConfig
     *
     * @return 下载的CTDConfig
     */
    @CheckToken
    public Observable<CtdConfigModel> downloadCTDConfig() {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        // Emits at most one CtdConfigModel, and reports every failure through onError as either a
        // ServerException or a BizException.
        return Observable.create(observableEmitter -> {
            HCLog.i(TAG, "[downloadCTDConfig] ");
            // If the dependency (host, port, token) cannot be obtained, the error is logged and
            // replaced by an unknown-error BizException.
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepency -> {
                        // Locale.ENGLISH keeps the %d port formatted with ASCII digits whatever
                        // the device locale is.
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/ctds", contactRequestDepency.getHost(), contactRequestDepency.getPort());
                        RxHttp.get(url)
                                .addHeader("X-Auth-Token", contactRequestDepency.getToken())
                                .asString()
                                .subscribe(data -> {
                                            HCLog.i(TAG, "[downloadCTDConfig] succeed.");
                                            // Bad JSON or a missing field throws here, and RxJava
                                            // routes that to the error consumer below, which
                                            // reports it as an unknown error.
                                            JSONObject jsonObject = new JSONObject(data);
                                            String callMode = jsonObject.getString("callMode");
                                            int callType = 0;
                                            // Only the exact string "CallBack" yields callType 1.
                                            // For example, "DirectVoIP" or any other value leaves
                                            // callType at 0.
                                            if (callMode.equals("CallBack")) {
                                                callType = 1;
                                            }
                                            String callbackNumber = jsonObject.getString("callBackNumber");
                                            String country = jsonObject.getString("country");
                                            CtdConfigModel ctdconfig = new CtdConfigModel(callType, callbackNumber, country);
                                            observableEmitter.onNext(ctdconfig);
                                        },
                                        throwable -> {
                                            HCLog.e(TAG, "[downloadCTDConfig] failed: " + throwable.toString());
                                            // An HTTP status failure keeps the server's status
                                            // code and its x-request-id header, while any other
                                            // failure becomes a generic unknown error.
                                            if (throwable instanceof HttpStatusCodeException) {
                                                HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                                observableEmitter.onError(new ServerException(exception.getStatusCode(),
                                                        exception.getResponseHeaders().get("x-request-id")));
                                            } else {
                                                observableEmitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Setting_BASIC_UnknownError));
                                            }
                                        });
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                        observableEmitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Setting_BASIC_UnknownError));
                    });
        });
    }

    /**
     * 发送最新的CTDConfig
     *
     * @param ctdModel 要上传的ctdModel数据
     * @return 是否发送成功
     */
    @CheckToken
    public Observable<Boolean> uploadCTDConfig(CtdConfigModel ctdModel) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        return Observable.create(observableEmitter -> {
            HCLog.i(TAG, "[uploadCTDConfig] ");
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepency -> {
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/ctds", contactRequestDepency.getHost(), contactRequestDepency.getPort());
                        // Sends the model as JSON with the same three fields the download reads.
                        // For example, callType 1 is sent as callMode "CallBack".
                        RxHttp.putJson(url)
                                .addHeader("X-Auth-Token", contactRequestDepency.getToken())
                                .setJsonParams(new JSONObject()
                                        .put("country", ctdModel.getCountry())
                                        .put("callMode", ctdModel.getCallType() == 0 ? "DirectVoIP" : "CallBack")
                                        .put("callBackNumber", ctdModel.getCallbackNumber()).toString())
                                .asString()
                                .subscribe(data -> {
                                            HCLog.i(TAG, "[uploadCTDConfig] succeed.");
                                            // Upload never calls onError: success emits true, and
                                            // any failure, including a failure to get the
                                            // dependency, emits false.
                                            observableEmitter.onNext(true);
                                        },
                                        throwable -> {
                                            HCLog.e(TAG, "[uploadCTDConfig] failed: " + throwable.toString());
                                            observableEmitter.onNext(false);
                                        });
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                        observableEmitter.onNext(false);
                    });
        });
    }

    /**
     * 保存CTDConfig到数据库
     *
     * @param ctdConfigModel ctdConfig的数据
     * @return 是否保存成功，true为成功
     */
    public Observable<Boolean> saveCTDConfig(CtdConfigModel ctdConfigModel) {
        // Uses the same CtdConfigImpl save that forceLoad calls after a download.
        return CtdConfigImpl.getInstance(mApplication).saveCTDConfig(ctdConfigModel);
    }
}
