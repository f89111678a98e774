package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AppInfoParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The native SDK's start.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeSDKInitTest {

    @Test
    public void initRunsPreInitOnceAndReachesTheNativeSdk() {
        Application app = RuntimeEnvironment.getApplication();
        String dataPath = app.getFilesDir().getAbsolutePath();
        // Robolectric installs no APK; an installed app always has the path of its own.
        app.getApplicationInfo().sourceDir = dataPath + "/base.apk";
        AppInfoParam param = new AppInfoParam().setLogFolderPath(dataPath + "/log");

        assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.init(app, param));

        assertSame(app, SdkPreInit.getInstance().getApplication());
        assertNotNull(NativeSDK.getSdkVersion());
        // A later start is skipped before its arguments are checked.
        assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.init(null, param));
        assertSame(app, SdkPreInit.getInstance().getApplication());
    }
}
