/*
 * Tracks the user's consent to the privacy statement and service agreement. It fetches the latest
 * version and document URLs from the server, records a signature or refusal in the
 * "mjet_preferences" store, and reports that consent back over HTTPS. Shared state lives in
 * preferences: privacy_not_sign_version holds the newest fetched version, privacy_version the
 * version last signed, and PRIVACY_IS_UPLOAD whether that signature has been sent. sign and
 * refuseSign read the version that getLatestVersion or getTVLatestHtmlPath stored, so one of those
 * must run first. isSignLatest then compares the two stored versions.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.IdeaHubPrivacyModel;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.Base64Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;

/**
 * None of the Observables returned here call onComplete. Each delivers at most one value or an
 * error, so subscribers should not wait for completion.
 */
public class PrivacyApiImpl implements PrivacyApi {

    private static final String TAG = PrivacyApiImpl.class.getSimpleName();

    private Application mApplication;

    /**
     * Sent as the X-Request-ID header on every request, and as deviceId in the sign upload.
     */
    private String androidId;

    /**
     * True only when the selected locale's string equals that of Locale.SIMPLIFIED_CHINESE
     * ("zh_CN"). Other Chinese locales such as "zh_TW" therefore fall back to the English URLs and
     * language.
     */
    private boolean isChinese;

    /**
     * Sent as Accept-Language on the sign upload and passed to the UT sign report.
     */
    private PrivacyModel.LanguageType language;

    /**
     * Holds the last value read from privacy_not_sign_version; it is refreshed from preferences
     * before each use rather than trusted as a cache.
     */
    private String notSignPrivacyVersion;

    /**
     * Both directories are fixed at construction as externalFilesDir/privacy/<system language> and
     * externalFilesDir/agreement/<system language>. A later system language change is not picked
     * up by this instance.
     */
    private String tvPrivacySavedDirPath;

    private String tvAgreementSavedDirPath;

    private static final String TV_PRIVACY_FILE_NAME = "privacy_statement.html";

    private static final String TV_AGREEMENT_FILE_NAME = "user_agreement.html";

    /**
     * All locale-dependent values are computed once here, so URL choice and header language follow
     * the locale at construction time.
     */
    public PrivacyApiImpl(Application application) {
        mApplication = application;
        androidId = DeviceUtil.getAndroidId(mApplication);
        Locale locale = LanguageUtil.getSelectedLocale(mApplication);
        isChinese = locale.toString().equals(Locale.SIMPLIFIED_CHINESE.toString());
        language = isChinese ? PrivacyModel.LanguageType.Chinese : PrivacyModel.LanguageType.English;
        tvPrivacySavedDirPath = FileUtil.getExternalFilesDir(application) + File.separator + "privacy"
                + File.separator + LanguageUtil.getSystemLanguageStr(application);
        tvAgreementSavedDirPath = FileUtil.getExternalFilesDir(application) + File.separator + "agreement"
                + File.separator + LanguageUtil.getSystemLanguageStr(application);
    }

    /**
     * Synchronized on the class, so concurrent first calls reach the factory one at a time.
     */
    public synchronized static PrivacyApi getInstance(Application application) {
        return (PrivacyApi) ApiFactory.getInstance().getApiInstance(PrivacyApiImpl.class, application, true);
    }

    /**
     * Failures are not sent as onError here: a null setting or an error becomes a PrivacyModel
     * built from a message string, so subscribers must inspect the model itself.
     */
    @Override
    @SuppressLint("CheckResult")
    public Observable<PrivacyModel> getLatestVersion() {
        return Observable.create(
                emitter ->
                        LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock()
                                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(loginSetting -> {
                            if (loginSetting != null) {
                                httpGetLatestVersion(emitter, loginSetting);
                            } else {
                                HCLog.i(TAG, "loginSetting is null");
                                emitter.onNext(new PrivacyModel("loginSetting is null"));
                            }
                        }, throwable -> emitter.onNext(new PrivacyModel(throwable.toString()))));
    }

