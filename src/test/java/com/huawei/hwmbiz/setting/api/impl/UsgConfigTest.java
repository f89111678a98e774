/*
 * Feeds USG config JSON to HWMBizSdk's USG config API and reads the stored items back. The first
 * test goes through the API's getters after only starting the SDK; the second reads USGConfigCache
 * after a login. Keys are the server's dotted item names, and values arrive as strings or numbers
 * but come back typed: the text limit as an int, and "1" as true.
 */
package com.huawei.hwmbiz.setting.api.impl;

import static com.huawei.testsupport.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmbiz.setting.api.UsgConfigApi;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The corporate (USG) config the server sends, handed to HWMBizSdk.getUsgConfigApi() and read back
 * from its cache.
 */
@RunWith(RobolectricTestRunner.class)
public class UsgConfigTest {

    @Test
    public void serverConfigIsCachedForItsGetters() throws Exception {
        LoggedIn.startSdk();
        UsgConfigApi usg = HWMBizSdk.getUsgConfigApi();
        // A random suffix makes the URL unique, so the read-back cannot come from a value stored
        // earlier.
        String helpUrl = "https://help.example.com/" + UUID.randomUUID();
        JSONObject serverConfig = new JSONObject()
            .put("Device.UICfg.Help.ChineseUrl", helpUrl)
            .put("Device.IMCfg.TextLimit", 500)
            .put("Device.UICfg.Log.UploadConfKeyLog", "1");

        assertTrue(await(usg.dealWithUsgConfig(serverConfig)));
        assertEquals(helpUrl, await(usg.getChineseHelpUrl()));
        // Sent as a JSON number and read back as an Integer.
        assertEquals(500, (int) await(usg.getImTextLimit()));
        // The string "1" reads back as true.
        assertTrue(await(usg.isUploadConfKeyLog()));
        // Never sent: the item's default.
        assertEquals("", await(usg.getCastHelpDetailUrl()));
    }

    @Test
    public void experienceConferenceIsKeptWithItsPasswordEncrypted() throws Exception {
        // The server sends this config to a logged-in client, whose key management runs by then.
        try (MeetingServer server = MeetingServer.start().trustedByApp()) {
            Application application = LoggedIn.login(server).application;
            // The value joins a conference ID and a password with '*'. The stored result keeps the
            // ID as confid and holds the password only in encrypted form with its salt and IV.
            assertTrue(await(HWMBizSdk.getUsgConfigApi().dealWithUsgConfig(
                new JSONObject().put("Device.UICfg.Conf.ExperienceConferenceID", "900100200*Tr1al-Pass"))));

            JSONObject info = new JSONObject(await(USGConfigCache.getInstance(application)
                .getStringValue(UsgConfigItem.EXPERIENCE_CONF_INFO.getKey())));
            assertEquals("900100200", info.getString("confid"));
            // The plain password appears nowhere in the stored JSON.
            assertFalse(info.toString().contains("Tr1al-Pass"));
            // Decrypting cipher with the stored salt and useriv through the same application's
            // KmcManager gives the original password back.
            assertEquals("Tr1al-Pass", await(KmcManager.getInstance(application)
                .decryptPassword(info.getString("cipher"), info.getString("salt"), info.getString("useriv"))));
        }
    }
}
