package com.huawei.example;

import android.app.Application;

import com.huawei.hwmbiz.BizSdkConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.AppInfoParam;

/**
 * The app's part: starts the native SDK and the business layer, then stores one setting through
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
        NativeSDK.init(this, appInfo);
        // This example has no UI layer, so it hands in no open API.
        HWMBizSdk.init(this, new BizSdkConfig(), null);

        PublicConfigImpl publicConfig = HWMBizSdk.getPublicConfigApi();
        publicConfig.setAutoCollectLogUser(false).blockingFirst();
        boolean autoCollectLog = publicConfig.isAutoCollectLogUser().blockingFirst();
        System.out.println("Stored and read back: auto-collect logs = " + autoCollectLog);
    }
}
