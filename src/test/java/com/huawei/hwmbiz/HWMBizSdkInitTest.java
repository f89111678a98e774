/*
 * Tests both HWMBizSdk.init overloads by reading back the static application and config getters
 * and the feature flags that init copies into TupConfig.
 */
package com.huawei.hwmbiz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.cloudlink.tup.TupConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The business layer's start, both overloads.
 */
@RunWith(RobolectricTestRunner.class)
public class HWMBizSdkInitTest {

    @Test
    public void initWithConfigKeepsApplicationConfigAndFeatureFlags() {
        Application app = RuntimeEnvironment.getApplication();
        // Chat is on by default in the config, off by default in TupConfig.
        BizSdkConfig config = new BizSdkConfig().setNeedFeedback(true).setNeedScreenShare(false);

        HWMBizSdk.init(app, config, null);

        assertSame(app, HWMBizSdk.getApplication());
        assertSame(config, HWMBizSdk.getBizSdkConfig());
        // init copies the config's feature flags into TupConfig: feedback on, screen share off,
        // and chat on from the config's default.
        assertTrue(TupConfig.isNeedFeedback());
        assertFalse(TupConfig.isNeedScreenShare());
        assertTrue(TupConfig.isNeedConfChat());
    }

    @Test
    public void initWithNullApplicationChangesNothing() {
        BizSdkConfig config = new BizSdkConfig();

        // With a null application, the passed config is not stored.
        HWMBizSdk.init(null, config, null);

        assertNotSame(config, HWMBizSdk.getBizSdkConfig());
    }

    @Test
    public void initWithPartsKeepsApplication() {
        Application app = RuntimeEnvironment.getApplication();

        // The six-argument overload keeps the application even when the other parts are null or
        // flags.
        HWMBizSdk.init(app, null, null, null, true, false);

        assertSame(app, HWMBizSdk.getApplication());
    }
}
