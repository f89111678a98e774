/*
 * Runs one-time SDK startup for a host application through a lazily created singleton. sdkPreInit
 * installs default Foundation handlers the host has not set, then loads native libraries and sets
 * up the media engines. Next it builds the app and device parameters for HwmNativeSDK.initPrivate.
 * Only after that does it use the NativeSDK getters to set device, audio and network state, start
 * the IM client and attach business listeners. Native JSON messages are routed to
 * TupCallbackManager, and audio route changes are fanned out to the device manager's notify
 * callbacks. The isInit flag makes repeated sdkPreInit calls return immediately.
 */
package com.huawei.hwmsdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.SoInitUtils;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.RtcEngineHandler;
import com.huawei.hwmbiz.BizCallListener;
import com.huawei.hwmbiz.BizConfMrgListener;
import com.huawei.hwmbiz.BizConfStateListener;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.AssertUtil;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.applicationdi.DefaultJavaLoggerHandler;
import com.huawei.hwmsdk.applicationdi.DefaultLoggerHandle;
import com.huawei.hwmsdk.applicationdi.DefaultThreadpoolHandle;
import com.huawei.hwmsdk.applicationdi.DefaultUTHandle;
import com.huawei.hwmsdk.common.NetworkObserver;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.jni.HwmNativeSDK;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmJsonCallback;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;
import com.huawei.hwrouter.audiorouter.AudioRouterChangeReceiver;
import com.huawei.hwrouter.audiorouter.HWAudioManager;
import com.huawei.hwrouter.audiorouter.IAudioRouterLogger;
import com.huawei.imsdk.HwMClient;
import com.huawei.media.audio.AudioDeviceAndroid;
import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;
import com.huawei.rtc.HRTCEngine;

import confsdk.TupCallManager;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * 此类用于sdk虚拟层的预初始化。
 */

public class SdkPreInit {

    private static final String TAG = SdkPreInit.class.getSimpleName();

    /**
     * Looked up inside the installed package under the armeabi-v7a and arm64-v8a library folders
     * only.
     */
    private static final String RTC_LIB_NAME = "librtc_sdk.so";

    /**
     * Set true partway through sdkPreInit, before libraries load. Once set, every later sdkPreInit
     * call returns at the guard, even if a later step threw.
     */
    private boolean isInit = false;

    private Application mApplication;

    private SdkPreInit() {
        HCLog.i(TAG, " new SdkPreInit " + this);
    }

    /**
     * 获取此类的实例
     *
     * @return  SdkPreInit
     */
    public static SdkPreInit getInstance() {
        // Holder idiom: the JVM initializes SdkPreInitHolder only on the first call here, and
        // class initialization is thread-safe, so exactly one instance is built.
        return SdkPreInitHolder.instance;
    }

    /**
     * 静态内部类
     */
    private static class SdkPreInitHolder {
        private static SdkPreInit instance = new SdkPreInit();
    }

    /**
     * Skipped entirely when TupConfig reports that conference chat is not needed. The result is
     * only logged, so a failed IM init does not stop sdkPreInit.
     */
    private static void initImSdk(Application application, AppInfoParam initParam) {
        HCLog.i(TAG, " start initImSdk ");

        if (!TupConfig.isNeedConfChat()) {
            HCLog.i(TAG, " no need conf chat ");
            return;
        }
        // The IM log sits directly in the host's log folder, for example "/logs" becomes
        // "/logs/ecs.log".
        final String mLogPath = initParam.getLogFolderPath() + "/ecs.log";
        boolean isSuccess = HwMClient.getInstance().hwMInit(application, 4,
                mLogPath, false, 100);
        HCLog.i(TAG, " end initImSdk isSuccess: " + isSuccess);
    }

