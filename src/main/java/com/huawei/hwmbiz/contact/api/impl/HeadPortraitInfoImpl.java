/*
 * Handles profile images for contacts: it uploads the current user's image, downloads images by
 * uuid, and reads images already stored under a per-account folder of the app's external files
 * directory. The work of each Observable-returning method sits inside Observable.create, so it
 * starts only on subscription. A sized download waits for request dependencies (host, port,
 * token), skips anonymous users, and builds the URL and the local path. It then picks a
 * conditional etag in handleEtag and passes everything to httpGetHeadPortraitInfo, which writes
 * the file and records the model through saveHeadProtraitInfoToDB. getAvatarPath chains the local
 * lookup with a download, so callers can receive a local path first.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.api.HeadPortraitInfoApi;
import com.huawei.hwmbiz.contact.cache.MyHeadportraitCache;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.impl.HeadPortraitInfoDBImpl;
import com.huawei.hwmbiz.eventbus.HeadPortraitUpdateState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * The constructor is private, so instances come only from getInstance; the Application is the
 * single piece of instance state and reaches the caches, the database and the external files
 * directory.
 */
public class HeadPortraitInfoImpl implements HeadPortraitInfoApi {
    private static final String TAG = HeadPortraitInfoImpl.class.getSimpleName();

    /**
     * Passed to every cache, database and FileUtil call, so all stored paths hang off this
     * application's external files directory.
     */
    private Application mApplication;
    /**
     * Join-point static parts filled by ajc$preClinit and handed to TokenAspect.authPoint: tjp_0
     * for upload execution, tjp_1 for sized-download execution, tjp_2 for the call made from the
     * single-argument download.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs in the static initializer so the three static parts exist before any method builds
        // a JoinPoint from them.
        ajc$preClinit();
    }

    private HeadPortraitInfoImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * Synchronized, and hands construction to ApiFactory with this class and the application, so
     * callers receive the interface type rather than building the class themselves.
     */
    public static synchronized HeadPortraitInfoApi getInstance(Application application) {
        return (HeadPortraitInfoApi) ApiFactory.getInstance().getApiInstance(HeadPortraitInfoImpl.class, application,
                true);
    }

