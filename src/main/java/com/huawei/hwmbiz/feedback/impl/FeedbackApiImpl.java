package com.huawei.hwmbiz.feedback.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.eventbus.FeedbackProgressState;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.feedback.FeedbackApi;
import com.huawei.hwmbiz.feedback.model.FeedbackDTO;
import com.huawei.hwmbiz.feedback.model.FeedbackModel;
import com.huawei.hwmbiz.feedback.model.ImportantLogEnum;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.ShareUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.RxHttp_FormParam;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * Implements FeedbackApi on top of the application's external files directory, the logger's log
 * directory and several login and contact caches; the class has no locking apart from the static
 * getInstance, and lambdas share state through captured arrays.
 */
@SuppressLint("CheckResult")
public class FeedbackApiImpl implements FeedbackApi {

    private static final String TAG = FeedbackApiImpl.class.getSimpleName();

    /**
     * Destination directory for every finished archive (feedback, conference key log, media trace
     * and crash zips); code appends file names to it directly, so it must end with a slash.
     */
    private String outputFilePath;

    private Application mApplication;

    public FeedbackApiImpl(Application application) {
        this.mApplication = application;
        // The trailing slash matters because compressFeedbackFile, submitConfKeyLog,
        // uploadMediaTraceLog and uploadCrashLog build paths as outputFilePath + fileName.
        this.outputFilePath = FileUtil.getExternalFilesDir(mApplication) + "/outputFile/";
    }

