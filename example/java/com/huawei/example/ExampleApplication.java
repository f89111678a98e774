package com.huawei.example;

import android.app.Application;

import com.huawei.hwmbiz.BizSdkConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.AppInfoParam;

/**
 * The app's part: starts the business layer and the native SDK, then stores one setting through
 * the SDK and prints what it reads back.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String dataPath = getFilesDir().getAbsolutePath();
        AppInfoParam appInfo = new AppInfoParam()
                .setUserDataFolderPath(dataPath)
                .setLogFolderPath(dataPath + "/log")
                .setRingFolderPath(dataPath + "/ring")
                .setDefaultAvatarFilePath(dataPath + "/avatar.png");
        // This example has no UI layer, so it hands in no open API. The business layer starts
        // first, so that its config reaches the native SDK's start.
        HWMBizSdk.init(this, new BizSdkConfig(), null);
        NativeSDK.init(this, appInfo);

        PublicConfigImpl publicConfig = HWMBizSdk.getPublicConfigApi();
        publicConfig.setAutoCollectLogUser(false).blockingFirst();
        boolean autoCollectLog = publicConfig.isAutoCollectLogUser().blockingFirst();
        System.out.println("Stored and read back: auto-collect logs = " + autoCollectLog);
    }
}
