/*
 * Static entry point of the business SDK layer. An init call records the Application and, in the
 * config form, the BizSdkConfig and IBizOpenApi, then wires TUP, the database, crash reporting,
 * hook dispatchers, login push support, private settings storage and, in the config form, network
 * observation. After that, the listeners and app code read the stored config and Application
 * through the getters, and each API getter asks ApiFactory for an instance of a fixed
 * implementation class, passing the stored Application. All static state is read and written under
 * the class lock, except in isReloginWhileLaunchInConfMain, which reads its flag without it.
 */
package com.huawei.hwmbiz;

import android.app.Application;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.TupHelper;
import com.huawei.hwmbiz.contact.api.CorporateContactInfoApi;
import com.huawei.hwmbiz.contact.api.ExternalContactInfoApi;
import com.huawei.hwmbiz.contact.api.HeadPortraitInfoApi;
import com.huawei.hwmbiz.contact.api.MobilePhoneApi;
import com.huawei.hwmbiz.contact.api.MyAccountInfoApi;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.MobilePhoneImpl;
import com.huawei.hwmbiz.contact.api.impl.MyAccountInfoImpl;
import com.huawei.hwmbiz.feedback.FeedbackApi;
import com.huawei.hwmbiz.feedback.impl.FeedbackApiImpl;
import com.huawei.hwmbiz.login.LoginInfoApi;
import com.huawei.hwmbiz.login.api.CtdConfigApi;
import com.huawei.hwmbiz.login.api.LoginApiV2;
import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.api.impl.CtdConfigImpl;
import com.huawei.hwmbiz.login.api.impl.LoginApiImpl;
import com.huawei.hwmbiz.login.api.impl.PrivacyApiImpl;
import com.huawei.hwmbiz.login.impl.LoginInfoImpl;
import com.huawei.hwmbiz.push.PushApi;
import com.huawei.hwmbiz.setting.Setting;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.setting.api.UsgConfigApi;
import com.huawei.hwmbiz.setting.api.impl.PrivateConfigImpl;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmbiz.setting.db.impl.DBPrivateConfigImpl;
import com.huawei.hwmconf.sdk.dao.ConfSysDaoApi;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.ApiHookDispatcher;
import com.huawei.hwmfoundation.hook.ApiHookListener;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.hook.uihook.UiHookDispatcher;
import com.huawei.hwmfoundation.hook.uihook.UiHookListener;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.annotations.NonNull;

/**
 * 进行一些初始化操作的类
 */
public class HWMBizSdk {

    private static final String TAG = HWMBizSdk.class.getSimpleName();

    /**
     * Null until an init runs; every ApiFactory getter passes this value as is, so getters called
     * before init pass null.
     */
    private static Application sApplication = null;

    /**
     * Set by the config form of init or by setBizSdkConfig; the other init leaves it as it was, so
     * the listeners skip their work until a config is set.
     */
    private static BizSdkConfig bizSdkConfig;

    /**
     * Snapshot taken by the config form of init; neither setBizSdkConfig nor later changes to the
     * config update it.
     */
    private static boolean sReloginWhileLaunchInConfMain = false;

    /**
     * Stored without a null check by the config form of init and returned unchanged by
     * getBizOpenApi.
     */
    private static IBizOpenApi sBizOpenApi;