    /**
     * Instances are obtained through ApiFactory rather than the public constructor; synchronized
     * serialises concurrent calls into the factory.
     */
    public static synchronized FeedbackApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(FeedbackApiImpl.class, application, true);
    }

    /**
     * Stages the feedback folder and emits its path once. Failures reach the subscriber as
     * BizException through the emitter instead of being thrown. The model fields are read when
     * this method is called, not when the Observable is subscribed. cutLog is passed on to
     * handleLog, where it selects between the pruned log set and the whole log directory.
     */
    private Observable<String> createFeedbackFile(FeedbackModel feedbackModel, boolean cutLog) {

        final String userDesc = feedbackModel.optUserDesc();
        final String feedbackDesc = feedbackModel.getFeedbackDesc();
        final List<String> imagesPath = feedbackModel.optImagesPath();

        final boolean uploadLog = feedbackModel.isNeedUploadLog();

        return Observable.create((ObservableEmitter<String> observableEmitter) -> {
            HCLog.i(TAG, "createFeedbackZip start. feedbackModel:" + feedbackModel.toString());

            // The request is empty only when all three parts are missing: no images, an empty user
            // description and no log upload. The check uses optUserDesc, while the file written to
            // disk uses feedbackDesc.
            if ((imagesPath.size() == 0) && TextUtils.isEmpty(userDesc) && !uploadLog) {
                HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_ContentEmpty.toString());
                observableEmitter
                        .onError(new BizException(Error.Feedback_CreateFeedbackZip_ContentEmpty));
                return;
            }

            // The staging folder path is the same on every call, so createFeedbackFile wipes its
            // previous content before writing.
            String feedbackFilePath = FileUtil.getExternalFilesDir(mApplication) + "/feedback/";

            boolean isFeedbackFileCreated = createFeedbackFile(feedbackDesc, imagesPath, feedbackFilePath);
            if (!isFeedbackFileCreated) {
                HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_FeedbackFileCreateFailed.toString());
                observableEmitter.onError(new BizException(
                        Error.Feedback_CreateFeedbackZip_FeedbackFileCreateFailed));
                return;
            }

            // Log handling runs only when the model asks for logs; any failure inside handleLog
            // surfaces here as the single HandleLogFailed error.
            if (uploadLog) {
                boolean isHandleLogSuccess = handleLog(feedbackFilePath, feedbackModel, cutLog);
                if (!isHandleLogSuccess) {
                    HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_HandleLogFailed.toString());
                    observableEmitter.onError(new BizException(
                            Error.Feedback_CreateFeedbackZip_HandleLogFailed));
                    return;
                }

                // 删除临时文件log.zip
                File tempLogFile = new File(Foundation.getLogger().getLogPath() + "log.zip");
                // handleLog has already copied the archive into the feedback folder, so the copy
                // left in the log directory is no longer needed; the boolean result of delete is
                // not checked.
                tempLogFile.delete();
            } else {
                HCLog.i(TAG, "createFeedbackZip no need uploadLog");
            }

            HCLog.i(TAG, "createFeedback Dir success:" + feedbackFilePath);
            observableEmitter.onNext(feedbackFilePath);
        });
    }

    /**
     * Turns the staged folder into a zip in outputFilePath and emits the zip path. Errors from the
     * staging step are forwarded unchanged, and compression or size problems become BizException
     * values.
     */
    private Observable<String> createFeedbackZip(FeedbackModel feedbackModel, boolean cutLog) {
        return Observable.create((ObservableEmitter<String> observableEmitter) -> {
            createFeedbackFile(feedbackModel, cutLog)
                    .subscribe(feedbackFilePath -> {
                        // compressFeedbackFile names the archive from the account and keyword, so
                        // this step can block while getAccountInfo waits on login and user-info
                        // caches.
                        String feedbackZipPath =
                                compressFeedbackFile(feedbackFilePath, feedbackModel.getKeyword(), feedbackModel.isAnonymous());
                        // 删除文件夹
                        FileUtil.deleteAllFiles(new File(feedbackFilePath));

                        // The staging folder is deleted before the result is checked, so it is
                        // removed on both success and compression failure; an empty string is how
                        // compressFeedbackFile reports failure.
                        if (TextUtils.isEmpty(feedbackZipPath)) {
                            HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed.toString());
                            observableEmitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed));
                            return;
                        }

                        // Archives whose size, as returned by getFileSize, exceeds 52428800 (50 ×
                        // 1024 × 1024) are rejected. The oversized zip is removed after the error
                        // and the UT failure record are issued.
                        if (FileUtil.getFileSize(feedbackZipPath) > 52428800L) {
                            HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipSizeExceedLimit.toString());
                            BizException bizException = new BizException(Error.Feedback_UploadFeedbackZip_ZipSizeExceedLimit);
                            observableEmitter.onError(bizException);
                            // hasPic is derived from whether the model carries any image paths,
                            // the same rule submitFeedback and submitFeedbackToOBS use.
                            utHandleFailure(feedbackModel, !feedbackModel.optImagesPath().isEmpty(), bizException);
                            FileUtil.deleteFile(feedbackZipPath);
                            return;
                        }

                        HCLog.i(TAG, "createFeedbackZip success:" + feedbackZipPath.substring(feedbackZipPath.lastIndexOf(File.separator) + 1));
                        observableEmitter.onNext(feedbackZipPath);
                        // The size stored in the model is getFileSize divided by 1024 using
                        // integer division; the OBS upload path later sets it again from the same
                        // file.
                        feedbackModel.setLogSize(FileUtil.getFileSize(feedbackZipPath) / 1024L);
                    }, throwable -> {
                        observableEmitter.onError(throwable);
                    });
        });
    }

    /**
     * Hands the zip to a mail app through ShareUtil and emits the helper's boolean result.
     */
    private Observable<Boolean> sendLogZipByEmail(String feedbackZipPath, Context context, String title) {
        return Observable.create((ObservableEmitter<Boolean> observableEmitter) -> {
            // The title serves as the subject, and the body is the title followed directly by the
            // device model, the word Android and the OS release, with no separator between title
            // and model.
            boolean shareResult = ShareUtil.shareToMailWithFile(title,
                    title + Build.MODEL + " Android " + Build.VERSION.RELEASE,
                    context,
                    feedbackZipPath);
            observableEmitter.onNext(shareResult);
        });
    }

    /**
     * 压缩反馈文件夹，返回压缩文件路径
     */
    @SuppressLint("CheckResult")
    private String compressFeedbackFile(String feedbackFilePath, String keyword, boolean isAnonymous) {
        // Wraps the single folder path in a list for FileUtil.compressFiles. The helper writes the
        // archive into outputFilePath and reports its path through zipPath[0]. An empty string is
        // returned on failure, and createFeedbackZip checks for that.
        HCLog.i(TAG, "feedbackFile compress start");

        String zipFileName = buildActiveFeedbackFileName(keyword, isAnonymous);

        List<String> list = new ArrayList<>();
        list.add(feedbackFilePath);

        // One-element array used as an out parameter, since compressFiles returns only a success
        // flag.
        String[] zipPath = new String[1];
        if (!FileUtil.compressFiles(list, outputFilePath, zipFileName, zipPath)) {
            HCLog.e(TAG, "compress file failed");
            return "";
        }

        return zipPath[0];
    }

    /**
     * 构造反馈zip包名称
     */
    private String buildActiveFeedbackFileName(String keyword, boolean isAnonymous) {

        // 获取时间戳
        String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault())
                .format(Calendar.getInstance().getTime());

        // 文件名称：账号or昵称orAnonymous_时间戳.zip
        String activefeedbackFileName = getLogShowName(keyword, isAnonymous)
                + "_"
                + time
                + ".zip";

        // Example: with no keyword and a display account of abc (length 3), hideNameMiddlePart
        // yields axc, so the name is axc_ followed by the yyyy_MM_dd_HH_mm_ss_SSS timestamp and
        // .zip.
        return activefeedbackFileName;
    }

    /**
     * 获取表示用户账号的标识
     * 优先取账号（中间部分用x隐藏），账号为空则取UUID；
     * UUID仍为空且非Anonymous时取昵称，否则为Anonymous
     */
    private String getLogShowName(String keyword, boolean isAnonymous) {
        // Chooses the name in this order: the masked display account, then the uuid slot, then the
        // nickname (only when not anonymous), then the literal Anonymous. When a keyword is given,
        // the first three forms get an underscore and the keyword appended, and the last gets the
        // keyword appended directly.
        HCLog.i(TAG, "[getLogShowName] start.");

        // Single-element arrays let the lambdas inside getAccountInfo fill these values, because
        // captured locals must be effectively final; each stays an empty string if its lookup
        // fails.
        String[] displayAccount = {""};
        String[] uuid = {""};
        String[] nickName = {""};

        // Blocks until the login and user or nickname lookups have answered, so this method must
        // not run on a thread those caches need to deliver their results.
        getAccountInfo(isAnonymous, displayAccount, uuid, nickName);

        // Example: display account lisi4321 with keyword k gives lixxxx21_k; with no account but
        // uuid u1 it gives u1_k.
        if (!TextUtils.isEmpty(keyword)) {
            return (!TextUtils.isEmpty(displayAccount[0])) ? (hideNameMiddlePart(displayAccount[0]) + "_" + keyword) :
                    (!TextUtils.isEmpty(uuid[0])) ? (uuid[0] + "_" + keyword) :
                            ((!TextUtils.isEmpty(nickName[0]) && !isAnonymous) ? nickName[0] + "_" + keyword : "Anonymous" + keyword);
        } else {
            // Same chain without the keyword, so the result is just the masked account, the uuid,
            // the nickname or Anonymous.
            return (!TextUtils.isEmpty(displayAccount[0])) ? hideNameMiddlePart(displayAccount[0]) :
                    (!TextUtils.isEmpty(uuid[0])) ? uuid[0] :
                            ((!TextUtils.isEmpty(nickName[0]) && !isAnonymous) ? nickName[0] : "Anonymous");
        }
    }

    /**
     * 同步获取账号、UUID与昵称
     */
    private void getAccountInfo(boolean isAnonymous, String[] displayAccount, String[] uuid, String[] nickName) {
        // The outer latch releases only after the inner latch, so when the await below returns,
        // the arrays hold whatever the chosen lookup produced. Every success and error callback
        // counts down, so a failed lookup never leaves a latch waiting.
        CountDownLatch isUserLoginLatch = new CountDownLatch(1);
        LoginInfoCache.getInstance(mApplication).isUserLogin().subscribe((Boolean isUserLogin) -> {
            CountDownLatch userInfoLatch = new CountDownLatch(1);

            // A logged-in, non-anonymous user fills the display account and uuid slots, an
            // anonymous user fills only the nickname, and any other case fills nothing.
            if (isUserLogin && !isAnonymous) {  // 非Anonymous登录，获取account和uuid
                MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock().subscribe((MyInfoModel myInfoModel) -> {
                    getDisplayAccountAndUUid(displayAccount, uuid, myInfoModel);
                    userInfoLatch.countDown();
                }, throwable -> {
                    HCLog.e(TAG, "[getLogShowName] get my info failed:" + throwable.toString());
                    userInfoLatch.countDown();
                });
            } else if (isAnonymous) {
                // Anonymous登录，获取nickName
                ConfSysDaoImpl.getInstance(mApplication).getNickName().subscribe(name -> {
                    getNickName(nickName, name);
                    userInfoLatch.countDown();
                }, throwable -> {
                    HCLog.e(TAG, "[getLogShowName] getNickName failed: " + throwable.toString());
                    userInfoLatch.countDown();
                });
            } else {
                // Logged out and not anonymous: nothing to fetch, so the inner latch is released
                // at once and all three values stay empty.
                userInfoLatch.countDown();
            }

            // This wait runs inside the login subscriber, so the outer latch is released only
            // after the user-info or nickname callback has fired.
            try {
                userInfoLatch.await();
            } catch (InterruptedException e) {
                HCLog.e(TAG, "[getLogShowName] await exception:" + e.toString());
            }

            isUserLoginLatch.countDown();
        }, throwable -> {
            HCLog.e(TAG, throwable.toString());
            isUserLoginLatch.countDown();
        });

        try {
            // The calling thread waits here; after an interrupt it logs and continues with
            // whatever values were already written.
            isUserLoginLatch.await();
        } catch (InterruptedException e) {
            HCLog.e(TAG, "[getLogShowName] await exception:" + e.toString());
        }
    }

    /**
     * get nickname
     */
    private void getNickName(String[] nickName, String name) {
        // Writes only into nickName[0]; when both the registered name and the Bluetooth adapter
        // name are unavailable, the slot keeps its empty default.
        if (TextUtils.isEmpty(name)) {
            // 如果注册昵称为空，取设备蓝牙名
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            if (myDevice != null && !TextUtils.isEmpty(myDevice.getName())) {
                // The pattern \s* removes every whitespace character, so a device name such as My
                // Phone becomes MyPhone.
                nickName[0] = myDevice.getName().replaceAll("\\s*", "");
            }
        } else {
            nickName[0] = name.replaceAll("\\s*", "");
        }
    }

    /**
     * get display account and uuid
     */
    private void getDisplayAccountAndUUid(String[] displayAccount, String[] uuid, MyInfoModel myInfoModel) {
        // Both slots are written only when the model exists and has a non-empty show account, so a
        // missing account leaves the uuid empty as well.
        if (myInfoModel != null && !TextUtils.isEmpty(myInfoModel.getShowAccount())) {
            displayAccount[0] = myInfoModel.getShowAccount()
                    .replaceAll("\\s*", "");
            // The uuid slot receives getAccount(), not a separate uuid field.
            uuid[0] = myInfoModel.getAccount();
        }
    }

    /**
     * 将name中间部分隐藏，并用x替换。首尾可见的数量均为四舍五入的1/4
     * eg：lisi4321 -> lixxxx21
     */
    private String hideNameMiddlePart(String name) {
        // Empty or null input returns an empty string, which getLogShowName never passes in
        // because it checks for emptiness first.
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        int length = name.length();

        // One or two characters keep only the first and add a single x: a becomes ax and ab
        // becomes ax.
        if (length <= 2) {
            return name.substring(0, 1) + "x";
        }

        // Math.round on a float rounds halves up. For length 10, 10/4 = 2.5 rounds to 3, so the
        // end index is 7 and abcdefghij becomes abcxxxxhij; for length 3 the result is one visible
        // character at each end.
        int hideStartIndex = Math.round(length / 4f);    // 隐藏起始，1/4
        int hideEndIndex = length - hideStartIndex;  // 隐藏结束

        StringBuilder star = new StringBuilder();
        for (int i = 0; i < hideEndIndex - hideStartIndex; i++) {
            star.append("x");
        }

        // The visible prefix and suffix have equal length, and the middle gets exactly one x per
        // hidden character, so the output keeps the input's length when the input has at least
        // three characters.
        return name.substring(0, hideStartIndex) + star + name.substring(hideEndIndex, length);
    }

    /**
     * 将zip文件通过put流传到服务器
     */
    @SuppressLint("CheckResult")
    private Observable<Boolean> uploadFeedbackZip(FeedbackModel feedbackModel, TupResult tupResult,
                                                  String feedbackZipPath) {
        // Validates the zip, records its size and storage URL in the model, then streams the file
        // by HTTP PUT to the upload_server_url from the upload-info result. It emits true and
        // completes only after the server has answered. The zip is deleted on both success and
        // failure, and feedbackModel may be null.
        HCLog.i(TAG, "uploadFeedbackZip start");
        return Observable.create((ObservableEmitter<Boolean> observableEmitter) -> {
            // Both path checks run before any network work, so a missing file fails fast with its
            // own error code.
            if (TextUtils.isEmpty(feedbackZipPath)) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipPathEmpty.toString());
                observableEmitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                return;
            }

            if (!FileUtil.isFile(feedbackZipPath)) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipNotValid.toString());
                observableEmitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipNotValid));
                return;
            }

            // Size is stored as getFileSize divided by 1024 so the UT record reports the uploaded
            // file, whichever caller built it.
            if (feedbackModel != null) {
                long fileSize = FileUtil.getFileSize(feedbackZipPath) / 1024;
                feedbackModel.setLogSize(fileSize);
            }

            // tupResult is expected to have passed checkTupResult or checkUploadInfo, which ensure
            // the upload_info_result object exists.
            JSONObject uploadInfo = tupResult.getParam().optJSONObject("upload_info_result");
            String obsUrl = uploadInfo.optString("upload_server_url");

            if (feedbackModel != null) {
                // Only the part before the first ? is stored for reporting. For example, a URL
                // ending in /obj?sig=x is recorded as ending in /obj, while the full URL, query
                // included, is still used for the PUT below.
                String migratedObsUrl = (obsUrl != null && obsUrl.contains("?")) ? obsUrl.substring(0, obsUrl.indexOf("?")) : obsUrl;
                feedbackModel.setObsUrl(migratedObsUrl);
                HCLog.i(TAG, " upload_server_url: " + feedbackModel.getObsUrl());
            }

            // The Content-Type header comes from the server's content_type value, and the upload
            // runs on the foundation's sub-thread scheduler.
            RxHttp.putStream(obsUrl)
                    .addHeader("Content-Type", uploadInfo.optString("content_type"))
                    .add("file_path", new File(feedbackZipPath))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).asUpload(feedbackDataProgress -> {
                int currentProcess = feedbackDataProgress.getProgress();
                HCLog.i(TAG, "feedback data uploading..."
                        + "process:" + currentProcess + "%");
                // A value of -1 and anything at or above 100 are normalised to 100. Success is
                // emitted from the response callback, once the server has answered.
                if (currentProcess == -1 || currentProcess >= 100) {
                    currentProcess = 100;
                }
                if (currentProcess == 100) {
                    HCLog.i(TAG, "uploadFeedbackZip success");
                }
                // Progress is posted as a sticky event, so a subscriber that registers later still
                // receives the most recent percentage.
                EventBus.getDefault().postSticky(new FeedbackProgressState(currentProcess));
            })
                    .subscribe((response) -> {
                        // On success, the crash log directory fr_exception under the log path is
                        // cleared as well as the zip, since its contents have just been uploaded.
                        String crashLogDirPath = Foundation.getLogger().getLogPath() + "fr_exception";
                        FileUtil.deleteFiles(FileUtil.getFileByPath(crashLogDirPath));
                        FileUtil.deleteFile(feedbackZipPath);
                        observableEmitter.onNext(true);
                        observableEmitter.onComplete();
                    }, throwable -> {
                        HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed.toString()
                                + "     reason: " + throwable.toString());
                        // The zip is deleted on failure as well, so a retry has to build a new
                        // package; the underlying error is only logged and replaced by the generic
                        // upload-failed code.
                        FileUtil.deleteFile(feedbackZipPath);
                        observableEmitter.onError(new BizException(
                                Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                    });
        });
    }

    @Override
    public Observable<Boolean> submitQuickFeedback(FeedbackType feedbackType, String content) {
        // Registers the feedback UT event start before the model is built; the UT records come
        // later from submitFeedbackToOBS.
        HCLog.i(TAG, "submitQuickFeedback start.");
        NativeSDK.getUtilsApi().startEvent("ut_index_feedback");
        FeedbackModel feedbackModel = new FeedbackModel(feedbackType, content, true);
        // Quick feedback always takes the storage-upload route with pruned logs (cutLog true),
        // never the OPS form route.
        return submitFeedbackToOBS(feedbackModel);
    }

    @Override
    public Observable<Boolean> submitForwardlyFeedback(FeedbackModel feedbackModel) {
        // Proactive feedback checks the network, appends phone and account lines to the user text
        // and then goes through submitFeedback, which prefers the OPS route and builds the zip
        // from the whole log directory.
        HCLog.i(TAG, "submitForwardlyFeedback start.");
        NativeSDK.getUtilsApi().startEvent("ut_index_feedback");
        return Observable.create(emitter -> {

            // 0. 检查网络
            if (!DeviceUtil.isNetworkConnected(mApplication)) {
                HCLog.e(TAG, Error.Common_Network_Disconnected.toString());
                emitter.onError(new BizException(Error.Common_Network_Disconnected));
                return;
            }

            // Holder for the show account read in one flatMap stage and used in the same stage's
            // description text.
            String[] showAccount = new String[1];

            LoginInfoCache.getInstance(mApplication)
                    .isUserLogin()
                    .flatMap((Boolean isLogin) -> {
                        // Only a logged-in, non-anonymous user is looked up in MyInfoCache; all
                        // others get a placeholder model whose show account is the literal
                        // Anonymous.
                        if (isLogin && !feedbackModel.isAnonymous()) {
                            return MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock();
                        }
                        MyInfoModel myInfoModel = new MyInfoModel();
                        myInfoModel.setShowAccount("Anonymous");
                        return Observable.just(myInfoModel);
                    })
                    .flatMap(myInfoModel -> {
                        showAccount[0] = myInfoModel.getShowAccount();

                        // The uuid from the native login state replaces the account line for
                        // anonymous users; it stays empty when no login state is available.
                        String anonymousUuid = "";
                        LoginStateInfo loginStateInfo = NativeSDK.getLoginApi().getLoginStateInfo();
                        if (loginStateInfo != null) {
                            anonymousUuid = loginStateInfo.getUuid();
                        }
                        // Example: user text no audio, phone 123 and an anonymous user with uuid
                        // u1 produce three lines: no audio, Feedback phone:123 and Feedback
                        // account:u1; createFeedbackFile later turns the \n separators into \r\n.
                        String feedbackDesc = feedbackModel.optUserDesc() + "\n"
                                + "Feedback phone:" + feedbackModel.getPhone() + "\n"
                                + "Feedback account:" + ("Anonymous".equals(showAccount[0]) ? anonymousUuid : showAccount[0]);
                        feedbackModel.setFeedbackDesc(feedbackDesc);
                        // The description must be set on the model before submitFeedback, because
                        // createFeedbackFile reads feedbackDesc when the zip stage is built.
                        return submitFeedback(feedbackModel);
                    })
                    .subscribe(emitter::onNext, emitter::onError);
        });
    }

    /**
     * submitConfKeyLog
     *
     * @param fileName   文件名
     * @param folderName 文件夹
     * @return 结果
     */
    @Override
    public Observable<Boolean> submitConfKeyLog(String fileName, String folderName) {
        // Compresses an existing folder under the caller's file name, uploads it through the
        // storage route and reports UT events with hasPic false. The source folder is deleted on
        // every exit path, and the zip is deleted after any upload attempt.
        HCLog.i(TAG, "submitConfKeyLog start.");
        FeedbackModel feedbackModel = new FeedbackModel();
        feedbackModel.setFeedbackType(FeedbackType.FEEDBACK_CONF_KEY_LOG);
        NativeSDK.getUtilsApi().startEvent("ut_index_feedback");
        return Observable.create(emitter -> {
            // Without a network the folder is discarded at once; the caller's logs are not kept
            // for a later retry.
            if (!DeviceUtil.isNetworkConnected(mApplication)) {
                HCLog.e(TAG, Error.Common_Network_Disconnected.toString());
                FileUtil.deleteAllFiles(FileUtil.getFileByPath(folderName));
                utHandleFailure(feedbackModel, false, new BizException(Error.Common_Network_Disconnected));
                emitter.onError(new BizException(Error.Common_Network_Disconnected));
                return;
            }
            String[] zipPath = new String[1];
            HCLog.i(TAG, "submitConfKeyLog compress start");
            List<String> list = new ArrayList<>();
            list.add(folderName);

            // The archive is written to outputFilePath under fileName, and compressFiles reports
            // its path through zipPath[0].
            if (!FileUtil.compressFiles(list, outputFilePath, fileName, zipPath)) {
                HCLog.e(TAG, "compress file failed");
                zipPath[0] = "";
                FileUtil.deleteAllFiles(FileUtil.getFileByPath(folderName));
                utHandleFailure(feedbackModel, false, new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                return;
            }
            // getUploadInfo is called here inside the emitter, so its blocking login lookup runs
            // on the thread that subscribed to this Observable.
            getUploadInfo(zipPath[0])
                    .flatMap(tupResult -> uploadConfKeyLogZip(feedbackModel, tupResult, zipPath[0]))
                    .subscribe(resultFlag -> {
                        HCLog.i(TAG, "[submitConfKeyLog] success.");
                        // Cleanup happens in this subscriber rather than in uploadConfKeyLogZip,
                        // which leaves files in place.
                        FileUtil.deleteAllFiles(FileUtil.getFileByPath(folderName));
                        FileUtil.deleteFile(zipPath[0]);
                        emitter.onNext(resultFlag);
                        utHandleSuccess(feedbackModel, false);
                    }, throwable -> {
                        HCLog.i(TAG, "[submitConfKeyLog] uploadZip failed. error:" + throwable.toString());
                        FileUtil.deleteAllFiles(FileUtil.getFileByPath(folderName));
                        FileUtil.deleteFile(zipPath[0]);
                        emitter.onError(throwable);
                        utHandleFailure(feedbackModel, false, throwable);
                    });
        });
    }

    /**
     * upload
     *
     * @param feedbackModel 参数
     * @param tupResult     tupResult
     * @param zipPath       zip路径
     * @return 结果
     */
    @SuppressLint("CheckResult")
    private Observable<Boolean> uploadConfKeyLogZip(FeedbackModel feedbackModel, TupResult tupResult,
                                                    String zipPath) {
        // Same validation and PUT as uploadFeedbackZip, with two differences: it posts no EventBus
        // progress and deletes no files, leaving cleanup to submitConfKeyLog.
        HCLog.i(TAG, "uploadConfKeyLogZip start");
        return Observable.create((ObservableEmitter<Boolean> observableEmitter) -> {
            if (TextUtils.isEmpty(zipPath)) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipPathEmpty.toString());
                observableEmitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                return;
            }

            if (!FileUtil.isFile(zipPath)) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipNotValid.toString());
                observableEmitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipNotValid));
                return;
            }

            if (feedbackModel != null) {
                long fileSize = FileUtil.getFileSize(zipPath) / 1024;
                feedbackModel.setLogSize(fileSize);
            }

            JSONObject uploadInfo = tupResult.getParam().optJSONObject("upload_info_result");
            String obsUrl = uploadInfo.optString("upload_server_url");

            if (feedbackModel != null) {
                // As in uploadFeedbackZip, the stored URL drops the query string, while the
                // request below uses the full URL.
                String migratedObsUrl = (obsUrl != null && obsUrl.contains("?")) ? obsUrl.substring(0, obsUrl.indexOf("?")) : obsUrl;
                feedbackModel.setObsUrl(migratedObsUrl);
                HCLog.i(TAG, " upload_server_url: " + feedbackModel.getObsUrl());
            }

            // The header and file part come from the same upload_info_result fields that
            // uploadFeedbackZip uses.
            RxHttp.putStream(obsUrl)
                    .addHeader("Content-Type", uploadInfo.optString("content_type"))
                    .add("file_path", new File(zipPath))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).asUpload(feedbackDataProgress -> {
                int currentProcess = feedbackDataProgress.getProgress();
                // Unlike uploadFeedbackZip, no progress events are posted from here. Success is
                // emitted from the response callback, once the server has answered.
                if (currentProcess == -1 || currentProcess > 100) {
                    currentProcess = 100;
                }
                if (currentProcess == 100) {
                    HCLog.i(TAG, "uploadFeedbackZip success");
                }
            })
                    .subscribe((response) -> {
                        HCLog.i(TAG, "uploadFeedbackZip success");
                        // Success is signalled only after the server has responded, not when the
                        // progress reaches 100.
                        observableEmitter.onNext(true);
                        observableEmitter.onComplete();
                    }, throwable -> {
                        HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed.toString()
                                + "     reason: " + throwable.toString());
                        observableEmitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                    });
        });
    }

    @Override
    public Observable<Boolean> submitEmailFeedback(Activity activity, String title) {
        // Builds a pruned-log feedback zip and passes it to the mail app. No upload, UT record or
        // deletion happens here, so the zip stays in outputFilePath.
        HCLog.i(TAG, "submitEmailFeedback start.");
        FeedbackModel feedbackModel = new FeedbackModel(true);

        // Zip creation runs on the sub-thread scheduler because it blocks on file work and on
        // getAccountInfo's latches.
        return createFeedbackZip(feedbackModel, true)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(feedbackZipPath -> sendLogZipByEmail(feedbackZipPath, activity, title));
    }

    /**
     * Builds a zip from the whole log directory, then collects user info, nickname, the OPS
     * address and the contact request dependency in sequence before choosing an upload route. If
     * an OPS address could be taken from the configuration, the zip is posted to OPS; otherwise it
     * goes through getUploadInfo and uploadFeedbackZip.
     */
    private Observable<Boolean> submitFeedback(FeedbackModel feedbackModel) {
        HCLog.i(TAG, "[submitFeedback] start.");

        return Observable.create(emitter -> {
            // Holders that carry values from earlier flatMap stages to the final subscriber: the
            // zip path, the user model and the OPS host.
            String[] zipPath = new String[1];
            boolean hasPic = !feedbackModel.optImagesPath().isEmpty();
            MyInfoModel[] myInfoModel = new MyInfoModel[1];
            String[] opsAddress = new String[1];

            createFeedbackZip(feedbackModel, false)
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(feedbackZipPath -> {
                        zipPath[0] = feedbackZipPath;
                        // An anonymous request never reads MyInfoCache; it continues with a
                        // placeholder whose show account is Anonymous.
                        if (!feedbackModel.isAnonymous()) {
                            return MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock();
                        }
                        MyInfoModel userInfo = new MyInfoModel();
                        userInfo.setShowAccount("Anonymous");
                        return Observable.just(userInfo);
                    })
                    .flatMap((MyInfoModel myInfo) -> {
                        myInfoModel[0] = myInfo;
                        return ConfSysDaoImpl.getInstance(mApplication).getNickName();
                    })
                    .flatMap(nickName -> {
                        // Only the placeholder user receives a name. It is the registered
                        // nickname, or the Bluetooth adapter name when that is empty; the adapter
                        // name is used as is, with whitespace kept.
                        if (myInfoModel[0].getShowAccount().equals("Anonymous")) {
                            if (TextUtils.isEmpty(nickName)) {
                                BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
                                if (myDevice != null) {
                                    nickName = myDevice.getName();
                                }
                            }
                            myInfoModel[0].setName(nickName);
                        }
                        // The nickname is fetched for every request, but it is used only in the
                        // anonymous case above.
                        return UsgConfigImpl.getInstance(mApplication).getOpsAddress();
                    })
                    .flatMap(opsAddr -> {
                        // The OPS host is the text after the last slash: a/b/c gives c. A trailing
                        // slash or no slash leaves opsAddress[0] null, which sends the request
                        // down the storage route.
                        int index = opsAddr.lastIndexOf("/");
                        if (index >= 0 && index + 1 < opsAddr.length()) {
                            opsAddress[0] = opsAddr.substring(index + 1);
                        }
                        HCLog.i(TAG, "ops addr is empty:" + TextUtils.isEmpty(opsAddress[0]));
                        // Waits for the contact request dependency, which supplies the auth token
                        // and port used by the OPS request.
                        return ContactRequestDepency.waitContactRequestDepency(mApplication);
                    })
                    .subscribe(contactRequestDepency -> {
                        // The DTO carries the user text, the terminal type and device model, and
                        // the user's name, account, phone and email; for anonymous users the name
                        // and email come from the placeholder model.
                        FeedbackDTO feedbackDTO = new FeedbackDTO();
                        feedbackDTO.setDescription(new FeedbackDTO.Description("用户主动反馈", feedbackModel.optUserDesc()));
                        feedbackDTO.setTerminalInfo(new FeedbackDTO.TerminalInfo("SOFT", Build.MODEL));
                        feedbackDTO.setUserInfo(new FeedbackDTO.UserInfo(myInfoModel[0].getName(), myInfoModel[0].getAccount(), feedbackModel.getPhone(), myInfoModel[0].getEmail()));

                        // The OPS URL is built from the extracted host and the dependency's port,
                        // with https and a fixed path.
                        if (!TextUtils.isEmpty(opsAddress[0])) {
                            submitToOPS(feedbackModel, emitter, zipPath[0], hasPic,
                                    RxHttp.postForm(String.format("https://%s:%d/v1/ops/das/feedback",
                                            opsAddress[0], contactRequestDepency.getPort())),
                                    contactRequestDepency, feedbackDTO);
                        } else {
                            // Storage-route fallback: the zip is deleted and a UT event is written
                            // in both outcomes.
                            getUploadInfo(zipPath[0])
                                    .flatMap(tupResult -> uploadFeedbackZip(feedbackModel, tupResult, zipPath[0]))
                                    .subscribe(resultFlag -> {
                                        HCLog.i(TAG, "[submitFeedback] uploadFeedbackZip success.");
                                        emitter.onNext(resultFlag);
                                        FileUtil.deleteFile(zipPath[0]);
                                        utHandleSuccess(feedbackModel, hasPic);
                                    }, throwable -> {
                                        HCLog.i(TAG, "[submitFeedback] uploadFeedbackZip failed. error:" + throwable.toString());
                                        emitter.onError(throwable);
                                        FileUtil.deleteFile(zipPath[0]);
                                        utHandleFailure(feedbackModel, hasPic, throwable);
                                    });
                        }
                    }, throwable -> {
                        // Errors from any earlier stage, including zip creation, reach the caller
                        // unchanged; this path records no UT event.
                        HCLog.e(TAG, "submitFeedback failed:" + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * submit feedback into ops
     *
     * @throws UnsupportedEncodingException
     */
    private void submitToOPS(FeedbackModel feedbackModel,
                             ObservableEmitter<Boolean> emitter,
                             String zipPath, boolean hasPic,
                             RxHttp_FormParam rxHttpFormParam,
                             ContactRequestDepency contactRequestDepency,
                             FeedbackDTO feedbackDTO) throws UnsupportedEncodingException {
        // Shared between the upload progress callback and the watchdog timer, so the timer can
        // tell whether progress has moved since its last tick.
        int[] lastProgress = {0};
        int[] currentProgress = {0};

        // The watchdog is started before the request is subscribed, so a stalled connection is
        // caught even if no progress callback ever fires.
        setTimeSchedule(emitter, currentProgress, lastProgress);

        // The DTO goes as a JSON form field next to the zip file part, authenticated with the
        // contact dependency's token.
        rxHttpFormParam
                .addHeader("X-Auth-Token", contactRequestDepency.getToken())
                .addHeader("Content-Type", "multipart/form-data")
                .add("feedbackDTO", new Gson().toJson(feedbackDTO))
                .add("file", new File(zipPath))
                .setMultiForm()
                .asUpload(feedbackDataProgress -> {
                    currentProgress[0] = feedbackDataProgress.getProgress();
                    HCLog.i(TAG, "[submitFeedback] feedback data uploading..."
                            + "process:" + currentProgress[0] + "%");
                    if (currentProgress[0] == -1 || currentProgress[0] > 100) {
                        currentProgress[0] = 100;
                    }
                    if (currentProgress[0] == 100) {
                        HCLog.i(TAG, "[submitFeedback] uploadFeedbackZip success");
                    }
                    // Unlike uploadFeedbackZip, this posts a plain event, so subscribers that
                    // register later do not receive the last value.
                    EventBus.getDefault().post(new FeedbackProgressState(currentProgress[0]));
                })
                .subscribe((response) -> {
                    // The caller gets true before local cleanup; fr_exception and the zip are then
                    // removed and a UT success is recorded.
                    emitter.onNext(true);
                    String crashLogDirPath = Foundation.getLogger().getLogPath() + "fr_exception";
                    FileUtil.deleteFiles(FileUtil.getFileByPath(crashLogDirPath));
                    FileUtil.deleteFile(zipPath);
                    utHandleSuccess(feedbackModel, hasPic);
                }, throwable -> {
                    HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed.toString()
                            + "     reason: " + throwable.toString());
                    FileUtil.deleteFile(zipPath);
                    utHandleFailure(feedbackModel, hasPic, throwable);
                    // Error mapping: the OPS code OPS.231000005 becomes the upload-limit error, a
                    // socket timeout becomes network disconnected, and anything else becomes the
                    // generic upload failure. In every case the zip is deleted and a UT failure is
                    // written first.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                        if (httpStatusCodeException.getErrorCode().equals("OPS.231000005")) {
                            HCLog.i(TAG, Error.Feedback_GetUploadInfo_UpToMaxUploadError.toString());
                            emitter.onError(new BizException(Error.Feedback_GetUploadInfo_UpToMaxUploadError));
                        } else {
                            emitter.onError(new BizException(
                                    Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                        }
                    } else if (throwable instanceof SocketTimeoutException) {
                        emitter.onError(new BizException(Error.Common_Network_Disconnected));
                    } else {
                        emitter.onError(new BizException(
                                Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                    }
                });
    }

    /**
     * 设置定时：每20秒检查一次上传进度，无变化则判定超时
     */
    private void setTimeSchedule(ObservableEmitter<Boolean> emitter,
                                 int[] currentProgress, int[] lastProgress) {
        // A java.util.Timer runs the check on its own thread, first 20 s after start and then
        // every 20 s. It stops itself once it has seen progress 100 or has reported a timeout.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HCLog.i(TAG, "[submitFeedback] timer lastProgress:" + lastProgress[0]);
                HCLog.i(TAG, "[submitFeedback] timer currentProgress:" + currentProgress[0]);
                // Example: progress is 35 at the 20 s tick, so lastProgress becomes 35; it is
                // still 35 at 40 s, so the upload is treated as timed out. A request stuck at 0
                // times out on the first tick. tryOnError does not raise an error if the emitter
                // has already terminated or been disposed.
                if (lastProgress[0] == currentProgress[0] && currentProgress[0] != 100) {
                    HCLog.e(TAG, "[submitFeedback] timer timeout.");
                    timer.cancel();
                    emitter.tryOnError(new BizException(Error.Common_Network_Disconnected));
                    emitter.onComplete();
                } else {
                    // Progress moved, so the new value becomes the baseline for the next tick;
                    // reaching 100 stops the timer without emitting anything.
                    lastProgress[0] = currentProgress[0];
                    if (lastProgress[0] == 100) {
                        HCLog.i(TAG, "[submitFeedback] upload completed. cancel timer.");
                        timer.cancel();
                    }
                }
            }
        }, 20 * 1000, 20 * 1000);
    }

    /**
     * 上报UT失败事件
     */
    private void utHandleFailure(FeedbackModel feedbackModel, boolean hasPic, Throwable throwable) {
        // Writes one UT feedback record from the model's current state, so log size and storage
        // URL must already be set by the upload step for them to be reported.
        Foundation.getUTHandle().addUTSubmitFeedback(feedbackModel.getFeedbackType().getType(),
                feedbackModel.isNeedUploadLog(), feedbackModel.optUserDesc(), hasPic,
                feedbackModel.getPhone(), throwable, feedbackModel.getLogSize(), feedbackModel.getObsUrl());
    }

    /**
     * 上报UT成功事件
     */
    private void utHandleSuccess(FeedbackModel feedbackModel, boolean hasPic) {
        // Same record as utHandleFailure, with a null throwable to mark success.
        Foundation.getUTHandle().addUTSubmitFeedback(feedbackModel.getFeedbackType().getType(),
                feedbackModel.isNeedUploadLog(), feedbackModel.optUserDesc(), hasPic,
                feedbackModel.getPhone(), null, feedbackModel.getLogSize(), feedbackModel.getObsUrl());
    }

    /**
     * 上传反馈信息（含zip生成与上传）
     */
    @SuppressLint("CheckResult")
    private Observable<Boolean> submitFeedbackToOBS(FeedbackModel feedbackModel) {
        // Storage-only pipeline: zip with pruned logs, fetch upload info, then PUT. The zip is
        // deleted and a UT record written once the chain ends, whether it succeeds or fails.
        HCLog.i(TAG, "submitFeedbackToOBS start.");

        return Observable.create(emitter -> {
            String[] zipPath = new String[1];
            boolean hasPic = !feedbackModel.optImagesPath().isEmpty();
            // Zip building and the first stages run on the sub-thread scheduler because they block
            // on file I/O and latches.
            createFeedbackZip(feedbackModel, true)
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(feedbackZipPath -> {
                        zipPath[0] = feedbackZipPath;
                        return getUploadInfo(feedbackZipPath);
                    })
                    .flatMap(tupResult -> uploadFeedbackZip(feedbackModel, tupResult, zipPath[0]))
                    .subscribe(resultFlag -> {
                        // uploadFeedbackZip has usually deleted the zip already; this delete also
                        // covers failures that happen before the upload, such as an upload-info
                        // error.
                        FileUtil.deleteFile(zipPath[0]);
                        utHandleSuccess(feedbackModel, hasPic);
                        emitter.onNext(resultFlag);
                    }, throwable -> {
                        FileUtil.deleteFile(zipPath[0]);
                        utHandleFailure(feedbackModel, hasPic, throwable);
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * 获取用户id和登录状态
     */
    private Map<String, String> getLoginInfo() {
        // Blocks until the login state, and the uuid for a logged-in user, are known. It returns
        // them as strings: uuid is empty when logged out or when the lookup fails, and hasLogin is
        // true or false.
        Map<String, String> infoMap = new HashMap<>();
        String[] uuid = {""};
        boolean[] hasLogin = new boolean[1];
        CountDownLatch isUserLoginLatch = new CountDownLatch(1);
        // The outer latch is released only after the inner uuid wait, so the arrays are complete
        // when the await below returns.
        LoginInfoCache.getInstance(mApplication).isUserLogin().subscribe(isUserLogin -> {
            hasLogin[0] = isUserLogin;
            if (isUserLogin) {
                // 获取uuid用于请求上传地址
                CountDownLatch userInfoLatch = new CountDownLatch(1);
                LoginInfoCache.getInstance(mApplication).getUUid().subscribe(userId -> {
                    uuid[0] = userId;
                    userInfoLatch.countDown();
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    userInfoLatch.countDown();
                });
                // Both uuid callbacks count down, so this wait ends even when the uuid lookup
                // fails.
                userInfoLatch.await();
            } else {
                HCLog.i(TAG, "getUploadInfo user has not login");
            }

            isUserLoginLatch.countDown();
        }, throwable -> {
            HCLog.e(TAG, throwable.toString());
            isUserLoginLatch.countDown();
        });

        try {
            isUserLoginLatch.await();
        } catch (InterruptedException e) {
            HCLog.e(TAG, "[getUploadInfo] await exception:" + e.toString());
        }

        // hasLogin is stored as text and parsed back with Boolean.valueOf in getUploadInfo.
        infoMap.put("uuid", uuid[0]);
        infoMap.put("hasLogin", String.valueOf(hasLogin[0]));
        return infoMap;
    }

    /**
     * 获取上传log的url等信息
     */
    private Observable<TupResult> getUploadInfoFromTup(LoginSetting loginSetting, String uuid,
                                                       boolean hasLogin, String feedbackZipPath) {
        // Issues the upload-info request to the configured login server. Only the zip's file name
        // is sent, after trimming the path, together with a file type, a logged-in flag (1 or 0)
        // and the uuid.
        String isSupportProxy = loginSetting.getIsSupportProxy();
        String proxyAddress = loginSetting.getProxyAddress();
        int fileType = 0;
        // fileType is 1 only when the proxy-support flag is non-empty and the proxy address ends
        // with the fixed domain suffix tested here; every other setting leaves it at 0.
        if (!TextUtils.isEmpty(isSupportProxy) && !TextUtils.isEmpty(proxyAddress) && proxyAddress.endsWith("vendor.example")) {
            fileType = 1;
        } else {
            HCLog.i(TAG, "getUploadInfo check proxy fileType set default");
        }

        String serverAddress = loginSetting.getServerAddress();
        String serverPort = loginSetting.getServerPort();
        // A missing or non-numeric port is logged and replaced by 0 instead of failing the
        // request.
        int iServerPort = 0;
        try {
            iServerPort = Integer.parseInt(serverPort);
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "parseInt failed NumberFormatException " + e.toString());
        }

        Observable<TupResult> tupResultObservable = TupLogin.getInstance().getUploadInfo(
                new File(feedbackZipPath.trim()).getName(), fileType, hasLogin ? 1 : 0,
                uuid, serverAddress, iServerPort);

        return tupResultObservable;
    }

    /**
     * 检查返回的TupResult是否有数据
     */
    private BizException checkTupResult(TupResult tupResult) {
        // Returns the first problem it finds, or null when the result can be used. The order
        // matters: null result, non-zero result code, missing param, missing result key, missing
        // upload_info_result key.
        if (tupResult == null) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupResultEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupResultEmpty);
        }

        // A non-zero top-level result means the request itself failed; the server's own result
        // inside param is examined later by getUploadInfo.
        if (tupResult.getResult() != 0) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupResultError.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupResultError);
        }

        JSONObject param = tupResult.getParam();
        if (param == null) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupParamEmpty);
        }

        if (!param.has("result")) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamResultEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupParamResultEmpty);
        }

        if (!param.has("upload_info_result")) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty);
        }

        return null;
    }

    /**
     * 异步调用获取文件上传地址，返回TupResult
     */
    @SuppressLint("CheckResult")
    private Observable<TupResult> getUploadInfo(String feedbackZipPath) {
        // Resolves the storage upload info for a zip. The server's result code decides the
        // outcome: 0 is used as is, 38 with a redirect_url triggers one more request to the
        // redirected host, 60 is the upload-limit error and any other value is an unknown error.
        HCLog.i(TAG, "getUploadInfo start");

        // fileType[0] is never changed, so the redirected request always asks with file type 0.
        int[] fileType = {0};
        boolean[] redirect = {false};

        // This login lookup blocks when getUploadInfo is called, before anything subscribes, so
        // callers run it on whichever thread builds the chain.
        Map<String, String> loginInfoMap = getLoginInfo();
        String uuid = loginInfoMap.get("uuid");
        boolean hasLogin = Boolean.valueOf(loginInfoMap.get("hasLogin"));

        return Observable.create((ObservableEmitter<TupResult> observableEmitter) -> {
            LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock().flatMap((LoginSetting loginSetting) -> {
                return getUploadInfoFromTup(loginSetting, uuid, hasLogin, feedbackZipPath);
            }).flatMap((TupResult tupResult) -> {
                // A failed check is reported straight to this emitter, and the stage returns an
                // empty Observable so the subscriber below receives no item.
                BizException bizException = checkTupResult(tupResult);
                if (bizException != null) {
                    observableEmitter.onError(bizException);
                    return Observable.empty();
                } else {
                    JSONObject param = tupResult.getParam();
                    int result = param.optInt("result");
                    JSONObject uploadInfoResult = param.optJSONObject("upload_info_result");

                    // Only result 38 with a redirect_url key counts as a redirect; result 38
                    // without that key falls to the unknown-error branch.
                    if (result == 38 && uploadInfoResult.has("redirect_url")) {
                        redirect[0] = true;
                        String redirectUrl = uploadInfoResult.optString("redirect_url");

                        if (TextUtils.isEmpty(redirectUrl)) {
                            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamRedirectUrlEmpty.toString());
                            observableEmitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupParamRedirectUrlEmpty));
                            return Observable.empty();
                        }

                        // 拆分 redirectUrl 获取协议、IP、域名与端口
                        List<String> redirectUrlParserResult = parseRedirectUrl(redirectUrl);

                        // The port entry from parseRedirectUrl starts with the colon, so
                        // substring(1) drops it: :8443 becomes 8443. A missing or unparsable port
                        // becomes 0.
                        String portStr = !TextUtils.isEmpty(redirectUrlParserResult.get(3)) ? redirectUrlParserResult.get(3).substring(1) : "0";
                        int serverPort = 0;
                        try {
                            serverPort = Integer.parseInt(portStr);
                        } catch (NumberFormatException e) {
                            HCLog.e(TAG, "parseInt failed exception " + e.toString());
                        }

                        // The IP entry is preferred as the host, and the domain entry is used when
                        // no IP was found. The redirected result skips checkTupResult, and only
                        // checkUploadInfo validates it.
                        return TupLogin.getInstance().getUploadInfo(new File(feedbackZipPath.trim()).getName(), fileType[0],
                                hasLogin ? 1 : 0, uuid,
                                !TextUtils.isEmpty(redirectUrlParserResult.get(1)) ? redirectUrlParserResult.get(1) : redirectUrlParserResult.get(2), serverPort);

                    } else if (result == 60) {
                        // 达到上传上限
                        HCLog.e(TAG, Error.Feedback_GetUploadInfo_UpToMaxUploadError.toString());
                        // Result 60 ends the chain with the upload-limit error, which is the same
                        // code the OPS route uses for OPS.231000005.
                        observableEmitter.onError(new BizException(Error.Feedback_GetUploadInfo_UpToMaxUploadError));
                        return Observable.empty();
                    } else if (result == 0) {
                        // A successful first response goes straight to checkUploadInfo, which
                        // passes it through, because checkTupResult has already validated it.
                        return Observable.just(tupResult);
                    } else {
                        // 未知错误
                        HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamResultError.toString());
                        observableEmitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupParamResultError));
                        return Observable.empty();
                    }
                }
            }).subscribe((TupResult tupResult) -> {
                // redirect[0] tells checkUploadInfo whether this result came from the second,
                // unchecked request.
                checkUploadInfo(redirect[0], observableEmitter, tupResult);
            }, throwable -> {
                HCLog.e(TAG, "[getUploadInfo] failed:" + throwable.toString());
                observableEmitter.onError(throwable);
            });
        });
    }

    /**
     * 检查上传信息，重定向后需校验返回的上传信息
     */
    private void checkUploadInfo(boolean isRedirect, ObservableEmitter<TupResult> observableEmitter, TupResult tupResult) {
        // After a redirect, only the presence of the result, its param and upload_info_result is
        // checked; the result codes are not re-examined.
        if (isRedirect) {
            if (tupResult == null) {
                HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupResultEmpty.toString());
                observableEmitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupResultEmpty));
                return;
            } else if (tupResult.getParam() == null) {
                HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamEmpty.toString());
                observableEmitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupParamEmpty));
                return;
            } else {
                JSONObject uploadInfo = tupResult.getParam().optJSONObject("upload_info_result");
                if (uploadInfo == null) {
                    HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty.toString()
                            );
                    observableEmitter.onError(new BizException(
                            Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty));
                    return;
                }
            }
        }

        HCLog.i(TAG, "getUploadInfo success");
        // The emitter receives one item and no onComplete; downstream flatMap stages proceed on
        // that single item.
        observableEmitter.onNext(tupResult);
    }

    /**
     * 用正则从 redirectUrl 中解析协议、IP、域名与端口
     */
    private List<String> parseRedirectUrl(String redirectUrl) {
        // Runs four independent regex searches over the URL and returns four entries in fixed
        // order: scheme, IP, domain and port, with an empty string for each one that does not
        // match. For a redirect URL made of https, the host a.b and port 8443, the result is the
        // scheme, an empty IP, a.b and :8443.
        String protocalReg = "(https\\:\\/\\/)";
        String ipReg = ":(\\d+\\.\\d+\\.\\d+\\.\\d+)";
        String domainReg = "((?:[0-9a-zA-Z\\u4E00-\\u9FA5\\uF900-\\uFA2D]+[.])+[0-9a-zA-Z\\u4E00-\\u9FA5\\uF900-\\uFA2D]+)";
        String portReg = "(?:\\:(\\d+))+";
        List<String> regs = Arrays.asList(protocalReg, ipReg, domainReg, portReg);
        List<String> redirectUrlParserResult = new ArrayList<>();

        // Each pattern is searched separately over the whole string, and only its first match is
        // kept.
        for (String reg : regs) {
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(redirectUrl);
            if (matcher.find()) {
                // group() returns the whole match, not the capture group, so the scheme entry
                // includes :// and the port entry includes its leading colon.
                redirectUrlParserResult.add(matcher.group());
            } else {
                redirectUrlParserResult.add("");
            }
        }

        return redirectUrlParserResult;
    }

    /**
     * createFeedbackFile
     *
     * @param feedbackDesc     反馈内容
     * @param imagesPath       图片地址
     * @param feedbackFilePath dir路径
     * @return 结果
     */
    private boolean createFeedbackFile(String feedbackDesc, List<String> imagesPath,
                                       String feedbackFilePath) {
        // Rebuilds the staging folder from scratch, writes the description and copies each image
        // into it. Only a RuntimeException is turned into false.
        HCLog.i(TAG, "createFeedbackFile start");
        try {
            // 删除之前临时文件  新建自定义的反馈文件夹
            FileUtil.deleteDirOrFile(feedbackFilePath);
            // Deleting the old folder first ensures that leftovers from an earlier package are
            // never zipped again.
            FileUtil.creatDir(feedbackFilePath);

            if (!TextUtils.isEmpty(feedbackDesc)) {
                // Example: the text a\nb is written to feedback.txt as a\r\nb.
                feedbackDesc = feedbackDesc.replaceAll("\\n", "\r\n");
                HCLog.i(TAG, "createFeedbackFile write feedbackDesc");
                FileUtil.writeStringToFile(feedbackFilePath, "feedback.txt", feedbackDesc);
            } else {
                HCLog.i(TAG, "createFeedbackFile feedbackDesc is null");
            }

            if (imagesPath.size() != 0) {
                HCLog.i(TAG, "createFeedbackFile copy image");
                for (String imagePath : imagesPath) {
                    File image = new File(imagePath);
                    // Images are copied under their own file names, so two sources with the same
                    // name end up as one file, the later one overwriting the earlier. The copy
                    // result is not checked.
                    FileUtil.copyFile(imagePath, feedbackFilePath + image.getName());
                }
            }

            return true;
        } catch (RuntimeException e) {
            HCLog.e(TAG, "zipFeedbackFile makeDir exception = " + e);
            // Returning false makes the Observable caller emit FeedbackFileCreateFailed.
            return false;
        }
    }

    /**
     * 检查需要压缩的原始日志信息
     *
     * @param logDirPath  log路径
     * @param feedbackModel 参数
     * @param cutLog  是否需要剪枝日志
     * @return 原始日志文件的路径
     */
    private List<String> checkLogsDir(String logDirPath, FeedbackModel feedbackModel, boolean cutLog) {
        // Cleans the log directory in place (expired files, then files with unlisted suffixes)
        // before choosing what to compress. With cutLog, it collects the important logs, the rtc
        // folder and recent dataconf logs; without it, it returns the directory itself.
        List<String> checkedLogsPath = new LinkedList<>();

        try {
            //删除过期的文件
            deleteExpiredLog(logDirPath);

            //过滤非法后缀文件
            Set<String> validSuffix = getValidSuffix();
            // This deletion applies to the real log directory, not to a copy, so files with other
            // suffixes are lost even when the upload later fails.
            deleteInvalidFile(logDirPath, validSuffix);

            if (cutLog) {
                // A non-empty keyword turns on the HME filter, which excludes important logs whose
                // names mention hme or HME.
                boolean hasHmeKeyword = !TextUtils.isEmpty(feedbackModel.getKeyword());
                //剪枝问题日志
                cutImportantLog(logDirPath, checkedLogsPath, hasHmeKeyword);

                //加上rtc问题日志
                checkedLogsPath.add(logDirPath + "rtc");

                //只允许最新的10个dataconf日志
                cutDataConfLog(logDirPath, checkedLogsPath);
            } else {
                // Without pruning, handleLog compresses the whole directory and ignores this list.
                checkedLogsPath.add(logDirPath);
            }
        } catch (IOException exception) {
            // An IOException from deleteExpiredLog skips all the later steps, so with cutLog the
            // list stays empty and handleLog reports a compression failure.
            HCLog.e(TAG, exception.toString());
        }

        return checkedLogsPath;
    }

    /**
     * 只允许最新的10个dataconf日志
     *
     * @param logDirPath       log路径
     * @param checkedLogsPath  需要压缩的原始日志文件的路径
     */
    private void cutDataConfLog(String logDirPath, List<String> checkedLogsPath) {
        // Adds dataconf logs sorted newest first: the first 10 whose names start with dataconf,
        // plus any older files whose names contain dataconf_oper_0 or dataconf_agent_0.
        String dataConfLogsPath = logDirPath + "dataconf";
        try {
            Map<String, Long> filesPath2ModifyMap = new HashMap<>();
            filesPath2ModifyMap = FileUtil.getFilesPathAndModifyTime(dataConfLogsPath, filesPath2ModifyMap);

            Set<Map.Entry<String, Long>> entries = filesPath2ModifyMap.entrySet();
            LinkedList<Map.Entry<String, Long>> entryLinkedList = new LinkedList<>(entries);

            // The comparator sorts by modification time in descending order, so the newest file
            // comes first; null entries sort last.
            Collections.sort(entryLinkedList, (Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) -> {
                //null 元素排在最后
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                if (o1.getValue() > o2.getValue()) {
                    return -1;
                } else if (o1.getValue() < o2.getValue()) {
                    return 1;
                }
                return 0;
            });

            int num = 0;

            for (Map.Entry<String, Long> entry : entryLinkedList) {
                String dataConfLogPath = entry.getKey();
                String dataConfLogName = new File(dataConfLogPath).getName();
                // For example, with 12 dataconf files, the 11th and 12th newest are included only
                // if their names contain one of the two markers.
                if (dataConfLogName.startsWith("dataconf") && num < 10) {
                    checkedLogsPath.add(dataConfLogPath);
                    num++;
                } else if (dataConfLogName.contains("dataconf_oper_0") || dataConfLogName.contains("dataconf_agent_0")) {
                    checkedLogsPath.add(dataConfLogPath);
                }
            }
        } catch (IOException e) {
            HCLog.e(TAG, "[cutDataConfLog]: " + e.toString());
        }
    }

    /**
     * 剪枝问题日志
     *
     * @param logDirPath      log路径
     * @param checkedLogsPath 需要压缩的原始日志文件的路径
     * @param needCutHMELog   是否需要过滤HME相关日志
     */
    private void cutImportantLog(String logDirPath, List<String> checkedLogsPath, boolean needCutHMELog) {
        // Scans only the top level of the log directory and adds each file whose name starts with
        // a name from ImportantLogEnum; a null listing adds nothing.
        File[] files = new File(logDirPath).listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            String fileName = file.getName();
            boolean important = false;

            // The first matching enum entry decides the file, even if a later entry would match
            // too.
            for (ImportantLogEnum fileEnum : ImportantLogEnum.values()) {
                if (fileName != null && fileName.startsWith(fileEnum.getLogName())) {
                    // The HME test looks at the enum entry's log name, not the file name, so every
                    // file matching an HME entry is dropped when the filter is on.
                    if (needCutHMELog && (fileEnum.getLogName().contains("hme") || fileEnum.getLogName().contains("HME"))) {
                        important = false;
                    } else {
                        important = true;
                    }
                    break;
                }
            }
            if (important) {
                checkedLogsPath.add(file.getPath());
            }
        }
    }

    /**
     * 删除过期的日志文件
     *
     * @param logDirPath log路径
     */
    private void deleteExpiredLog(String logDirPath) throws IOException {
        // Deletes files whose last modification is more than the limit below in the past, using
        // the path-to-time map that FileUtil builds for the directory.
        HCLog.i(TAG, "deleteExpiredLog start");
        Map<String, Long> filesPath2ModifyMap = new HashMap<>();
        filesPath2ModifyMap = FileUtil.getFilesPathAndModifyTime(logDirPath, filesPath2ModifyMap);

        Iterator<Map.Entry<String, Long>> iterator = filesPath2ModifyMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            Long lastModified = entry.getValue();

            // 超过15天则删除
            long now = Calendar.getInstance().getTimeInMillis();
            long internal = now - lastModified;
            // 15 days × 24 h × 3600 s × 1000 ms = 1296000000 ms, compared with the age computed
            // for each entry.
            long limit = 1296000000L;
            if (internal > limit) {
                HCLog.i(TAG, "deleteExpiredLog, file path = " + entry.getKey() + ", interval = " + internal);
                FileUtil.deleteFile(new File(entry.getKey()));
            } else {
                HCLog.i(TAG, "deleteExpiredLog, internal < limit");
            }
        }
    }

    /**
     * Walks the directory tree breadth-first, using the list as a queue, and deletes every file
     * whose suffix is not in validSuffix; directories themselves are kept.
     */
    private void deleteInvalidFile(String logDirPath, Set<String> validSuffix) {
        List<File> dirList = new ArrayList<>();
        File dir = new File(logDirPath);
        dirList.add(dir); // 添加根目录
        while (!dirList.isEmpty()) {
            File[] files = dirList.get(0).listFiles();
            dirList.remove(0);
            // A directory that cannot be listed ends the whole walk, so folders still waiting in
            // the queue are not checked.
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (!file.isDirectory()) {
                    String fileName = file.getName();
                    // The suffix is the text after the last dot: a.log_bak is kept, while a.log.1
                    // yields 1 and is deleted. A name without a dot is compared as a whole.
                    if (validSuffix.contains(fileName.substring(fileName.lastIndexOf(".") + 1))) {
                        continue;
                    }
                    HCLog.i(TAG, "filterFileSuffix find invalid suffix, filename = " + fileName);
                    FileUtil.deleteFile(file);
                } else {
                    dirList.add(file);
                }
            }
        }
    }

    /**
     * handleLog
     *
     * @param feedbackFilePath 反馈文件夹路径
     * @param feedbackModel      实体
     * @param cutLog 是否需要剪枝日志
     * @return 结果
     */
    private boolean handleLog(String feedbackFilePath, FeedbackModel feedbackModel, boolean cutLog) {
        // Selects logs, compresses them to log.zip inside the log directory and copies that
        // archive into the feedback folder; the copy result is the method's result.
        HCLog.i(TAG, "checkLogsDir start");
        // 获取文件路径
        String logDirPath = Foundation.getLogger().getLogPath();
        // An empty log path cannot be used as a base for log.zip, so the method fails at once.
        if (TextUtils.isEmpty(logDirPath)) {
            return false;
        }
        List<String> checkedLogsPath = checkLogsDir(logDirPath, feedbackModel, cutLog);

        // 压缩日志文件
        HCLog.i(TAG, "log compress start");
        String logCompressedPath = logDirPath + "log.zip";

        boolean compressResult = false;

        // Without pruning, the whole directory is compressed; with pruning, only the selected
        // paths are, and an empty selection counts as a failure.
        if (!cutLog) {
            compressResult = FileUtil.compress(logDirPath, logCompressedPath);
        } else if (!checkedLogsPath.isEmpty()) {
            // The archive goes into the log directory under the fixed name log.zip, and no path is
            // requested back because the name is known.
            compressResult = FileUtil.compressFiles(checkedLogsPath, logDirPath, "log.zip", null);
        }

        if (!compressResult) {
            HCLog.e(TAG, "log compress failed");
            return false;
        }

        // 拷贝日志文件到反馈文件夹
        return FileUtil.copyFile(logCompressedPath, feedbackFilePath + "log.zip");
    }

    /**
     * Suffixes kept by deleteInvalidFile; the comparison is case-sensitive, so LOG would not count
     * as log.
     */
    private Set<String> getValidSuffix() {
        // 合法的日志文件后缀
        HashSet<String> validSuffix = new HashSet<>();
        validSuffix.add("log");
        validSuffix.add("log_bak");
        validSuffix.add("txt");
        validSuffix.add("ini");
        validSuffix.add("zip");
        validSuffix.add("dmp");
        validSuffix.add("exc");
        validSuffix.add("idx");
        validSuffix.add("keystore");
        validSuffix.add("keystoreBak");

        return validSuffix;
    }

    /**
     * uploadMediaTraceLog
     *
     * @param pathList 日志输出路径
     * @return 是否成功
     */
    @Override
    public Observable<Boolean> uploadMediaTraceLog(List<String> pathList) {
        // Zips the given paths under a name built from the account, the MediaTrace tag and a
        // timestamp, then uploads the zip through the storage route. A null or empty list fails
        // with the argument error, and no UT event is written.
        return Observable.create(emitter -> {
            if (pathList == null || pathList.isEmpty()) {
                HCLog.e(TAG, "uploadMediaTraceLog param is null or empty");
                emitter.onError(new BizException(Error.Common_Api_ArgsError));
                return;
            }
            HCLog.i(TAG, "uploadMediaTraceLog start, pathList=" + pathList);
            String timetmp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(Calendar.getInstance().getTime());
            // getLogShowName blocks here on the login and user-info latches; the name has the form
            // account_MediaTrace_yyyyMMdd_HHmmss.zip.
            String zipName = getLogShowName(null, false) + "_MediaTrace_" + timetmp + ".zip";
            if (FileUtil.compressFiles(pathList, outputFilePath, zipName, null)) {
                String zipPath = outputFilePath + zipName;
                // A fresh FeedbackModel takes the size and URL that uploadFeedbackZip records, and
                // uploadFeedbackZip deletes the zip after the attempt.
                getUploadInfo(zipPath).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> uploadFeedbackZip(new FeedbackModel(), tupResult, zipPath))
                        .subscribe(emitter::onNext, emitter::onError);
            } else {
                emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed));
            }
        });
    }

    /**
     * uploadCrashLog
     */
    @Override
    public Observable<Boolean> uploadCrashLog(List<String> pathList, String zipName) {
        // This cleanup runs when uploadCrashLog is called, before subscription: top-level files in
        // outputFilePath whose names contain both fixed substrings are deleted.
        File zipDir = new File(outputFilePath);
        if (zipDir.exists()) {
            for (File file : zipDir.listFiles()) {
                if (file.isFile()) {
                    String name = file.getName();
                    if (name.contains("crash") && name.contains("huaweimeeting")) {
                        file.delete();
                    }
                }
            }
        }
        // A null or empty path list fails with IllegalArgumentException, unlike
        // uploadMediaTraceLog, which uses a BizException.
        return Observable.create(emitter -> {
            if (pathList == null || pathList.isEmpty()) {
                emitter.onError(new IllegalArgumentException("pathList is null"));
                return;
            }
            String[] logPath = new String[1];
            String[] zipPath = new String[1];

            // The crash model asks for logs and gets a fixed Keywords:crash description, so
            // createFeedbackFile always has content and writes that text to feedback.txt.
            FeedbackModel feedbackModel = new FeedbackModel(true);
            feedbackModel.setFeedbackType(FeedbackType.CRASH_FEEDBACK);
            feedbackModel.setFeedbackDesc("Keywords:crash");
            // The staging folder is built with pruned logs (cutLog true) and then zipped together
            // with the caller's paths.
            createFeedbackFile(feedbackModel, true)
                    .flatMap(feedbackZipPath -> {
                        logPath[0] = feedbackZipPath;
                        // The staging folder path is appended to the caller's list, so the list
                        // passed in contains one more entry after this call.
                        pathList.add(logPath[0]);
                        // The zip takes the caller's zipName in outputFilePath, and its path is
                        // saved for the upload stage below.
                        if (FileUtil.compressFiles(pathList, outputFilePath, zipName, null)) {
                            zipPath[0] = outputFilePath + zipName;
                            return getUploadInfo(zipPath[0]);
                        }
                        HCLog.e(TAG, "[uploadCrashLog] compress failed");
                        emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed));
                        // After a compress failure the emitter has already received onError, so
                        // the chain ends here without a second error.
                        return Observable.empty();
                    })
                    .flatMap(tupResult -> uploadFeedbackZip(feedbackModel, tupResult, zipPath[0]))
                    .subscribe(resultFlag -> {
                        HCLog.i(TAG, "[uploadCrashLog] success:" + resultFlag);
                        // The staging folder is removed on both success and error;
                        // uploadFeedbackZip takes care of deleting the zip itself.
                        FileUtil.deleteAllFiles(new File(logPath[0]));
                        emitter.onNext(resultFlag);
                        utHandleSuccess(feedbackModel, !feedbackModel.optImagesPath().isEmpty());
                    }, throwable -> {
                        HCLog.e(TAG, "[uploadCrashLog] error:" + throwable.toString());
                        FileUtil.deleteAllFiles(new File(logPath[0]));
                        emitter.onError(throwable);
                        utHandleFailure(feedbackModel, !feedbackModel.optImagesPath().isEmpty(), throwable);
                    });
        });
    }
}