    @CheckToken
    @Override
    public Observable<Integer> uploadHeadPortrait(final String path) {
        // The token check runs when the method is called, before and independent of any
        // subscription to the returned Observable.
        TokenAspect tokenAspect = TokenAspect.aspectOf();
        JoinPoint point = Factory.makeJP(ajc$tjp_0, (Object) this, (Object) this, (Object) path);
        tokenAspect.authPoint(point);
        HCLog.i(TAG, "[uploadHeadPortrait] start.");
        return Observable.create(observableEmitter -> {
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe((Consumer<ContactRequestDepency>) contactRequestDepency -> {
                        // Host and port are placed into a fixed path; Locale.ENGLISH keeps the
                        // port formatted with ASCII digits whatever the device locale.
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/profile-images",
                                new Object[]{contactRequestDepency.getHost(), Integer.valueOf(contactRequestDepency.getPort())});
                        // Only a path ending in "png" (no dot is required) is sent as image/png;
                        // every other path is sent as image/jpeg and the mismatch is just logged.
                        String contentType = "image/jpeg";
                        if (path.endsWith("png")) {
                            contentType = "image/png";
                        } else {
                            HCLog.e(HeadPortraitInfoImpl.TAG, "uploadHeadPortrait, path not end with png");
                        }
                        HCLog.d(HeadPortraitInfoImpl.TAG, "[uploadHeadPortrait] url " + url);
                        // Streams the file with the token header; progress callbacks are delivered
                        // on the Android main thread.
                        RxHttp.postStream(url)
                                .addHeader("X-Auth-Token", contactRequestDepency.getToken())
                                .addHeader("Content-Type", contentType)
                                .add("file_path", new File(path))
                                .asUpload(progress -> {
                                    // Each progress value becomes an onNext, so subscribers see a
                                    // run of integers followed by onComplete on success.
                                    observableEmitter.onNext(Integer.valueOf(progress.getProgress()));
                                }, AndroidSchedulers.mainThread())
                                .subscribe((Consumer<String>) string -> {
                                    // The stream is completed first; the own-image refresh that
                                    // follows only logs its outcome and cannot reach the caller.
                                    observableEmitter.onComplete();
                                    MyHeadportraitCache.getInstance(mApplication)
                                            .loadMyHeadportraitFromUSG()
                                            .subscribe(headPortraitInfoModel -> {
                                                HCLog.i(HeadPortraitInfoImpl.TAG, "loadMyHeadportraitFromUSG");
                                            }, throwable -> {
                                                HCLog.e(HeadPortraitInfoImpl.TAG, throwable.toString());
                                            });
                                    HCLog.i(HeadPortraitInfoImpl.TAG, "[uploadHeadPortrait] succeed.");
                                }, throwable -> {
                                    HCLog.e(HeadPortraitInfoImpl.TAG, "[uploadHeadPortrait] failed: " + throwable.toString());
                                    // Upload failures are translated: an HTTP status becomes
                                    // ServerException with the code and the x-request-id header, a
                                    // socket timeout and a refused connection become their network
                                    // BizExceptions, and anything else becomes the unknown-server
                                    // error.
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                                        observableEmitter.onError(new ServerException(httpStatusCodeException.getStatusCode(),
                                                httpStatusCodeException.getResponseHeaders().get("x-request-id")));
                                    } else if (throwable instanceof SocketTimeoutException) {
                                        HCLog.e(HeadPortraitInfoImpl.TAG, "[uploadHeadPortrait] timeout");
                                        observableEmitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Common_Network_Timeout));
                                    } else if (throwable instanceof ConnectException) {
                                        HCLog.e(HeadPortraitInfoImpl.TAG, "[uploadHeadPortrait] network error");
                                        observableEmitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Common_Network_Disconnected));
                                    } else {
                                        observableEmitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Common_Api_ServerUnknowError));
                                    }
                                });
                    }, throwable -> {
                        HCLog.e(HeadPortraitInfoImpl.TAG, "[uploadHeadPortrait]: " + throwable.toString());
                        // Failures while waiting for request dependencies reach the caller
                        // unchanged, not translated like upload failures.
                        observableEmitter.onError(throwable);
                    });
        });
    }

    @Override
    public Observable<HeadPortraitInfoModel> downloadHeadPortrait(final String uuid) {
        HCLog.i(TAG, "[downloadHeadPortrait], start: " + uuid);
        return Observable.create(observableEmitter -> {
            // The record lookup and the login-cache read only order the work: their values are not
            // passed on, and the sized download is reached once both have emitted.
            Observable<HeadPortraitInfoModel> download = HeadPortraitInfoDBImpl.getInstance(mApplication)
                    .queryHeadPortraitInfo(uuid)
                    .map(HeadPortraitInfoModel::getEtagLarge)
                    .map(s -> LoginInfoCache.getInstance(mApplication).getCacheDataAsyncBlock())
                    .flatMap(loginInfoObservable -> {
                        // This entry point always requests the LARGE size.
                        HeadPortraitSize headPortraitSize = HeadPortraitSize.LARGE;
                        String targetUuid = uuid;
                        HeadPortraitInfoImpl headPortraitInfoImpl = this;
                        // woven token check for the call of the @CheckToken method
                        JoinPoint point = Factory.makeJP(ajc$tjp_2, (Object) this, (Object) headPortraitInfoImpl, targetUuid, headPortraitSize);
                        TokenAspect.aspectOf().authPoint(point);
                        // The call-site check here is followed by the execution check inside the
                        // called method, so the token is checked twice on this path.
                        return headPortraitInfoImpl.downloadHeadPortrait(targetUuid, headPortraitSize);
                    });
            // Only items and errors are forwarded from the inner chain to the caller.
            download.subscribe(observableEmitter::onNext, throwable -> observableEmitter.onError(throwable));
        });
    }

    @CheckToken
    @Override
    public Observable<HeadPortraitInfoModel> downloadHeadPortrait(final String uuid, final HeadPortraitSize size) {
        TokenAspect tokenAspect = TokenAspect.aspectOf();
        JoinPoint point = Factory.makeJP(ajc$tjp_1, (Object) this, (Object) this, (Object) uuid, (Object) size);
        tokenAspect.authPoint(point);
        HCLog.i(TAG, "[downloadHeadPortrait] with size, start: " + uuid);
        // One-element arrays act as holders that later lambdas in the chain read; they are created
        // per call, so every subscription to the same returned Observable shares them.
        String[] token = new String[1];
        String[] url = new String[1];
        String[] paths = new String[1];
        HeadPortraitSize[] headPortraitSize = new HeadPortraitSize[1];
        return Observable.create(emitter -> {
            // Nothing is emitted while the user is anonymous, because the filter drops the
            // request.
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .filter(contactRequestDepency -> {
                        // Reads the conference state from NativeSDK; a true value stops the chain
                        // here.
                        boolean selfIsAnonymous = NativeSDK.getConfStateApi().getSelfIsAnonymous();
                        HCLog.i(TAG, "downloadHeadPortrait getSelfIsAnonymous " + selfIsAnonymous);
                        return !selfIsAnonymous;
                    })
                    .flatMap(contactRequestDepency -> {
                        // For uuid u1 the query becomes ?id=u1&size= followed by
                        // size.getDescribe(); token and URL are kept for the final subscribe.
                        token[0] = contactRequestDepency.getToken();
                        url[0] = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/profile-images?id=%s&size=%s", new Object[]{contactRequestDepency.getHost(), Integer.valueOf(contactRequestDepency.getPort()), uuid, size.getDescribe()});
                        return LoginInfoCache.getInstance(mApplication).getUserUuidBlock();
                    })
                    .flatMap(userUuid -> {
                        // The path is relative to the external files dir: account a1 and uuid u1
                        // give "/a1/u1.png", always .png whatever format the server returns.
                        paths[0] = "/" + userUuid + "/" + uuid + ".png";
                        return HeadPortraitInfoDBImpl.getInstance(mApplication).queryHeadPortraitInfo(uuid);
                    })
                    .map(headPortraitInfoModel -> handleEtag(size, paths, headPortraitSize, headPortraitInfoModel))
                    .subscribe(etag -> httpGetHeadPortraitInfo(uuid, size, token[0], url[0], paths[0], emitter, etag), throwable -> {
                        HCLog.e(HeadPortraitInfoImpl.TAG, throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    private Disposable httpGetHeadPortraitInfo(final String uuid, final HeadPortraitSize size, String token, String url, String path, ObservableEmitter<HeadPortraitInfoModel> emitter, String etag) {
        // Absolute target file, built from the same root that handleEtag checks, so both look at
        // one file.
        final String downLoadPath = FileUtil.getExternalFilesDir(this.mApplication) + path;
        return RxHttp.get(url)
                .addHeader("X-Auth-Token", token)
                .addHeader("if-none-match", etag)
                .asDownloadFull(downLoadPath)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .map(response -> {
                    HCLog.i(TAG, "[downloadHeadPortrait] with size,  get response: " + response.code());
                    HeadPortraitInfoModel headPortraitInfoModel = new HeadPortraitInfoModel();
                    headPortraitInfoModel.setUuid(uuid);
                    // 304 means the server copy still matches the sent etag and the existing local
                    // file stands, so it is treated like 200 and gets the path; the new Etag goes
                    // into the field matching the requested size, with anything not SMALL or
                    // MIDDLE counted as large.
                    if (response.code() == 200 || response.code() == 304) {
                        HCLog.i(TAG, "[downloadHeadPortrait] with size,  succeed.");
                        headPortraitInfoModel.setPath(downLoadPath);
                        if (size.getCode() == HeadPortraitSize.SMALL.getCode()) {
                            headPortraitInfoModel.setEtagSmall(response.header("Etag"));
                        } else if (size.getCode() == HeadPortraitSize.MIDDLE.getCode()) {
                            headPortraitInfoModel.setEtagMiddle(response.header("Etag"));
                        } else {
                            headPortraitInfoModel.setEtagLarge(response.header("Etag"));
                        }
                    } else {
                        HCLog.e(TAG, "response code not 200 or 304");
                    }
                    // The model is emitted before the database save and also for other status
                    // codes, where it carries only the uuid.
                    emitter.onNext(headPortraitInfoModel);
                    return headPortraitInfoModel;
                })
                .subscribe(headPortraitInfoModel -> saveHeadProtraitInfoToDB(uuid, downLoadPath, headPortraitInfoModel), throwable -> {
                    HCLog.i(TAG, "[downloadHeadPortrait] with size,  failed: " + throwable.toString());
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                        emitter.onError(new ServerException(httpStatusCodeException.getStatusCode(), httpStatusCodeException.getResponseHeaders().get("x-request-id")));
                    } else {
                        emitter.onError(throwable);
                    }
                });
    }

    /**
     * Writes to the database only when the downloaded file exists with a non-zero length and the
     * model's uuid is not empty.
     */
    private void saveHeadProtraitInfoToDB(final String uuid, final String downLoadPath, HeadPortraitInfoModel headPortraitInfoModel) {
        boolean invalidFile = true;
        File file = new File(downLoadPath);
        if (file.exists() && file.length() > 0) {
            invalidFile = false;
        }
        if (invalidFile) {
            HCLog.e(TAG, "downloadHeadPortrait file not existed, or file length 0");
        } else if (!headPortraitInfoModel.getUuid().equals("")) {
            HeadPortraitInfoModel headPortraitInfoModel2 = new HeadPortraitInfoModel(headPortraitInfoModel);
            headPortraitInfoModel2.setPath(downLoadPath);
            // The update event is posted before the asynchronous save finishes, so listeners may
            // react before the record is stored.
            EventBus.getDefault().post(new HeadPortraitUpdateState(uuid, downLoadPath));
            HeadPortraitInfoDBImpl.getInstance(this.mApplication).saveHeadPortraitInfo(headPortraitInfoModel2)
                    .subscribe((Consumer<Boolean>) aBoolean -> {
                        HCLog.i(TAG, "saveHeadPortraitInfo");
                    }, (Consumer<Throwable>) throwable -> {
                        HCLog.e(TAG, throwable.toString());
                    });
        }
    }

    /**
     * Returns the stored etag for the requested size and records the chosen size in
     * headPortraitSize[0]; sizes other than SMALL and MIDDLE fall to LARGE.
     */
    private String handleEtag(HeadPortraitSize size, String[] paths, HeadPortraitSize[] headPortraitSize, HeadPortraitInfoModel headPortraitInfoModel) {
        String etag;
        File file = new File(FileUtil.getExternalFilesDir(this.mApplication) + paths[0]);
        if (size.getCode() == HeadPortraitSize.SMALL.getCode()) {
            headPortraitSize[0] = HeadPortraitSize.SMALL;
            etag = headPortraitInfoModel.getEtagSmall();
        } else if (size.getCode() == HeadPortraitSize.MIDDLE.getCode()) {
            headPortraitSize[0] = HeadPortraitSize.MIDDLE;
            etag = headPortraitInfoModel.getEtagMiddle();
        } else {
            headPortraitSize[0] = HeadPortraitSize.LARGE;
            etag = headPortraitInfoModel.getEtagLarge();
        }
        // without a local file the cached etag is useless, so force a full download
        if (file.exists() && file.length() != 0) {
            return etag;
        }
        HCLog.i(TAG, "file not exist !");
        return "";
    }

    @Override
    public Observable<HeadPortraitInfoModel> getHeadportrait(final String uuid) {
        HCLog.i(TAG, "[getHeadportrait] start: " + uuid);
        return Observable.create(observableEmitter -> {
            LoginInfoCache.getInstance(mApplication)
                    .getUserUuidBlock()
                    .subscribe((Consumer<String>) account -> {
                        // Candidates are checked in the order png, jpg, jpeg, and the first that
                        // exists wins: with both u1.png and u1.jpg present, the png path is
                        // returned; file length is not checked.
                        String pngPath = FileUtil.getExternalFilesDir(mApplication) + "/" + account + "/" + uuid + ".png";
                        String jpgPath = FileUtil.getExternalFilesDir(mApplication) + "/" + account + "/" + uuid + ".jpg";
                        String jpegPath = FileUtil.getExternalFilesDir(mApplication) + "/" + account + "/" + uuid + ".jpeg";
                        HeadPortraitInfoModel headPortraitInfoModel = new HeadPortraitInfoModel();
                        headPortraitInfoModel.setUuid(uuid);
                        if (new File(pngPath).exists()) {
                            headPortraitInfoModel.setPath(pngPath);
                            HCLog.i(HeadPortraitInfoImpl.TAG, "[getHeadportrait] png succeed: " + uuid);
                        } else if (new File(jpgPath).exists()) {
                            headPortraitInfoModel.setPath(jpgPath);
                            HCLog.i(HeadPortraitInfoImpl.TAG, "[getHeadportrait] jpg succeed: " + uuid);
                        } else if (new File(jpegPath).exists()) {
                            headPortraitInfoModel.setPath(jpegPath);
                            HCLog.i(HeadPortraitInfoImpl.TAG, "[getHeadportrait] jpeg succeed: " + uuid);
                        } else {
                            // On a miss the uuid is cleared to "" and no path is set, which is how
                            // callers can tell that nothing was found.
                            headPortraitInfoModel.setUuid("");
                            HCLog.i(HeadPortraitInfoImpl.TAG, "[getHeadportrait] failed: " + uuid);
                        }
                        // One model is emitted for each account value the login cache emits.
                        observableEmitter.onNext(headPortraitInfoModel);
                    }, throwable -> {
                        HCLog.i(HeadPortraitInfoImpl.TAG, "[getHeadportrait] failed: " + throwable.toString());
                        observableEmitter.onError(throwable);
                    });
        });
    }

    @Override
    public Observable<List<HeadPortraitInfoModel>> getAllHeadportrait() {
        HCLog.i(TAG, "[getAllHeadportrait] start.");
        return Observable.create(observableEmitter -> {
            LoginInfoCache.getInstance(mApplication)
                    .getUserUuidBlock()
                    .subscribe((Consumer<String>) account -> {
                        // listFiles gives null when the account folder is missing or is not a
                        // directory; the list then stays empty and is still emitted.
                        File[] listFiles = new File(FileUtil.getExternalFilesDir(mApplication) + "/" + account).listFiles();
                        List<HeadPortraitInfoModel> headPortraitInfoModelList = new ArrayList<>();
                        if (listFiles != null) {
                            getPortraitInfo(listFiles, headPortraitInfoModelList);
                        }
                        HCLog.i(HeadPortraitInfoImpl.TAG, "[getAllHeadportrait] succeed, already downloaded count: " + headPortraitInfoModelList.size());
                        observableEmitter.onNext(headPortraitInfoModelList);
                    }, throwable -> {
                        HCLog.e(HeadPortraitInfoImpl.TAG, throwable.toString());
                        observableEmitter.onError(throwable);
                    });
        });
    }

    /**
     * Files ending in .png, .jpeg or .jpg become models whose uuid is the name without its last
     * extension ("a.b.jpg" gives "a.b"), with empty etags; other files are logged and skipped.
     */
    private void getPortraitInfo(File[] files, List<HeadPortraitInfoModel> headPortraitInfoModelList) {
        for (File file : files) {
            if (file.getName().endsWith(".png") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".jpg")) {
                String path = "";
                try {
                    // If the canonical path cannot be resolved, the path stays "" and the entry is
                    // still added.
                    path = file.getCanonicalPath();
                } catch (IOException e) {
                    HCLog.e(TAG, e.toString());
                }
                String uuid = file.getName();
                if (null != uuid) {
                    int dot = uuid.lastIndexOf(".");
                    if (dot != -1) {
                        uuid = uuid.substring(0, dot);
                    }
                }
                headPortraitInfoModelList.add(new HeadPortraitInfoModel(uuid, "", "", "", path));
            } else {
                HCLog.e(TAG, "[getAllHeadportrait] error, invalid headportrait file: " + file.getName());
            }
        }
    }

    /**
     * Emits the local path when one exists, then still downloads; the downloaded path is emitted
     * only when no local path was sent, and a failure becomes an empty-string item instead of
     * onError.
     */
    @Override
    public Observable<String> getAvatarPath(String uuid) {
        // cleared once a local path was emitted, so the downloaded path is only emitted when none existed
        AtomicReference<Boolean> needUSG = new AtomicReference<>(true);
        return Observable.create(emitter -> getHeadportrait(uuid)
                .map(headPortraitInfoModel -> {
                    String path = headPortraitInfoModel.getPath();
                    if (StringUtil.isNotEmpty(path)) {
                        needUSG.set(false);
                        emitter.onNext(path);
                    }
                    return path;
                })
                .flatMap(path -> downloadHeadPortrait(uuid))
                .map(HeadPortraitInfoModel::getPath)
                .subscribe((Consumer<String>) path -> {
                    if (needUSG.get().booleanValue()) {
                        emitter.onNext(path);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    HCLog.i(HeadPortraitInfoImpl.TAG, "failed to get avatar path: " + throwable.toString());
                    // Subscribers never receive onError from this method; after a local path they
                    // may still receive "" if the download fails.
                    emitter.onNext("");
                }));
    }

    @Override
    public Observable<String> getAvatarPathLocal(String uuid) {
        // Reads only local files, with no network request; a lookup failure becomes an
        // empty-string item.
        return Observable.create(emitter -> getHeadportrait(uuid).subscribe((Consumer<HeadPortraitInfoModel>) headPortraitInfoModel -> {
            emitter.onNext(headPortraitInfoModel.getPath());
        }, (Consumer<Throwable>) throwable -> {
            HCLog.i(HeadPortraitInfoImpl.TAG, "failed to get avatar path: " + throwable.toString());
            emitter.onNext("");
        }));
    }

    /**
     * Builds the three static parts from the method name, declaring class, parameter types and
     * names, and return type: "method-execution" for the two annotated methods and "method-call"
     * for the internal call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("HeadPortraitInfoImpl.java", HeadPortraitInfoImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "uploadHeadPortrait", "com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl", "java.lang.String", "path", "", "io.reactivex.Observable"), 55);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "downloadHeadPortrait", "com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl", "java.lang.String:com.huawei.hwmbiz.contact.HeadPortraitSize", "uuid:size", "", "io.reactivex.Observable"), 115);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "downloadHeadPortrait", "com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl", "java.lang.String:com.huawei.hwmbiz.contact.HeadPortraitSize", "uuid:size", "", "io.reactivex.Observable"), 108);
    }
}