    /**
     * SDK 初始化, 在Application 中调用
     * @param application 进程的上下文
     * @param config Sdk的各种配置
     * @param bizOpenApi sdk的各种api
     */
    public static synchronized void init(@NonNull Application application,
                                         @NonNull BizSdkConfig config,
                                         @NonNull IBizOpenApi bizOpenApi) {
        // Returns without touching any state when application or config is null, so a previous
        // init stays in effect; bizOpenApi is not checked.
        if (application == null || config == null) {
            return;
        }

        sApplication = application;
        sBizOpenApi = bizOpenApi;
        TupHelper.getInstance().init(application);
        DBConfig.setApplication(application);
        bizSdkConfig = config;
        TupConfig.setNeedFeedback(config.isNeedFeedback());
        TupConfig.setNeedScreenShare(config.isNeedScreenShare());
        TupConfig.setNeedConfChat(config.isNeedConfChat());
        // Must follow the assignment of bizSdkConfig above, since it reads the stored field rather
        // than the parameter.
        sReloginWhileLaunchInConfMain = bizSdkConfig.isReloginWhileLaunchInConfMain();

        // Crash reporting is started only when Foundation has a reporter installed.
        if (Foundation.getCrashReporter() != null) {
            Foundation.getCrashReporter().initCrashReport();
        }

        // The hook listeners, push API and network observer are passed from the config without
        // null checks.
        UiHookDispatcher.addHookListener(bizSdkConfig.getUiHookListener());
        ApiHookDispatcher.addHookListener(bizSdkConfig.getApiHookListener());
        Login.setPushApi(bizSdkConfig.getPushApi());

        // Private settings storage is bound to a DBPrivateConfigImpl made from the Application,
        // the same step the other init performs.
        Setting.setDbPrivateConfigApi(DBPrivateConfigImpl.getInstance(application));

        NetworkChangeReceiver.registerObserver(bizSdkConfig.getNetWorkChangeHandle());
    }

    /**
     * Sets the Application, TUP, database, crash reporting, hooks, private settings and push API
     * as the config form does, plus the Login save-info and release-cache flags. It stores no
     * BizSdkConfig or IBizOpenApi, copies no TupConfig flags, registers no network observer and
     * has no null guard.
     */
    public static synchronized void init(Application application,
                                         UiHookListener uiHookListener,
                                         ApiHookListener apiHookListener,
                                         PushApi pushApi,
                                         boolean saveLoginInfo,
                                         boolean isReleaseCacheWhileLogout) {
        sApplication = application;
        TupHelper.getInstance().init(application);
        DBConfig.setApplication(application);

        if (Foundation.getCrashReporter() != null) {
            Foundation.getCrashReporter().initCrashReport();
        }

        UiHookDispatcher.addHookListener(uiHookListener);
        ApiHookDispatcher.addHookListener(apiHookListener);
        Login.setPushApi(pushApi);
        Login.setSaveLoginInfo(saveLoginInfo);
        Login.setReleaseCacheWhileLogout(isReleaseCacheWhileLogout);

        Setting.setDbPrivateConfigApi(DBPrivateConfigImpl.getInstance(application));
    }

    /**
     * 获取进程的上下文
     *
     * @return 返回进程的上下文
     */
    public static synchronized Application getApplication() {
        return sApplication;
    }

    /**
     * 获取Sdk的配置
     * @return 返回sdk的配置
     */
    public static synchronized BizSdkConfig getBizSdkConfig() {
        return bizSdkConfig;
    }

    /**
     * 设置 sdk的配置
     * @param bizSdkConfig 配置项
     */
    public static synchronized void setBizSdkConfig(BizSdkConfig bizSdkConfig) {
        // Replaces the config the listeners read on their next event without re-running any init
        // step, so TupConfig flags, hooks, push API, network observer and the relogin snapshot
        // keep their init values.
        HWMBizSdk.bizSdkConfig = bizSdkConfig;
    }

    /**
     * 获取 公共配置的class
     * @return 对应获取PublicConfigImpl
     */
    public static synchronized PublicConfigImpl getPublicConfigApi() {
        // Instances come from ApiFactory keyed by implementation class; the public config, private
        // config, conference system DAO and usage config getters pass false as the last argument,
        // and the rest pass true.
        return (PublicConfigImpl) ApiFactory.getInstance().getApiInstance(PublicConfigImpl.class, sApplication, false);
    }

    /**
     * 获取私有的配置的class
     * @return 私有的class
     */
    public static synchronized PrivateConfigApi getPrivateConfigApi() {
        // Only this getter uses getApiReleasableInstance; the result is cast to PrivateConfigApi.
        return (PrivateConfigApi) ApiFactory.getInstance().getApiReleasableInstance(PrivateConfigImpl.class, sApplication, false);
    }

    /**
     * 获取 入会时间配置等修改、读取数据库的class
     * @return 对应获取入会时间配置等修改、读取数据库的class
     */
    public static synchronized ConfSysDaoApi getConfSysDaoApi() {
        return (ConfSysDaoApi) ApiFactory.getInstance().getApiInstance(ConfSysDaoImpl.class, sApplication, false);
    }