    private void httpGetLatestVersion(ObservableEmitter<PrivacyModel> emitter, LoginSetting loginSetting) {
        // The server host and port come from the cached login setting. Only the mobile privacy
        // statement type is requested, whatever the caller needs.
        String url = String.format(Locale.ENGLISH, "https://%s:%s/v1/usg/acs/privacy/latestversion",
                loginSetting.getServerAddress(), loginSetting.getServerPort());
        RxHttp.get(url)
                .addHeader("X-Request-ID", androidId)
                .add("privacyType", PrivacyType.MOBILE_PRIVACY_STATEMENT.getValue())
                .asString().subscribe(s -> {
            HCLog.i(TAG, "[httpGetLatestVersion] get response");
            JSONObject json = new JSONObject(s);
            PrivacyModel privacyModel = new PrivacyModel(json);
            // The URLs and version are stored before the model is emitted, so a subscriber that
            // signs at once signs this version.
            PreferenceUtils.asyncSave("mjet_preferences", "service_url_ch", privacyModel.getServiceProtocolUrl(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "service_url_en", privacyModel.getServiceProtocolUrlEn(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "privacy_url_ch", privacyModel.getPrivacyFileUrl(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "privacy_url_en", privacyModel.getPrivacyFileUrlEn(), mApplication);
            PreferenceUtils.asyncSave("mjet_preferences", "privacy_not_sign_version", privacyModel.getVersion(), mApplication);
            emitter.onNext(privacyModel);
        }, throwable -> emitter.onNext(new PrivacyModel(throwable.toString())));
    }

    /**
     * The stored signed version and upload flag are read when this method is called, not on
     * subscription. Changes saved between the call and the subscription are therefore not seen by
     * the check below.
     */
    @Override
    @SuppressLint("CheckResult")
    public Observable<String> uploadSignVersion(String version, boolean signStatus, PrivacyType type) {
        String signVersion = PreferenceUtils.read("mjet_preferences", "privacy_version", "", mApplication);
        boolean isUpload = PreferenceUtils.read("mjet_preferences", "PRIVACY_IS_UPLOAD", false, mApplication);
        HCLog.i(TAG, "[uploadSignVersion] signVersion" + signVersion);
        HCLog.i(TAG, "[uploadSignVersion] uploadVersion" + version);
        HCLog.i(TAG, "[uploadSignVersion] isUpload:" + isUpload);

        return Observable.create(emitter -> {
            // Upload only when a signed version exists and has not been uploaded yet; otherwise
            // emit the empty answer (RxJava 2 refuses null)
            if (TextUtils.isEmpty(signVersion) || isUpload) {
                emitter.onNext("");
                return;
            }
            // The host, port and auth token come from the contact request dependency. If waiting
            // for it fails, that error is passed on through onError.
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(dependency -> {
                        // The port goes through Integer.valueOf to match the %d format, so it must
                        // parse as an integer.
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/acs/privacy/sign",
                                dependency.getHost(), Integer.valueOf(dependency.getPort()));
                        RxHttp.postJson(url)
                                .setJsonParams(
                                        new JSONObject()
                                                .put("deviceId", androidId)
                                                .put("version", version)
                                                .put("acceptSign", signStatus)
                                                .put("privacyType", type.getValue())
                                                .toString()
                                )
                                .addHeader("X-Auth-Token", dependency.getToken())
                                .addHeader("X-Request-ID", androidId)
                                .addHeader("Accept-Language", language.getLanguage())
                                .addHeader("Content-Type", "application/json")
                                .addHeader("User-Agent", "welink-mobile")
                                .asString().subscribe(s -> {
                            HCLog.i(TAG, "[uploadSignVersion] succeed.");
                            // Only a non-null response marks the upload as done. That makes later
                            // calls short-circuit until sign or refuseSign resets the flag.
                            if (s != null) {
                                PreferenceUtils.save("mjet_preferences", "PRIVACY_IS_UPLOAD", true, mApplication);
                            }
                            Foundation.getUTHandle().addUTUploadPrivacySign(signStatus, version, language.getLanguage(), "success");
                            emitter.onNext(s);
                        }, throwable -> {
                            HCLog.i(TAG, "[uploadSignVersion] fail " + throwable.toString());
                            Foundation.getUTHandle().addUTUploadPrivacySign(signStatus, version, language.getLanguage(), "fail");
                        });
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Accepting promotes the pending fetched version to the signed version, sets privacy_is_sign,
     * and clears the upload flag so the next upload is not skipped.
     */
    @Override
    public void sign(boolean uploadLatestVersion, PrivacyType type) {
        HCLog.i(TAG, "sign accept");
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences", "privacy_not_sign_version", "", mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "privacy_version", notSignPrivacyVersion, mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "privacy_is_sign", true, mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_IS_UPLOAD", false, mApplication);
        if (uploadLatestVersion) {
            // The signed version written just above uses asyncSave, while uploadSignVersion reads
            // it back with a plain read.
            uploadSignVersion(notSignPrivacyVersion, true, type).subscribe(
                    s -> HCLog.i(TAG, "[uploadSignVersion] success."),
                    throwable -> HCLog.e(TAG, "[uploadSignVersion] failed: " + throwable.toString()));
        } else {
            HCLog.i(TAG, "not need Upload");
        }
    }

    /**
     * Refusing changes neither privacy_version nor privacy_is_sign; it only clears the upload flag
     * and reports acceptSign false. uploadSignVersion skips the request when no signed version is
     * stored, so a refusal is sent only after an earlier signature.
     */
    @Override
    public void refuseSign(boolean uploadLatestVersion, PrivacyType type) {
        HCLog.i(TAG, "sign refuse");
        PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_IS_UPLOAD", false, mApplication);
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences", "privacy_not_sign_version", "", mApplication);
        if (uploadLatestVersion) {
            uploadSignVersion(notSignPrivacyVersion, false, type).subscribe(
                    s -> HCLog.i(TAG, "[uploadSignVersion] success."),
                    throwable -> HCLog.e(TAG, "[uploadSignVersion] failed: " + throwable.toString()));
        } else {
            HCLog.i(TAG, "not need Upload");
        }
    }

    /**
     * The stored URL is read with defaultUrl as its fallback. A stored empty string, for example
     * when the server returned no URL, also yields defaultUrl.
     */
    @Override
    public String getPrivacyUrl(String defaultUrl) {
        String save = PreferenceUtils.read("mjet_preferences", isChinese ? "privacy_url_ch" : "privacy_url_en", defaultUrl, mApplication);
        return StringUtil.isEmpty(save) ? defaultUrl : save;
    }

    @Override
    public String getServiceUrl(String defaultUrl) {
        // The Chinese or English service agreement URL is chosen by isChinese, with the same
        // empty-string fallback to defaultUrl.
        String save = PreferenceUtils.read("mjet_preferences", isChinese ? "service_url_ch" : "service_url_en", defaultUrl, mApplication);
        return StringUtil.isEmpty(save) ? defaultUrl : save;
    }

    @Override
    public boolean isSign() {
        return PreferenceUtils.read("mjet_preferences", "privacy_is_sign", false, mApplication);
    }

    /**
     * Returns true only when a version has been signed and it equals the latest fetched one. For
     * example, signed "2" with fetched "3" gives false, and both empty also gives false.
     */
    @Override
    public boolean isSignLatest() {
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences", "privacy_not_sign_version", "", mApplication);
        String signPrivacyVersion = PreferenceUtils.read("mjet_preferences", "privacy_version", "", mApplication);
        return !TextUtils.isEmpty(signPrivacyVersion) && signPrivacyVersion.equals(notSignPrivacyVersion);
    }

    /**
     * When the dependency is null nothing is emitted at all, neither a value nor an error.
     */
    @Override
    public Observable<IdeaHubPrivacyModel> getIdeaHubPrivacy() {
        return Observable.create(
                emitter -> ContactRequestDepency.waitContactRequestDepency(mApplication)
                        .subscribe(dependency -> {
                                    if (dependency != null) {
                                        String url = String.format(Locale.ENGLISH, "https://%s:%s/v1/cts/device/tms/privacystatements/url",
                                                dependency.getHost(),
                                                Integer.valueOf(dependency.getPort()));
                                        // Unlike the other server calls, this one sends no auth
                                        // token, only the request ID and privacy_type 0.
                                        RxHttp.get(url)
                                                .addHeader("X-Request-ID", androidId)
                                                .add("privacy_type", 0)
                                                .asString().subscribe(s -> {
                                            JSONObject json = new JSONObject(s);
                                            // getString, unlike optString, throws when any of the
                                            // three keys is missing.
                                            String version = json.getString("version");
                                            String privacyUrl = json.getString("privacy_statement_zh_url");
                                            String privacyUrlEn = json.getString("privacy_statement_en_url");
                                            IdeaHubPrivacyModel ideaHubPrivacyModel = new IdeaHubPrivacyModel(version, privacyUrl, privacyUrlEn);
                                            emitter.onNext(ideaHubPrivacyModel);
                                        }, throwable -> emitter.onError(throwable));
                                    }
                                },
                                throwable -> {
                                    HCLog.e(TAG, "waitContactRequestDepency exception");
                                    emitter.onError(throwable);
                                }
                        )
        );
    }

    /**
     * The server address comes from DBConfig.Default rather than the login setting, and the
     * request carries no headers. The language sent is the system language, matching the save
     * directory.
     */
    @Override
    public Observable<String> getTVLatestHtmlPath(PrivacyType privacyType) {
        HCLog.i(TAG, "[getTVLatestHtmlPath] start. privacyType:" + privacyType);
        return Observable.create(
                emitter -> {
                    String url = String.format(Locale.ENGLISH, "https://%s:%s/v1/usg/acs/privacy/latestcontent",
                            DBConfig.Default.getServerAddress(), DBConfig.Default.getServerPort());
                    RxHttp.get(url)
                            .add("privacyType", privacyType.getValue())
                            .add("langType", LanguageUtil.getSystemLanguageStr(mApplication))
                            .asString()
                            .subscribe(s -> {
                                // optString yields an empty string for a missing key, so an
                                // incomplete response still writes a file, using whatever
                                // Base64Utils.decodeString returns for "".
                                JSONObject json = new JSONObject(s);
                                String version = json.optString("version");
                                String content = json.optString("content");
                                HCLog.i(TAG, "[getTVLatestHtmlPath] get response. version:" + version);
                                // Any type other than TV_PRIVACY_STATEMENT is treated as the
                                // agreement and saved under the agreement directory.
                                if (privacyType == PrivacyType.TV_PRIVACY_STATEMENT) {
                                    boolean createOrExistsDir = FileUtil.createOrExistsDir(tvPrivacySavedDirPath);
                                    HCLog.i(TAG, "[getTVLatestHtmlPath] createDirResult:" + createOrExistsDir);
                                    // The content arrives Base64-encoded and is decoded before
                                    // writing. The returned path is the directory plus the fixed
                                    // file name, so each fetch overwrites the previous file.
                                    FileUtil.writeStringToFile(tvPrivacySavedDirPath, TV_PRIVACY_FILE_NAME, Base64Utils.decodeString(content));
                                    emitter.onNext(tvPrivacySavedDirPath + File.separator + TV_PRIVACY_FILE_NAME);
                                } else {
                                    boolean createOrExistsDir = FileUtil.createOrExistsDir(tvAgreementSavedDirPath);
                                    HCLog.i(TAG, "[getTVLatestHtmlPath] createDirResult:" + createOrExistsDir);
                                    FileUtil.writeStringToFile(tvAgreementSavedDirPath, TV_AGREEMENT_FILE_NAME, Base64Utils.decodeString(content));
                                    emitter.onNext(tvAgreementSavedDirPath + File.separator + TV_AGREEMENT_FILE_NAME);
                                }
                                // The version is stored as pending only after the path has been
                                // emitted, so that sign or isSignLatest compare against this TV
                                // document's version.
                                PreferenceUtils.asyncSave("mjet_preferences", "privacy_not_sign_version", version, mApplication);
                            }, throwable -> {
                                HCLog.e(TAG, "[getTVLatestHtmlPath] error:" + throwable.toString());
                                emitter.onError(throwable);
                            });
                }
        );
    }

}
