/*
 * Turns a server-pushed USG configuration object into stored settings, and reads those settings
 * back as RxJava observables. dealWithUsgConfig rewrites each key/value pair as a {strkey,
 * strvalue} entry and first registers downloadable AI model descriptions. It then runs
 * dealWithConfigItem on a background scheduler, which sends camera and microphone permissions to
 * PublicDB, encrypts the experience-conference password, filters the remaining keys through a
 * whitelist and writes what is left to USGConfigCache. The getters read USGConfigCache or
 * PrivateConfigCache, and several of them pick a Chinese or English key from the current language.
 * Every cache and database call goes through the static application field, so an instance must be
 * constructed before any method is used.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelInfo;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.dynamicmodel.USGDynamicModelEnum;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmbiz.setting.api.UsgConfigApi;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AICapability;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Received and stored USG Configuration Information API
 * And a series of asynchronous operations based on RxJava
 */
public class UsgConfigImpl implements UsgConfigApi {

    private static final String TAG = UsgConfigImpl.class.getSimpleName();

    /**
     * Shared by every instance and set by each constructor call, so the most recent construction
     * decides which Application all cache and database lookups use.
     */
    private static Application mApplication;

    /**
     * Constructor
     *
     * @param application Context
     */
    public UsgConfigImpl(Application application) {
        mApplication = application;

    }