    /**
     * 获取 登录账号信息class
     * @return 对应获取LoginInfoImpl
     */
    public static synchronized LoginInfoApi getLoginInfoApi() {
        return (LoginInfoApi) ApiFactory.getInstance().getApiInstance(LoginInfoImpl.class, sApplication, true);
    }

    /**
     * 获取 登录逻辑实现的
     * @return 对应获取LoginApiImpl
     */
    public static synchronized LoginApiV2 getLoginApiV2() {
        // Logs the stored Application at error level on every call, before fetching the instance.
        HCLog.e(TAG, " getLoginApi sApplication: " + sApplication);
        return (LoginApiV2) ApiFactory.getInstance().getApiInstance(LoginApiImpl.class, sApplication, true);
    }

    /**
     * ctd入会配置
     * @return CtdConfigApi类
     */
    public static synchronized CtdConfigApi getCtdConfigApi() {
        return (CtdConfigApi) ApiFactory.getInstance().getApiInstance(CtdConfigImpl.class, sApplication, true);
    }

    /**
     * 获取企业通讯录
     * @return 对应CorporateContactInfoImpl类
     */
    public static synchronized CorporateContactInfoApi getCorporateContactInfoApi() {
        return (CorporateContactInfoApi) ApiFactory.getInstance().getApiInstance(CorporateContactInfoImpl.class, sApplication, true);
    }

    /**
     * 外部联系人
     * @return 对应ExternalContactInfoImpl类
     */
    public static synchronized ExternalContactInfoApi getExternalContactInfoApi() {
        return (ExternalContactInfoApi) ApiFactory.getInstance().getApiInstance(ExternalContactInfoImpl.class, sApplication, true);
    }

    /**
     * mobile获取服务器下载鉴权
     * @return MobilePhoneApi类
     */
    public static synchronized MobilePhoneApi getMobilePhoneApi() {
        return (MobilePhoneApi) ApiFactory.getInstance().getApiInstance(MobilePhoneImpl.class, sApplication, true);
    }

    /**
     * 头像信息
     * @return HeadPortraitInfoApi类
     */
    public static synchronized HeadPortraitInfoApi getHeadPortraitInfoApi() {
        return (HeadPortraitInfoApi) ApiFactory.getInstance().getApiInstance(HeadPortraitInfoImpl.class, sApplication, true);
    }

    /**
     * 意见反馈
     * @return FeedbackApi类
     */
    public static synchronized FeedbackApi getFeedbackApi() {
        return (FeedbackApi) ApiFactory.getInstance().getApiInstance(FeedbackApiImpl.class, sApplication, true);
    }

    /**
     * 服务开通
     * @return 对应UsgConfigImpl类
     */
    public static synchronized UsgConfigApi getUsgConfigApi() {
        return (UsgConfigApi) ApiFactory.getInstance().getApiInstance(UsgConfigImpl.class, sApplication, false);
    }

    /**
     * 获取提供外部的api接口
     * @return 对应的IBizOpenApi类
     */
    public static synchronized IBizOpenApi getBizOpenApi() {
        // Null until the config form of init runs; after that, it holds whatever that init was
        // given.
        return sBizOpenApi;
    }

    /**
     * 从入会页是否需要重新登录
     * @return 返回是否需要重新登录
     */
    public static boolean isReloginWhileLaunchInConfMain() {
        // Returns the copy taken at init, not the current config's value, and false before init.
        return sReloginWhileLaunchInConfMain;
    }

    /**
     * 获取 隐私共享的API
     *
     * @return 对应隐私共享
     */
    public static synchronized PrivacyApi getPrivacyApi() {
        return (PrivacyApi) ApiFactory.getInstance().getApiInstance(PrivacyApiImpl.class, sApplication, true);
    }

    /**
     * 获取 用户账号信息
     */
    public static synchronized MyAccountInfoApi getMyAccountInfoApi() {
        return (MyAccountInfoApi) ApiFactory.getInstance().getApiInstance(MyAccountInfoImpl.class, sApplication, true);
    }
}
