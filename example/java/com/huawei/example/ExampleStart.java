package com.huawei.example;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.huawei.hwmbiz.HWMBizSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

/**
 * Runs the example under Robolectric, the Android host here, doing the host's part of an app
 * start: the app gets the path of its installed package (Robolectric's application has none),
 * then ExampleApplication is attached to the app's context and created.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
    @Test
    public void start() {
        Application host = RuntimeEnvironment.getApplication();
        host.getApplicationInfo().sourceDir = new File(host.getFilesDir(), "base.apk").getPath();
        ExampleApplication app = new ExampleApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, host.getBaseContext()));
        app.onCreate();

        assertFalse(HWMBizSdk.getPublicConfigApi().isAutoCollectLogUser().blockingFirst());
    }
}
