package com.huawei.hwmbiz;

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
    public void initWithConfigKeepsApplicationConfigAndFeedbackFlag() {
        Application app = RuntimeEnvironment.getApplication();
        BizSdkConfig config = new BizSdkConfig().setNeedFeedback(true);

        HWMBizSdk.init(app, config, null);

        assertSame(app, HWMBizSdk.getApplication());
        assertSame(config, HWMBizSdk.getBizSdkConfig());
        assertTrue(TupConfig.isNeedFeedback());
    }

    @Test
    public void initWithNullApplicationChangesNothing() {
        BizSdkConfig config = new BizSdkConfig();

        HWMBizSdk.init(null, config, null);

        assertNotSame(config, HWMBizSdk.getBizSdkConfig());
    }

    @Test
    public void initWithPartsKeepsApplication() {
        Application app = RuntimeEnvironment.getApplication();

        HWMBizSdk.init(app, null, null, null, true, false);

        assertSame(app, HWMBizSdk.getApplication());
    }
}
