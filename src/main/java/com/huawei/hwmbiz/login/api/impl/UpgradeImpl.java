/*
 * Checks a server for a newer build of the app, downloads the package, verifies it and hands it to
 * the installer, publishing state on EventBus along the way. Both checkUpgrade and
 * downloadUpgradeFileAgain start from queryUpgradeInfo. It pairs the cached server settings with a
 * uuid, calls queryVersionInfo, which follows at most one redirect, and turns the JSON into an
 * UpgradeInfoModel. downloadUpgradeFile runs the transfer through TupLogin and turns progress
 * notifications into percent events. On a successful result notify, it calls
 * doUserTrackdownloadUpgradeFile to verify, install and report timing. A static isDownloading flag
 * is shared by all instances: it is set when a transfer starts and cleared on the result notify or
 * on an error.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupLoginApi;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.hwmbiz.eventbus.UpgradeProgressState;
import com.huawei.hwmbiz.eventbus.UpgradeState;
import com.huawei.hwmbiz.eventbus.UpgradeStatusState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.login.api.UpgradeApi;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UpgradeImpl implements UpgradeApi {

    /**
     * Obtains the UpgradeApi from ApiFactory, passing this class and the application; the method
     * synchronizes on the class.
     */
    public static synchronized UpgradeApi getInstance(Application application) {
        return (UpgradeApi) ApiFactory.getInstance().getApiInstance(UpgradeImpl.class, application, true);
    }
    private static final String TAG = UpgradeImpl.class.getSimpleName();
    private static final String UPGRADE_PLATFORM = "cloudlink-android";

    // Result code when query upgrade info
    private static final int QUERY_UPGRADE_INFO_REDIRECT = 38;

    // Notify code when download finished
    private static final int DOWNLOAD_RESULT_NOTIFY_CODE = 360489;
    // Notify code when download progress
    private static final int DOWNLOAD_PROGRESS_NOTIFY_CODE = 360488;

    /**
     * Static, so every instance reports the same state. It is set only after a non-empty URL
     * passes the check in downloadUpgradeFile, and cleared by the download's result notify or its
     * error handler.
     */
    private static boolean isDownloading = false;

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    /***
     * user application as param.
     *
     * @param application Application object
     */
    public UpgradeImpl(Application application) {
        mApplication = application;
    }

    /***
     * (non-Javadoc) Check upgrade.
     *
     * @param isShowDialog isShowDialog
     * @return Observable<UpgradeInfoModel> UpgradeInfoModel
     * @see UpgradeApi
     */
    @Override
    public Observable<UpgradeInfoModel> checkUpgrade(boolean... isShowDialog) {
        HCLog.i(TAG, "checkUpgrade: start");
        // Posts a sticky UpgradeState before emitting each model. The dialog flag defaults to true
        // when no argument is given: checkUpgrade() shows it, checkUpgrade(false) does not. Any
        // query failure is logged and replaced by Upgrade_Query_Error, so callers never see the
        // original throwable.
        return Observable.create(emitter -> queryUpgradeInfo().subscribe(upgradeInfoModelObj -> {
            EventBus.getDefault().postSticky(new UpgradeState(upgradeInfoModelObj,
                    isShowDialog.length == 0 || isShowDialog[0]));
            emitter.onNext(upgradeInfoModelObj);
        }, throwable -> {
            HCLog.e(TAG, "checkUpgrade error:" + throwable.toString());
            emitter.onError(new BizException(Error.Upgrade_Query_Error));
        }));
    }

    private Observable<UpgradeInfoModel> queryUpgradeInfo() {
        HCLog.i(TAG, "queryUpgradeInfo: start");
        // Holds the server address, the port string and the uuid. The zip combiner writes them and
        // the following flatMap reads them, because both lambdas can only share state through an
        // effectively final holder.
        final String[] paramArray = {null, null, null};
        // Read once when queryUpgradeInfo is called, not at subscription, and used both for the
        // request and for the version comparison.
        String curVersion = DeviceUtil.getVersionName(mApplication.getApplicationContext());
        return Observable.create(emitter -> {
            Observable
                    .zip(LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock(),
                            LoginInfoCache.getInstance(mApplication).getUUid(),
                            (loginSetting, uuid) -> {
                                paramArray[0] = loginSetting.getServerAddress();
                                paramArray[1] = loginSetting.getServerPort();
                                paramArray[2] = uuid;
                                return true;
                            })
                    .flatMap(booleanObj -> {
                        // If the cached port is null or not a number, parseInt throws, the error
                        // is only logged, and the query still goes out with port 0.
                        int port = 0;
                        try {
                            port = Integer.parseInt(paramArray[1]);
                        } catch (NumberFormatException exception) {
                            HCLog.e(TAG, " NumberFormatException " + exception.toString());
                        }
                        return queryVersionInfo(paramArray[0], port, paramArray[2],
                                UPGRADE_PLATFORM, curVersion, 2);
                    })
                    .subscribe(queryResultObjJson -> {
                        // The model starts empty and is emitted even when no upgrade applies, so
                        // consumers must inspect its fields, such as the download URL, to tell
                        // whether there is anything to install.
                        UpgradeInfoModel model = new UpgradeInfoModel();
                        // The model is filled only when result is 0, query_version_result is
                        // present, is_consistent is absent or 0, and upgrading_version is higher.
                        // For example, with current "5.2.1", a server version "5.3.0" fills the
                        // model, while "5.2.1" leaves it empty.
                        if (queryResultObjJson.has("result")
                                && queryResultObjJson.getInt("result") == 0
                                && queryResultObjJson.has("query_version_result")) {
                            JSONObject queryObject =
                                    queryResultObjJson.getJSONObject("query_version_result");
                            if (!queryObject.has("is_consistent")
                                    || queryObject.getInt("is_consistent") == 0) {
                                if (isHighVersion(curVersion,
                                        queryObject.getString("upgrading_version"))) {
                                    model.setDownloadUrl(queryObject.optString("version_path"));
                                    model.setDownloadVersion(
                                            queryObject.optString("upgrading_version"));
                                    model.setWhatsNewCHN(
                                            queryObject.optString("version_description"));
                                    model.setWhatsNewENG(
                                            queryObject.optString("version_descriptionEn"));

                                    // optInt defaults to 0, so a missing force flag means
                                    // optional. The trial flag is true only for the exact value 1.
                                    model.setIsForceUpdate(queryObject.optInt("is_force_upgrade"));
                                    model.setTrialVersion(
                                            queryObject.optInt("is_trial_version") == 1);
                                }
                            } else {
                                HCLog.i(TAG,
                                        "queryUpgradeInfo: queryVersionInfo result is consistent");
                            }
                        }
                        HCLog.i(TAG, model.toString());
                        emitter.onNext(model);
                    }, throwableObj -> {
                        emitter.onError(throwableObj);
                    });
        });

    }

    private Observable<JSONObject> queryVersionInfo(String serverAddr, int serverPort, String uuid,
        String platform, String currentVer, int lastLoginType) {
        HCLog.i(TAG, "queryVersionInfo: start");

        return Observable.create(emitter -> {
            // Rejects an empty address, version or platform with an IllegalArgumentException. The
            // uuid and port are passed through unchecked.
            if (TextUtils.isEmpty(serverAddr) || TextUtils.isEmpty(currentVer)
                    || TextUtils.isEmpty(platform)) {
                emitter.onError(new IllegalArgumentException("queryVersionInfo: param is null"));
                return;
            }

            TupLoginApi loginApi = TupLogin.getInstance();
            loginApi.queryVersionInfo(serverAddr, serverPort, uuid, platform, currentVer,
                    lastLoginType).observeOn(
                    Foundation.getThreadHandle().getSubThreadSchedule()).map(tupResult -> {
                // result defaults to -1 when absent, so a response without a result can never be
                // mistaken for a redirect.
                JSONObject paramObject = tupResult.getParam();
                int result = -1;
                if (paramObject.has("result")) {
                    result = paramObject.getInt("result");
                }
                // A redirect needs code 38 plus a non-empty redirect_url. In that case the URL is
                // returned for a second query. Otherwise the JSON is emitted directly from inside
                // map, and the empty string returned is dropped by the filter, so only redirects
                // reach the flatMap.
                if (result == QUERY_UPGRADE_INFO_REDIRECT
                        && paramObject.has("query_version_result")
                        && paramObject.getJSONObject("query_version_result").has("redirect_url")
                        && !TextUtils.isEmpty(
                        paramObject.getJSONObject("query_version_result").getString("redirect_url"))) {
                    return paramObject.getJSONObject("query_version_result").getString("redirect_url");
                }
                emitter.onNext(paramObject);
                return "";

            }).filter(redirectUrl -> {
                if (!TextUtils.isEmpty(redirectUrl)) {
                    return true;
                }
                return false;
            }).flatMap(redirectUrl -> {
                // URI.create throws on a malformed URL, which ends in onError. getPort returns -1
                // when the URL has no explicit port, and that value is passed to the second query
                // unchanged.
                URI redirectUri = URI.create(redirectUrl);
                String redirectHost = redirectUri.getHost();
                int redirectPort = redirectUri.getPort();
                // The redirected response is emitted in subscribe without checking for another
                // redirect, so at most one hop is followed.
                return loginApi
                        .queryVersionInfo(redirectHost, redirectPort, uuid, platform, currentVer,
                                lastLoginType)
                        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
            }).subscribe(redirectTupResult -> {
                emitter.onNext(redirectTupResult.getParam());

            }, throwableObj -> {
                emitter.onError(throwableObj);
            });
        });
    }

    /***
     * (non-Javadoc) Query upgrade info again and download the upgrade file.
     *
     * @return Observable<Boolean> true or false
     * @see UpgradeApi
     */
    @Override
    public Observable<Boolean> downloadUpgradeFileAgain() {
        HCLog.i(TAG, "downloadUpgradeFileAgain: start");
        // Queries the server again instead of reusing an earlier model. It then downloads with
        // isKeepDownload set to true, so a partial file at the target path is resumed.
        return Observable.create(emitter -> queryUpgradeInfo()
                .filter(upgradeInfoModel -> {
                    // An empty URL means there is nothing to download: UPGRADE_FAIL is posted and
                    // the stream completes without emitting a value.
                    if (!upgradeInfoModel.getDownloadUrl().equals("")) {
                        return true;
                    } else {
                        EventBus.getDefault().postSticky(new UpgradeProgressState(UPGRADE_FAIL));
                        emitter.onComplete();
                        return false;
                    }
                })
                .flatMap(upgradeInfo -> {
                    // Records the current and the target version in the usage counter before the
                    // transfer starts.
                    Foundation.getUTHandle()
                            .addUTActionCounter("ut_event_common_upgrade", null,
                                    new String[]{
                                            DeviceUtil.getVersionName(mApplication.getApplicationContext()),
                                            upgradeInfo.getDownloadVersion()});
                    return downloadUpgradeFile(upgradeInfo.getDownloadUrl(), true);
                }).subscribe(emitter::onNext, throwable -> {
                    HCLog.e(TAG, "downloadUpgradeFileAgain error:" + throwable.toString());
                    emitter.onError(new BizException(Error.Upgrade_Download_Error));
                }, () -> HCLog.i(TAG, "downloadUpgradeFileAgain complete")));
    }

    /***
     * Verify and install the downloaded apk, and report the verify result.
     *
     * @param starttime download start time
     * @param apkPath apkPath
     * @param downloadUrl downloadUrl
     * @param emitter emitter, may be null
     */
    private void doUserTrackdownloadUpgradeFile(long starttime, String apkPath, String downloadUrl,
        ObservableEmitter<Boolean> emitter) {
        // The emitter may be null, and each emit is guarded. On success it emits true and then
        // starts the install. On failure it emits false, posts UPGRADE_FAIL, signals
        // UPGRADE_APK_INVALID and posts an UpgradeStatusState.
        File file = new File(apkPath);
        PackageInfo packageInfo = DeviceUtil.getPackageInfoFromApk(mApplication, apkPath);
        ApplicationInfo applicationInfo =
                DeviceUtil.getApplicationInfoFromApk(mApplication, apkPath);
        String result = "";
        if (DeviceUtil.verifyApk(mApplication, apkPath)) {
            result = "success";
            if (null != emitter) {
                emitter.onNext(true);
            }
            DeviceUtil.installApk(mApplication, apkPath);
        } else {
            result = "fail";
            if (null != emitter) {
                emitter.onNext(false);
            }
            EventBus.getDefault().postSticky(new UpgradeProgressState(UPGRADE_FAIL));
            if (null != emitter) {
                emitter.onError(new BizException(Error.UPGRADE_APK_INVALID));
            }
            EventBus.getDefault().post(new UpgradeStatusState(1000));
        }
        // The verify report is sent only when both package and application info could be read from
        // the apk. Duration is now minus starttime, size is -1 if the file is gone, and the
        // minSdkVersion fields are -1 below Android N, where that field does not exist.
        if (applicationInfo != null && packageInfo != null) {
            Foundation.getUTHandle().addUTUpgradeVerify(result,
                    Long.toString(System.currentTimeMillis() - starttime), downloadUrl,
                    (file.exists() ? file.length() : -1), packageInfo.packageName,
                    mApplication.getPackageName(), packageInfo.versionName,
                    DeviceUtil.getVersionName(mApplication), applicationInfo.targetSdkVersion,
                    mApplication.getApplicationInfo().targetSdkVersion,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? applicationInfo.minSdkVersion
                            : -1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? mApplication
                            .getApplicationInfo().minSdkVersion : -1);
        }
    }

    /***
     * (non-Javadoc) Download the upgrade file.
     *
     * @param downloadUrl downloadUrl
     * @param isKeepDownload whether to continue a previous download
     * @return Observable<Boolean> true or false
     * @see UpgradeApi
     */
    @Override
    public Observable<Boolean> downloadUpgradeFile(final String downloadUrl,
        boolean isKeepDownload) {
        HCLog.i(TAG, "downloadUpgradeFile: start");
        return Observable.create(emitter -> {
            // An empty URL is rejected before isDownloading is set, so the flag is not left raised
            // by a call that never started a transfer.
            if (downloadUrl.equals("")) {
                HCLog.e(TAG, "downloadUpgradeFile: downloadUrl is null");
                emitter.onError(new BizException(Error.Upgrade_Download_Illegal_Argument));
                return;
            }

            isDownloading = true;

            String upgradePath = FileUtil.getUpgradePath(mApplication);
            String downloadPath = downloadUrl.replaceAll("//", "/");
            String apkName = "";
            if (downloadPath.length() > 0) {
                apkName = downloadPath.substring(downloadPath.lastIndexOf("/") + 1);
            }
            // This local path is used for the resume size, the verification and the install. The
            // download call itself receives only the directory.
            final String apkPath = upgradePath + "/" + apkName;

            long currentFileSize = 0;
            boolean isKeep = isKeepDownload;
            // Resumes only if an existing file has a positive size. Otherwise isKeep is cleared
            // and the download starts at offset 0.
            if (isKeep) {
                currentFileSize = FileUtil.getFileSize(apkPath);
                HCLog.i(TAG, "downloadUpgradeFile: keep download, file size= " + currentFileSize);
                if (currentFileSize <= 0) {
                    isKeep = false;
                }
            }

            TupLoginApi loginApi = TupLogin.getInstance();
            // Start time for the duration reported after verification.
            final long starttime = System.currentTimeMillis();
            loginApi.downloadUpgradeFile(downloadUrl, upgradePath, isKeep, currentFileSize)
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(tupResult -> {
                        // The result notify clears isDownloading before handling the outcome. A
                        // result of 0 leads to verification and install, and any other result
                        // posts UPGRADE_FAIL and emits false.
                        if (tupResult.getNotify() == DOWNLOAD_RESULT_NOTIFY_CODE) {
                            isDownloading = false;
                            if (tupResult.getParam().has("result")
                                    && tupResult.getParam().getInt("result") == 0) {
                                HCLog.i(TAG,
                                        "downloadUpgradeFile: start install new version, apk path = "
                                                + apkPath);
                                doUserTrackdownloadUpgradeFile(starttime, apkPath, downloadUrl,
                                        emitter);
                            } else {
                                HCLog.i(TAG, "downloadUpgradeFile: failed");
                                EventBus.getDefault()
                                        .postSticky(new UpgradeProgressState(UPGRADE_FAIL));
                                emitter.onNext(false);
                            }
                        } else if (tupResult.getNotify() == DOWNLOAD_PROGRESS_NOTIFY_CODE
                                && tupResult.getParam().has("progress_info")
                                && tupResult.getParam()
                                .getJSONObject("progress_info")
                                .has("cur_file_size")
                                && tupResult.getParam()
                                .getJSONObject("progress_info")
                                .has("total_file_size")) {
                            // Percent is cur / total × 100, truncated toward zero. For example,
                            // 2,500,000 of 10,000,000 gives 25, and 99.9 becomes 99. It stays 0
                            // when either size is 0 or negative.
                            double totalSize = tupResult.getParam()
                                    .getJSONObject("progress_info")
                                    .getDouble("total_file_size");
                            double curSize = tupResult.getParam()
                                    .getJSONObject("progress_info")
                                    .getInt("cur_file_size");

                            int percent = 0;
                            if (totalSize > 0 && curSize > 0) {
                                percent = new Double(curSize / totalSize * 100).intValue();
                            }
                            HCLog.i(TAG,
                                    "downloadUpgradeFile: curSize=" + curSize + ", totalSize="
                                            + totalSize + ", percent=" + percent);
                            EventBus.getDefault().postSticky(new UpgradeProgressState(percent));
                        }
                    }, throwable -> {
                        HCLog.e(TAG, "downloadUpgradeFile error:" + throwable.toString());
                        // An error clears the flag and is replaced by Upgrade_Download_Error.
                        isDownloading = false;
                        emitter.onError(new BizException(Error.Upgrade_Download_Error));
                    });
        });
    }

    /**
     * Is the new version higher than the current local version.
     *
     * @param curVer curVer
     * @param newVer newVer
     * @return result
     */
    private boolean isHighVersion(String curVer, String newVer) {
        // An empty version on either side, or identical strings, count as not higher.
        if (curVer.equals("") || newVer.equals("")) {
            HCLog.i(TAG, "isHighVersion: same version");
            return false;
        }
        if (curVer.equals(newVer)) {
            HCLog.i(TAG, "isHighVersion: same version");
            return false;
        }

        // Splits on literal dots and compares part by part, treating missing parts as 0. For
        // example, "5.2" vs "5.2.1" ends in 1 > 0, which is true, while "5.2.0" vs "5.2" is equal
        // in every part, which is false.
        String[] curVerList = curVer.split("[.]");
        String[] newVerList = newVer.split("[.]");

        int maxLen = Math.max(curVerList.length, newVerList.length);
        try {
            // The first part that differs decides the result numerically, not textually, so "5.10"
            // is higher than "5.9".
            for (int index = 0; index < maxLen; index++) {
                int newVerNum = 0;
                if (index < newVerList.length) {
                    newVerNum = Integer.parseInt(newVerList[index]);
                }

                int curVerNum = 0;
                if (index < curVerList.length) {
                    curVerNum = Integer.parseInt(curVerList[index]);
                }

                if (newVerNum > curVerNum) {
                    return true;
                } else {
                    if (newVerNum < curVerNum) {
                        return false;
                    } else {
                        HCLog.i(TAG, "isHighVersion run else");
                    }
                }
            }

            return false;
        } catch (NumberFormatException exception) {
            HCLog.e(TAG, "NumberFormatException : " + exception.toString());
            return false;
        }
    }

    /**
     * Set once in the constructor and used for the context, the caches, the upgrade path and the
     * apk checks.
     */
    private Application mApplication;

    // Upgrade Fail : value = -1
    private static final int UPGRADE_FAIL = -1;
}