    /**
     * Instance
     *
     * @param application Context
     * @return UsgConfigApi
     */
    public static UsgConfigApi getInstance(Application application) {
        // Creation is left to ApiFactory, which receives this class and the application; callers
        // only see the UsgConfigApi interface.
        return (UsgConfigApi) ApiFactory.getInstance().getApiInstance(UsgConfigImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> dealWithUsgConfig(JSONObject data) {
        HCLog.i(TAG, "dealWithUsgConfig, data length=" + data.length());
        // Nothing runs until subscription. The emitter forwards the single boolean from
        // dealWithConfigItem and any error it reports, and it never signals completion itself.
        return Observable.create(emitter -> {
            // A JSONException anywhere in the rewrite loop aborts the whole conversion and is
            // reported as an IllegalArgumentException by the catch below.
            try {
                JSONArray array = new JSONArray();
                Iterator<String> it = data.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = data.getString(key);
                    JSONObject object = new JSONObject();
                    object.put("strkey", key);
                    object.put("strvalue", value);
                    array.put(object);
                }
                // Model info is read from the original object synchronously on the subscribing
                // thread, before the item step is scheduled. The model keys also stay in the array
                // and pass the Device.UICfg prefix check later.
                dealWithDynamicModelInfo(data);
                // Only this step moves to the sub-thread scheduler, and its emission becomes the
                // result of dealWithUsgConfig.
                dealWithConfigItem(array).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(emitter::onNext, error -> {
                            emitter.onError(error);
                            HCLog.e(TAG, "dealWithUsgConfig , error=" + error.toString());
                        });
            } catch (JSONException e) {
                HCLog.e(TAG, "dealWithServerConfig failed, error=" + e);
                emitter.onError(new IllegalArgumentException("dealWithServerConfig failed, error=" + e));
            }
        });

    }

    /**
     * Whitelist for keys that may reach USGConfigCache: anything under the Device.UICfg or
     * Device.NetworkCfg prefixes, plus the exact UsgConfigItem keys listed. For example,
     * Device.NetworkCfg.X passes by prefix, while a key outside both prefixes passes only if it
     * equals one of the listed keys. Keys that fail are dropped by dealWithConfigItem with only a
     * debug log.
     */
    private boolean checkIsKeyValid(String key) {
        if (key.startsWith("Device.UICfg")
            || key.startsWith("Device.NetworkCfg")
            || UsgConfigItem.START_SHARE_BFCP.getKey().equals(key)
            || UsgConfigItem.IS_ENABLE_EXPERIENCE_CONF.getKey().equals(key)
            || UsgConfigItem.EXPERIENCE_CONF_ID.getKey().equals(key)
            || UsgConfigItem.SCREAM_DETECTION.getKey().equals(key)
            || UsgConfigItem.EXPERIENCE_CONF_IIMES.getKey().equals(key)
            || UsgConfigItem.IS_ENABLE_HISTORY_CONF_LIST.getKey().equals(key)
            || UsgConfigItem.ACTIVATION_APPLY_ADDRESS.getKey().equals(key)
            || UsgConfigItem.IS_LOCK_SHARE_ALLOWED.getKey().equals(key)
            || UsgConfigItem.IM_LIMIT_TEXT.getKey().equals(key)
            || UsgConfigItem.FEEDBACK_TO_OPS_ADDRESS.getKey().equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * Emits either an encrypted experience-conference record as a JSON string or an empty string.
     * Malformed input never causes an error; only a failed encryption does. The empty object that
     * dealWithConfigItem passes when no such item arrived yields an empty string.
     */
    private Observable<String> dealExperienceConfIdValue(JSONObject data) {
        return Observable.create(emitter -> {
            if (data.length() <= 0) {
                HCLog.i(TAG, "[dealExperienceConfIdValue] length = 0;");
                emitter.onNext("");
                return;
            }
            // An object that has content but no strvalue also yields an empty string.
            if (data.length() > 0 && !data.has("strvalue")) {
                HCLog.i(TAG, "[dealExperienceConfIdValue] empty strvalue");
                emitter.onNext("");
                return;
            }
            String value = data.getString("strvalue");
            if (value.length() <= 0) {
                emitter.onNext("");
                return;
            }
            // Expected format: "<confId>*<password>"
            String[] enterpriseKeyList = value.split("[*]");
            // split takes a regex, and the bracket class matches a literal asterisk. split drops
            // trailing empty parts, so "12345*abc" gives two parts and goes on to encryption.
            // "12345*" gives one part and "a*b*c" gives three, and both yield an empty string.
            // "*abc" gives two parts and continues with an empty conference id.
            if (enterpriseKeyList == null || enterpriseKeyList.length != 2 || enterpriseKeyList[1].length() <= 0) {
                emitter.onNext("");
                return;
            }
            // Only the part after the asterisk is encrypted; the conference id goes into the
            // record as given. The encryption result supplies the cipher, salt and IV fields.
            KmcManager.getInstance(mApplication)
                    .encryptPassword(enterpriseKeyList[1])
                    .map(encryptResult -> {
                        JSONObject object = new JSONObject();
                        object.put("cipher", encryptResult.getCiperPassword());
                        object.put("salt", encryptResult.getRandom());
                        object.put("confid", enterpriseKeyList[0]);
                        object.put("useriv", encryptResult.getIV());
                        return object.toString();
                    })
                    .subscribe(emitter::onNext, emitter::onError);

        });
    }

    /**
     * Splits a {strkey, strvalue} array by destination and emits the boolean returned by
     * USGConfigCache.setUSGConfigArray. A null array is reported as an error. An empty array still
     * saves an array holding only the experience-conference entry. Observable.create turns a JSON
     * exception thrown inside the emitter, such as one from a non-object element, into an error
     * for subscribers.
     */
    public Observable<Boolean> dealWithConfigItem(JSONArray data) {
        return Observable.create(emitter -> {
            if (data == null) {
                emitter.onError(new IllegalArgumentException("dealWithConfigItem param is null or length is 0 "));
                return;
            }
            // Collects only the items that will be written to USGConfigCache.
            JSONArray array = new JSONArray();
            // Starts as an empty object rather than null, so the encryption step always runs. With
            // no experience-conference item it produces an empty string, and EXPERIENCE_CONF_INFO
            // is stored as empty.
            JSONObject enterpiseObject = new JSONObject();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                // Items with a missing or JSON-null key or value are skipped silently and never
                // reach checkUploadKeyLog.
                if (item == null || !item.has("strkey") || item.isNull("strkey") || !item.has("strvalue") || item
                        .isNull("strvalue")) {
                    continue;
                }
                String key = item.getString("strkey");
                String value = item.getString("strvalue");
                // This runs for every item before the whitelist check, so the upload-key-log flag
                // reaches the native SDK as well as the USG cache.
                checkUploadKeyLog(key, value);

                // This key is taken out before the whitelist even though it has the Device.UICfg
                // prefix, so its plain value is never cached and only the encrypted form is
                // stored. If several items carry this key, the last one wins.
                if (key.equals("Device.UICfg.Conf.ExperienceConferenceID")) {
                    enterpiseObject = item;
                } else {
                    if (key.equals(UsgConfigItem.IS_CAMERA_ALLOWED.getKey())
                            || key.equals(UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey())) {
                        // Camera and microphone permissions go to PublicDB instead of the USG
                        // array. saveSysConfig never signals an error, so subscribing without
                        // handlers is enough, and the cache save does not wait for this write.
                        saveSysConfig(key, value).subscribe();
                    } else {
                        if (checkIsKeyValid(key)) {
                            array.put(item);
                        } else {
                            HCLog.d(TAG, "dealWithConfigItem run else");
                        }
                    }
                }
            }
            // After encryption finishes, one EXPERIENCE_CONF_INFO entry is appended to the
            // whitelisted items, then a single cache write runs and its result is emitted.
            if (enterpiseObject != null) {
                dealExperienceConfIdValue(enterpiseObject)
                        .map(enterpriseKeyValue -> {
                            array.put(new JSONObject().put("strkey", UsgConfigItem.EXPERIENCE_CONF_INFO.getKey())
                                    .put("strvalue", enterpriseKeyValue));
                            return array;
                        })
                        .flatMap(jsonArray -> setUSGConfigArray(array))
                        .subscribe(emitter::onNext, emitter::onError);
            }
        });
    }

    /**
     * Only the exact string "1" turns uploading on; any other value, such as "true" or "01", turns
     * it off. This runs for every valid item, whether or not it is whitelisted.
     */
    private void checkUploadKeyLog(String key, String value) {
        if (key.equals(UsgConfigItem.IS_UPLOAD_CONF_KEY_LOG.getKey())) {
            NativeSDK.getConfMgrApi().setUploadKeyLog(value.equals("1"));
        }
    }

    /**
     * Writes the whole array to USGConfigCache in one call and emits the cache's boolean result.
     * Entries are expected in {strkey, strvalue} form.
     */
    @Override
    public Observable<Boolean> setUSGConfigArray(JSONArray array) {
        return USGConfigCache.getInstance(mApplication)
                .setUSGConfigArray(array);
    }

    /**
     * Registers a DynamicModelInfo for each AI model that the device supports and that has a URL
     * in the config, then records how many were registered. It returns early, without calling
     * setTotalModels, when dynamic resource download is off or the native SDK reports no AI
     * capability.
     */
    private void dealWithDynamicModelInfo(JSONObject data) {
        if (!HWMBizSdk.getBizSdkConfig().isResourceDynamicDownload()) {
            HCLog.i(TAG, "isResourceDynamicDownload = false, so return. ");
            return;
        }

        AICapability aiCapability = NativeSDK.getDeviceMgrApi().getAICapability();
        if (aiCapability == null) {
            HCLog.e(TAG, "dealWithDynamicModelInfo aiCapability == null");
            return;
        }

        int size = 0;
        for (USGDynamicModelEnum usgModelEnum : USGDynamicModelEnum.values()) {
            boolean isSupport = false;
            // Only the virtual background and super resolution values can be supported. Any other
            // enum value keeps isSupport false and is skipped.
            if (usgModelEnum == USGDynamicModelEnum.VIRTUAL_BACKGROUND) {
                isSupport = aiCapability.getSupportBackgroundProcess();
            } else if (usgModelEnum == USGDynamicModelEnum.SUPER_RESOLUTION) {
                isSupport = aiCapability.getSupportSuperResolution();
            }
            if (!isSupport) {
                HCLog.i(TAG, "Continue because current device doesn't support " + usgModelEnum.getName());
                continue;
            }
            DynamicModelInfo modelInfo = new DynamicModelInfo();
            modelInfo.setModelName(usgModelEnum.getName());
            // Keys follow Device.UICfg.Resource.Model.<name>.<field>, so for a model named M the
            // URL key is Device.UICfg.Resource.Model.M.URL. optString returns an empty string for
            // a missing key, so absent fields end up empty rather than null.
            String urlKey = "Device.UICfg.Resource.Model." + usgModelEnum.getName() + ".URL";
            modelInfo.setUrl(data.optString(urlKey));
            String versionKey = "Device.UICfg.Resource.Model." + usgModelEnum.getName() + ".Version";
            modelInfo.setModelVersion(data.optString(versionKey));
            String clientMinVersionKey = "Device.UICfg.Resource.Model." + usgModelEnum.getName() + ".ClientMinVersion";
            modelInfo.setClientMinVersion(data.optString(clientMinVersionKey));
            String SHA256String = "Device.UICfg.Resource.Model." + usgModelEnum.getName() + ".Signature";
            modelInfo.setModelSHA256(data.optString(SHA256String));

            // Only models with a URL are added and counted. For example, if both models are
            // supported but only one URL is present, size is 1.
            if (!TextUtils.isEmpty(modelInfo.getUrl())) {
                size++;
                DynamicModelManager.getInstance().addDynamicModelInfo(modelInfo);
            }
        }
        // Runs once after the loop, even when size is 0.
        DynamicModelManager.getInstance().setTotalModels(size);
    }

    @Override
    public Observable<String> getChineseHelpUrl() {
        // Reads the value that the last setUSGConfigArray call stored under this key.
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.CHINESE_HELP_URL.getKey());
    }

    @Override
    public Observable<String> getOtherLanguageHelpUrl() {
        return USGConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.OTHER_LANGUAGES_HELP_URL.getKey());
    }