    private void loadSdkLibrary(Application application) {
        HCLog.i(TAG, "start loadSdkLibrary ");
        // The older component layout loads three separate libraries, plus TupConf when screen
        // share is enabled. Otherwise it loads the single library that NativeSDK's static block
        // also loads.
        if (SoInitUtils.isUseOldSo(application)) {
            System.loadLibrary("hwm_utils");
            System.loadLibrary("hwm_login");
            System.loadLibrary("hwm_conf");

            if (TupConfig.isNeedScreenShare()) {
                HCLog.i(TAG, " load TupConf lib start ");
                System.loadLibrary("TupConf");
                HCLog.i(TAG, " load TupConf lib end ");
            }
        } else {
            System.loadLibrary("hwm_sdk_ext");
        }
        HCLog.i(TAG, "end loadSdkLibrary ");
    }

    private boolean hasRtcLib(Application application) {
        ApplicationInfo info = application.getApplicationInfo();
        // Opens the installed package file (sourceDir) as a zip and searches for the RTC library.
        // An IOException is logged and yields false, so RTC setup is skipped rather than failing
        // startup.
        try (ZipFile zipFile = new ZipFile(info.sourceDir)) {
            return zipFile.getEntry("lib/armeabi-v7a/" + RTC_LIB_NAME) != null
                    || zipFile.getEntry("lib/arm64-v8a/" + RTC_LIB_NAME) != null;
        } catch (IOException e) {
            HCLog.e(TAG, e.getMessage());
        }
        return false;
    }

    private void initMediaEngine(Application application) {
        HCLog.i(TAG, "start initMediaEngine ");
        // The JNI type is set to 0 while the RTC engine is created, then set to 1 before
        // TupCallManager is built. Each engine is set up under its own type, and 1 is the value
        // left in place.
        if (hasRtcLib(application)) {
            // rtc媒体
            JNIBridge.setJniType(0);
            AudioDeviceAndroid.setJniType(0);
            RtcEngineHandler rtcEngineHandler = new RtcEngineHandler();
            HRTCEngine.create(application, "", "", rtcEngineHandler);
        } else {
            HCLog.i(TAG, "no rtc lib, do not init rtc");
        }

        // 普通媒体
        JNIBridge.setJniType(1);
        AudioDeviceAndroid.setJniType(1);
        TupCallManager callManager = new TupCallManager(application);

        // 做老版本组件的兼容
        if (SoInitUtils.isUseOldSo(application)) {
            // With the older library layout, TupCallManager is limited to loading its library
            // before setAndroidObjects runs.
            callManager.onlyLoadLibForTE();
        }

        callManager.setAndroidObjects();
        AudioDeviceAndroid.SetContext(application);
        // Routes media-layer log lines into HCLog with their original tags.
        LogUtils.setLogger(new LogUtils.Logger() {
            @Override
            public void d(String tag, String msg) {
                HCLog.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                HCLog.i(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                HCLog.e(tag, msg);
            }
        });
        HCLog.i(TAG, "end initMediaEngine ");
    }

    private void initPlatformType(Application application) {
        // Only Matex devices report a folded state: unfolded on a large screen, folded otherwise.
        if (LayoutUtil.isMatex()) {
            if (LayoutUtil.isMatexLargeScreen(application)) {
                // 大屏模式
                HCLog.i(TAG, "initConfSdk setDevFoledState 0");
                NativeSDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                // 小屏模式
                HCLog.i(TAG, "initConfSdk setDevFoledState 1");
                NativeSDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_FOLDED);
            }
        }
        // freeform模式下设置桌面PC终端类型
        if (LayoutUtil.isUsePcfreeform(application)) {
            NativeSDK.getDeviceMgrApi().setTerminalType("android_pc_freeform");
        }
    }

    /**
     * 返回是否初始化完成
     * @return  是否初始化完成
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * 本类的核心初始化函数，初始化相关依赖，加载库文件，业务相关初始化等
     *
     * @param application 应用实例
     * @param initParam   包含应用的相关参数
     */
    void sdkPreInit(Application application, AppInfoParam initParam) {
        // Checked before the null test, so a repeated call with a null application just returns.
        if (isInit) {
            HCLog.i(TAG, " sdkPreInit already init ");
            return;
        }
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }

