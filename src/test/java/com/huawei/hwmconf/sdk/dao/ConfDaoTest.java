/*
 * Writes and reads values through the local DAOs and checks each value read back. The device-wide
 * DAO comes from HWMBizSdk after only starting the SDK; the per-user one comes from
 * ConfUserDaoImpl after a login on a local server. Tests cover what a missing key reads as, what a
 * deleted list reads as, and how a user's camera choice combines with a corporate setting
 * delivered as USG config. confList builds the one-entry conference lists passed to the save
 * calls.
 */
package com.huawei.hwmconf.sdk.dao;

import static com.huawei.testsupport.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.dao.impl.ConfUserDaoImpl;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import java.util.Collections;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local DAOs: device-wide values in the public database (ConfSysDaoApi, from
 * HWMBizSdk.getConfSysDaoApi()) and the logged-in user's values in the private one (ConfUserDaoApi).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfDaoTest {

    @Test
    public void sysDaoReadsBackSavedValuesAndEmptyForMissingOnes() {
        LoggedIn.startSdk();
        ConfSysDaoApi dao = HWMBizSdk.getConfSysDaoApi();
        // A random nick name, so the read-back shows this write rather than a leftover value.
        String nickName = "Guest-" + UUID.randomUUID();
        assertTrue(await(dao.saveNickName(nickName)));
        assertEquals(nickName, await(dao.getNickName()));

        assertTrue(await(dao.saveConfList(confList("987654321", "Weekly"))));
        // The saved one-entry list reads back with the same ID and name in its first entry.
        ConfInfoDaoModel read = await(dao.queryConfList()).getConfInfoDaoModels().get(0);
        assertEquals("987654321", read.getConfId());
        assertEquals("Weekly", read.getConfName());

        // Nothing in the SDK stores an SBC address: the missing key reads as "".
        assertEquals("", await(dao.getSBCAddress()));
    }

    @Test
    public void userCameraChoiceOverridesCorporateSetting() throws Exception {
        LoggedIn.startSdk();
        ConfSysDaoApi dao = HWMBizSdk.getConfSysDaoApi();
        // The corporate setting comes with the server's USG config and lands in the public DB.
        assertTrue(await(HWMBizSdk.getUsgConfigApi()
            .dealWithUsgConfig(new JSONObject().put("Device.UICfg.Conf.CameraAllowed", "1"))));
        // An empty user choice leaves the corporate CameraAllowed "1" in force, so the camera
        // reads as on; a user choice of "0" then overrides it.
        assertTrue(await(dao.setIsTurnOnCamera("")));
        assertTrue(await(dao.isTurnOnCamera()));
        assertTrue(await(dao.setIsTurnOnCamera("0")));
        assertFalse(await(dao.isTurnOnCamera()));
    }

    @Test
    public void userDaoKeepsConfListOfLoggedInUserUntilDeleted() throws Exception {
        try (MeetingServer server = MeetingServer.start().trustedByApp()) {
            LoggedIn user = LoggedIn.login(server);
            // Built for the logged-in user's application, after the login has completed.
            ConfUserDaoApi dao = ConfUserDaoImpl.getInstance(user.application);

            assertTrue(await(dao.saveConfList(confList("123456789", "Daily"))));
            assertEquals("Daily", await(dao.queryConfList()).getConfInfoDaoModels().get(0).getConfName());
            assertTrue(await(dao.deleteConfList()));
            // After deleting, the list reads back with a null list of models, not an empty one.
            assertNull(await(dao.queryConfList()).getConfInfoDaoModels());
        }
    }

    /**
     * One conference with only its ID and name set, wrapped in a list model as the save calls take
     * it.
     */
    private static ConfListDaoModel confList(String confId, String confName) {
        ConfInfoDaoModel conf = new ConfInfoDaoModel();
        conf.setConfId(confId);
        conf.setConfName(confName);
        ConfListDaoModel list = new ConfListDaoModel();
        list.setConfInfoDaoModels(Collections.singletonList(conf));
        return list;
    }
}