    @Override
    public Observable<Integer> getMediaTraceLogUpload() {
        // Returns the raw integer; this class gives it no meaning.
        return USGConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_COLLECT_MEDIA_LOG.getKey());
    }

    @Override
    public Observable<String> getOutgoingShowNumber() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.OUT_GOING_SHOWNUMBER.getKey());
    }

    @Override
    public Observable<String> getActivationApplyAddr() {
        return USGConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.ACTIVATION_APPLY_ADDRESS.getKey());
    }

    @Override
    public Observable<Integer> isLockShareAllowed() {
        return USGConfigCache.getInstance(mApplication)
                .getIntValue(UsgConfigItem.IS_LOCK_SHARE_ALLOWED.getKey());
    }

    @Override
    public Observable<String> getInternetServer() {
        return USGConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.INTERNET_SERVER_ADDRESS.getKey());
    }

    @Override
    public Observable<String> getMiddleServer() {
        return USGConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.MIDDLE_SERVER_ADDRESS.getKey());
    }

    @Override
    public Observable<String> getCastHelpDetailUrl() {
        return USGConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.CAST_HELP_DETAIL_URL.getKey());
    }

    @Override
    public Observable<Integer> getImTextLimit() {
        return USGConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IM_LIMIT_TEXT.getKey());
    }

    @Override
    public Observable<String> getOpsAddress() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.FEEDBACK_TO_OPS_ADDRESS.getKey());
    }

    @Override
    public Observable<String> getFreePersonConfResources() {
        // A prefix test on the lowercased language string, so zh, zh-cn and zh-tw all select the
        // CN key and every other language selects EN.
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_CONF_RESOURCE_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_CONF_RESOURCE_EN.getKey());
        }
    }

    @Override
    public Observable<String> getFreeEnterpriseConfResources() {
        // Uses the same zh-prefix rule to choose between the CN and EN keys.
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_CONF_RESOURCE_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_CONF_RESOURCE_EN.getKey());
        }
    }

    @Override
    public Observable<String> getFreePersonSingleConfDuration() {
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_SINGLE_CONF_DURATION_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_SINGLE_CONF_DURATION_EN.getKey());
        }
    }

    @Override
    public Observable<String> getFreeEnterpriseSingleConfDuration() {
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_SINGLE_CONF_DURATION_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_SINGLE_CONF_DURATION_EN.getKey());
        }
    }

    @Override
    public Observable<String> getPriceAddress(Context context) {
        // Unlike the zh-prefix methods, this compares the context's selected language with full
        // tags. zh-CN picks the CN key and en-US picks the EN key. Every other language, including
        // other English regions, falls back to CN. The cache is still reached through the static
        // application, not the given context.
        if (LanguageUtil.getSelectedLanguage(context).equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.PRICE_ADDRESS_CN.getKey());
        } else if (LanguageUtil.getSelectedLanguage(context).equals(Locale.US.toLanguageTag())) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.PRICE_ADDRESS_EN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.PRICE_ADDRESS_CN.getKey());
        }
    }

    @Override
    public Observable<List<String>> getEnterpriseManagementItems() {
        // zip emits only when both lookups emit, and it builds a list in fixed order, first then
        // second. The language is checked separately for each key.
        return Observable.zip(USGConfigCache.getInstance(mApplication)
                .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                        ? UsgConfigItem.ENTERPRISE_MANAGEMENT_FIRST_ITEM_CN.getKey():
                        UsgConfigItem.ENTERPRISE_MANAGEMENT_FIRST_ITEM_EN.getKey()),
                USGConfigCache.getInstance(mApplication)
                        .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                                ? UsgConfigItem.ENTERPRISE_MANAGEMENT_SECOND_ITEM_CN.getKey() :
                                UsgConfigItem.ENTERPRISE_MANAGEMENT_SECOND_ITEM_EN.getKey()), (first, second) -> {
                    List<String> listItems = new ArrayList<>();
                    listItems.add(first);
                    listItems.add(second);
                    return listItems;
                });
    }

    @Override
    public Observable<List<String>> getImprovedMeetingExperienceItems() {
        // Same pattern with three lookups; the list order follows the first, second and third
        // keys.
        return Observable.zip(USGConfigCache.getInstance(mApplication)
                .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                        ? UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_CN.getKey() :
                        UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_EN.getKey()),
                USGConfigCache.getInstance(mApplication)
                        .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                                ? UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_CN.getKey() :
                                UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_EN.getKey()),
                USGConfigCache.getInstance(mApplication)
                        .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                                ? UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_CN.getKey() :
                                UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_EN.getKey()), (first, second, third) -> {
                    List<String> listItems = new ArrayList<>();
                    listItems.add(first);
                    listItems.add(second);
                    listItems.add(third);
                    return listItems;
                });
    }

    @Override
    public Observable<String> getActivationAddress() {
        // The stored edition defaults to an empty string, so an unset edition selects the
        // international address. Only the HEC CN site description or the literal "China" selects
        // the CN key.
        String edition = PreferenceUtils.read("mjet_preferences", "app_edition", "", mApplication);
        if (edition.equals(SiteType.SITE_TYPE_HEC_CN.getDescription()) || edition.equals("China")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.ACTIVATION_ADDRESS_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.ACTIVATION_ADDRESS_INT.getKey());
        }
    }

    @Override
    public Observable<String> getActivationSwitch() {
        return USGConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.ACTIVATION_SWITCH.getKey());
    }

    /**
     * Wraps PublicDB.addSysConfig so that a failure becomes onNext(false) instead of an error.
     * Neither path calls onComplete.
     */
    private Observable<Boolean> saveSysConfig(String key, String value) {
        return Observable.create(emitter -> PublicDB.getInstance(mApplication)
                .addSysConfig(key, value)
                .subscribe(result -> {
                    HCLog.d(TAG, "addSysConfig succeed.");
                    emitter.onNext(true);
                }, error -> {
                    HCLog.e(TAG, "addSysConfig failed.");
                    emitter.onNext(false);
                }));
    }

    @Override
    public Observable<Boolean> isUploadConfKeyLog() {
        // Maps the cached integer to a boolean: exactly 1 is true, and 0 or any other value is
        // false. This matches the "1" rule that checkUploadKeyLog applies for the native SDK.
        return USGConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_UPLOAD_CONF_KEY_LOG.getKey())
                .flatMap(result -> {
                    return Observable.just(result == 1);
                });
    }

    @Override
    public Observable<String> getSensitiveWordConfig() {
        // The sensitive-word list and the PSTN number live in PrivateConfigCache, which
        // dealWithUsgConfig does not write. They change only through the matching setters.
        return PrivateConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.SENSITIVE_WORD_LIST.getKey());
    }

    @Override
    public Observable<Boolean> setSensitiveWordConfig(String config) {
        return PrivateConfigCache.getInstance(mApplication)
                .setStringValue(UsgConfigItem.SENSITIVE_WORD_LIST.getKey(), config);
    }

    @Deprecated
    @Override
    public Observable<Integer> getIsMicrophoneAllowed() {
        // Reads PrivateConfigCache, while dealWithConfigItem sends incoming microphone permission
        // values to PublicDB.
        return PrivateConfigCache.getInstance(mApplication)
                .getIntValue(UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey());
    }

    @Deprecated
    @Override
    public Observable<Integer> getIsCameraAllowed() {
        return PrivateConfigCache.getInstance(mApplication)
                .getIntValue(UsgConfigItem.IS_CAMERA_ALLOWED.getKey());
    }

    @Deprecated
    @Override
    public Observable<Boolean> getCameraSwitch() {
        // The corporate value sets the starting result, and the user value overrides it when it is
        // 0 or 1; other values leave the result unchanged. For example, corp 0 and user 1 give
        // true, corp 1 and user 7 give true, and corp 7 and user 7 give false, the default.
        return Observable.create(emitter -> {
            Observable.zip(PrivateConfigCache.getInstance(mApplication)
                            .getIntValue(UsgConfigItem.IS_CAMERA_ALLOWED.getKey()),
                    PrivateConfigCache.getInstance(mApplication)
                            .getIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey()),
                    (switchSetByCorp, switchSetByUser) -> {
                        boolean isAllowed = false;
                        if (switchSetByCorp == 1) {
                            isAllowed = true;
                        } else if (switchSetByCorp == 0) {
                            isAllowed = false;
                        }
                        if (switchSetByUser == 1) {
                            isAllowed = true;
                        } else if (switchSetByUser == 0) {
                            isAllowed = false;
                        }
                        return isAllowed;
                    }).subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
        });
    }

    @Deprecated
    @Override
    public Observable<Boolean> getMicSwitch() {
        return Observable.create(emitter -> {
            Observable.zip(PrivateConfigCache.getInstance(mApplication)
                            .getIntValue(UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey()),
                    PrivateConfigCache.getInstance(mApplication)
                            .getIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey()),
                    (switchSetByCorp, switchSetByUser) -> {
                        // Same precedence as getCameraSwitch, but the default when neither value
                        // is 0 or 1 is true, so corp 7 and user 7 give true.
                        boolean isAllowed = true;
                        if (switchSetByCorp == 1) {
                            isAllowed = true;
                        } else if (switchSetByCorp == 0) {
                            isAllowed = false;
                        }
                        if (switchSetByUser == 1) {
                            isAllowed = true;
                        } else if (switchSetByUser == 0) {
                            isAllowed = false;
                        }
                        return isAllowed;
                    }).subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
        });
    }

    @Override
    public Observable<String> getPstnNumber() {
        return PrivateConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.PSTN_NUMBER.getKey());
    }

    @Override
    public Observable<Boolean> setPstnNumber(String number) {
        // Stores the number under the PSTN key in PrivateConfigCache and emits the cache's boolean
        // result.
        return PrivateConfigCache.getInstance(mApplication).setStringValue(UsgConfigItem.PSTN_NUMBER.getKey(), number);
    }

}