        // Each default is installed only when the host has not set its own handler beforehand. The
        // two logging defaults write under the host's log folder.
        if (Foundation.getJavaLoggerHandler() == null) {
            Foundation.setJavaLoggerHandler(new DefaultJavaLoggerHandler(initParam.getLogFolderPath()));
        }
        if (Foundation.getThreadHandle() == null) {
            Foundation.setThreadHandle(new DefaultThreadpoolHandle());
        }
        if (Foundation.getLogger() == null) {
            Foundation.setLogger(new DefaultLoggerHandle(initParam.getLogFolderPath()));
        }
        if (Foundation.getUTHandle() == null) {
            Foundation.setUTHandle(new DefaultUTHandle());
        }

        HCLog.i(TAG, " start sdkPreInit ");

        Utils.init(application);
        // Follows the app's activities from here on, so the token refresh finds the one shown.
        HCActivityManager.getInstance();
        ConfMsgHandler.getInstance().initUiRes();
        // Stored and flagged before the native steps, so getApplication returns it even if a later
        // step throws.
        mApplication = application;
        isInit = true;
        // The copy runs before any native library is loaded or initialized.
        copyKmcFile(application);
        loadSdkLibrary(application);
        initMediaEngine(application);

        // 数据会议log
        ConfConfig.setDataConfLogPath(initParam.getLogFolderPath() + "/dataconf");
        HCLog.i(TAG, "start sdk init ");
        // Every NativeSDK getter used after this point depends on the native state this call sets
        // up.
        HwmNativeSDK.initPrivate(buildInitParam(application, initParam));
        // Every native JSON message, whatever its id, is handed to TupCallbackManager to dispatch
        // by msgId.
        NativeSDK.addJsonCallback(new IHwmJsonCallback() {
            @Override
            public void notifyMsgFunPtr(int msgId, String msgBody) {
                TupCallbackManager.getInstance().trigeCallback(msgId, msgBody);
            }
        });
        HCLog.i(TAG, "end sdk init ");
        initPlatformType(application);
        // Native automatic audio routing is turned off. Route changes then reach listeners through
        // HWAudioManager and notifyAudioRouterChanged.
        NativeSDK.getDeviceMgrApi().switchAudioAutoRouter(false);
        initAudioManager(application);
        // The current address is pushed to native code before the change receiver is registered.
        String localIp = NetworkUtils.getIpAddress(application);
        NativeSDK.getNetworkApi().setLocalIp(localIp);
        registerNetworkChangeReceiver(application);
        initImSdk(application, initParam);
        // 初始化动态模块
        DynamicModelManager.getInstance().init();
        // The business layer's call listener; it hands call events to the strategies of the
        // HWMBizSdk config, which it reads at each event.
        NativeSDK.getCallApi().addCallNotifyCallback(new BizCallListener());
        // Likewise the conference listeners, which hand conference events to the handlers of the
        // HWMBizSdk config.
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(new BizConfMrgListener());
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(new BizConfStateListener());
        HCLog.i(TAG, " end sdkPreInit ");
    }

    /**
     * Gathers identity, device and folder settings for initPrivate. The model paths come from
     * DynamicModelManager before its init() runs later in sdkPreInit.
     */
    private AndroidAppInfoParamPrivate buildInitParam(Application application, AppInfoParam initParam) {
        AndroidAppInfoParamPrivate param = new AndroidAppInfoParamPrivate();
        param.setAppId(Foundation.getAppid());
        // TextUtils.isEmpty covers both null and "", so either falls back to "99.99.99".
        String appVersion = TextUtils.isEmpty(Foundation.getVersion()) ? "99.99.99" : Foundation.getVersion();
        param.setAppVersion(appVersion);
        param.setDeviceModel(Build.MODEL);
        param.setOsName("android");
        // Tablets report the pad platform type; all other devices report the phone type.
        param.setPlatformType(LayoutUtil.isTablet(application) ? PlatformType.PLATFORM_ANDROID_PAD
            : PlatformType.PLATFORM_ANDROID);
        param.setTerminalType(getTerminalType(application));
        // The util's int level is mapped to its DevicePerformanceLevel constant.
        param.setDeviceLevel(DevicePerformanceLevel.enumOf(DevicePerformanceLevelUtil
            .judgeDevicePerformanceLevel(application)));
        param.setEnableExternalCapture(TupConfig.isIsEnableExternalCapture());
        param.setSrmoudlePath(DynamicModelManager.getSuperResolutionModelPath());
        param.setBsmoudlePath(DynamicModelManager.getVirtualBackgroundModelPath());
        param.setUserDataFolderPath(initParam.getUserDataFolderPath());
        param.setLogFolderPath(initParam.getLogFolderPath());
        param.setRingFolderPath(initParam.getRingFolderPath());
        param.setDefaultAvatarFilePath(initParam.getDefaultAvatarFilePath());
        return param;
    }

    private void initAudioManager(Application application) {
        HCLog.i(TAG, "start hwAudioManager");

        // Bridges every audio-router log level to the matching HCLog call.
        HWAudioManager.getInstance().setLogger(new IAudioRouterLogger() {
            @Override
            public void d(String tag, String msg) {
                HCLog.d(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                HCLog.e(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                HCLog.i(tag, msg);
            }

            @Override
            public void v(String tag, String msg) {
                HCLog.v(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                HCLog.w(tag, msg);
            }
        });
        // A RuntimeException from init or listener registration is logged and swallowed so
        // sdkPreInit continues. If init throws, no route listener is added.
        try {
            HWAudioManager.getInstance().init(application, 0);
            HWAudioManager.getInstance().addRouterChangeListener(new AudioRouterChangeReceiver() {
                @Override
                public void onAudioRouterChanged(int curRoute) {
                    notifyAudioRouterChanged(curRoute);
                }
            });
        } catch (RuntimeException e) {
            HCLog.e(TAG, "initAudioManager : " + e.toString());
        }

        HCLog.i(TAG, "end hwAudioManager");
    }

    private void notifyAudioRouterChanged(int curRoute) {
        // Reads the device manager's callback list directly. A null or empty list means nothing is
        // logged or sent.
        List<IHwmConfDeviceNotifyCallback> hwmConfDeviceNotifyCallbackList = NativeSDK.getDeviceMgrApi().mConfDeviceNotifyCallbacks;
        if (hwmConfDeviceNotifyCallbackList != null && !hwmConfDeviceNotifyCallbackList.isEmpty()) {
            HCLog.i(TAG, " onAudioRouterChanged curRoute: " + curRoute);
            for (IHwmConfDeviceNotifyCallback iHwmConfDeviceNotifyCallback : hwmConfDeviceNotifyCallbackList) {
                // Each listener gets the raw route int mapped to its AudioRouteType constant.
                iHwmConfDeviceNotifyCallback.onAudioRouteChanged(AudioRouteType.enumOf(curRoute));
            }
        }
    }

    private void registerNetworkChangeReceiver(Application application) {
        HCLog.i(TAG, "start registerNetworkChangeReceiver");
        // The observer is registered before the receiver, so it is in place for the first
        // broadcast the receiver handles.
        NetworkChangeReceiver.registerObserver(new NetworkObserver(application));
        NetworkChangeReceiver.registerReceiver(application);
        HCLog.i(TAG, "end registerNetworkChangeReceiver");
    }

    private void copyKmcFile(Application application) {
        AssertUtil.copyKmcFile(application, FileUtil.getFileDirPath(application));
    }

    /**
     * The Matex check wins over the TV check. For example, a Matex device gives "android_matex", a
     * non-Matex TV screen gives "android_box", and everything else gives "android".
     */
    private String getTerminalType(Application application) {
        String type = "android";
        if (LayoutUtil.isMatex()) {
            type = "android_matex";
        } else if (LayoutUtil.isTVScreen(application)) {
            type = "android_box";
        } else {
            type = "android";
        }
        HCLog.i(TAG, " getTerminalType type: " + type);
        return type;
    }

    /**
     * 获取Application
     *
     * @return application 应用实例
     */
    public Application getApplication() {
        // Null until sdkPreInit has stored the application.
        return mApplication;
    }
}
