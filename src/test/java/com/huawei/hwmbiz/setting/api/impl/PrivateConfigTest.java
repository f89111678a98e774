/*
 * Checks the logged-in user's settings through HWMBizSdk's private config API, with a trusted
 * local server used only for the login. Values written through the API are read back through the
 * API and straight from PrivateDB for the user's uuid. There they sit as rows with a strvalue
 * inside a _userconfiglist array, alongside a _retlen count. Other tests check derived answers:
 * the auto-start tip from the skip count and the auto-start flag, and auto log collection from a
 * corporate row in the private config together with the user's choice in the public config.
 */
package com.huawei.hwmbiz.setting.api.impl;

import static com.huawei.testsupport.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.setting.api.PublicConfigApi;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged-in user's settings (HWMBizSdk.getPrivateConfigApi(), kept in the user's private
 * database) and how they join the device-wide ones (HWMBizSdk.getPublicConfigApi()).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateConfigTest {
    private MeetingServer server;

    private LoggedIn user;

    private PrivateConfigApi privateConfig;

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start().trustedByApp();
        user = LoggedIn.login(server);
        privateConfig = HWMBizSdk.getPrivateConfigApi();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void settingIsStoredInUsersPrivateDbAndReadBack() throws Exception {
        // Flips the current value, so the write is seen to change what is stored whatever the
        // default is.
        boolean autoAccept = !await(privateConfig.isAutoAccept());
        assertTrue(await(privateConfig.setAutoAccept(autoAccept)));
        assertEquals(autoAccept, await(privateConfig.isAutoAccept()));

        // Reads the raw row for isAutoAcceptConf; the boolean is stored as the string "true" or
        // "false".
        JSONArray stored = await(PrivateDB.getInstance(user.application, user.uuid)
            .queryUserConfig(1, "isAutoAcceptConf")).getParam().getJSONArray("_userconfiglist");
        assertEquals(String.valueOf(autoAccept), stored.getJSONObject(0).getString("strvalue"));
    }

    @Test
    public void deletingRemovesTheUsersSettingsFromPrivateDb() throws Exception {
        await(privateConfig.setAutoAccept(true));

        assertTrue(await(privateConfig.deletePrivateConfig()));

        // A _retlen of 0 means no row is left for the key after the delete.
        assertEquals(0, await(PrivateDB.getInstance(user.application, user.uuid)
            .queryUserConfig(1, "isAutoAcceptConf")).getParam().getInt("_retlen"));
        // The settings read back are the defaults again, not the deleted values.
        assertFalse(await(privateConfig.isAutoAccept()));
    }

    @Test
    public void cameraAndMicSettingsAreCopiedToThePublicDbOnlyOnce() throws Exception {
        PublicConfigApi publicConfig = HWMBizSdk.getPublicConfigApi();
        // Both updates go through the same two runs in turn: the first copies the value into the
        // public DB, the second finds it already there.
        for (Observable<Boolean> update : Arrays.asList(publicConfig.updateDbCamera(), publicConfig.updateDbMic())) {
            TestObserver<Boolean> first = update.test();
            // The first run may emit a value or only terminate, so either one ends the wait.
            LoggedIn.idleUntil(() -> first.valueCount() > 0 || first.isTerminated(), "the first update");
            // The public DB holds the value now: nothing more to write, and the update ends.
            TestObserver<Boolean> again = update.test();
            LoggedIn.idleUntil(again::isTerminated, "the update's end");
            again.assertNoValues().assertComplete();
        }
    }

    @Test
    public void unsetItemReadsItsOwnDefault() {
        // The item's default (-1, "not chosen"), not the type's 0.
        assertEquals(-1, (int) await(privateConfig.getIsTurnOnMic()));
    }

    @Test
    public void autoStartTipShowsUntilSkippedTwiceOrSet() {
        // With auto-start off, one skip still shows the tip and two skips hide it; once auto-start
        // is on, the tip stays hidden even at zero skips.
        await(privateConfig.setAutoStart(false));
        await(privateConfig.setAutoStartSkipTimes(1));
        assertTrue(await(privateConfig.ifShowAutoStartTip()));
        await(privateConfig.setAutoStartSkipTimes(2));
        assertFalse(await(privateConfig.ifShowAutoStartTip()));
        await(privateConfig.setAutoStartSkipTimes(0));
        await(privateConfig.setAutoStart(true));
        assertFalse(await(privateConfig.ifShowAutoStartTip()));
    }

    @Test
    public void logsAreCollectedOnlyWhenCorporationAndUserAllow() throws Exception {
        PublicConfigApi publicConfig = HWMBizSdk.getPublicConfigApi();
        // The corporate switch is an is_auto_collection_log row in the private config, and the
        // user's choice lives in the public config. Collection is allowed only while both are
        // true, as the three cases below step through.
        await(privateConfig.setConfigArray(corpAllowsLogs(true)));
        await(publicConfig.setAutoCollectLogUser(true));
        assertTrue(await(privateConfig.canAutoCollectLog()));
        await(publicConfig.setAutoCollectLogUser(false));
        assertFalse(await(privateConfig.canAutoCollectLog()));
        await(publicConfig.setAutoCollectLogUser(true));
        await(privateConfig.setConfigArray(corpAllowsLogs(false)));
        assertFalse(await(privateConfig.canAutoCollectLog()));
    }

    /**
     * Builds a one-row array in the strkey/strvalue form setConfigArray takes, with the flag as
     * the string "true" or "false".
     */
    private static JSONArray corpAllowsLogs(boolean isAllowed) throws Exception {
        return new JSONArray().put(new JSONObject().put("strkey", "is_auto_collection_log")
            .put("strvalue", String.valueOf(isAllowed)));
    }
}
