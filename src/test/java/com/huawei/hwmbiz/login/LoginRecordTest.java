/*
 * Saves login records and login settings through LoginSettingImpl and reads them back, and reads
 * the last login's info through the login info API. Each test starts the SDK through LoggedIn and
 * blocks with LoggedIn.await on the reactive results. The record test encrypts a password with the
 * KMC manager and stores the cipher text with its random and IV. It then decrypts the record it
 * reads back, which shows that all three values survive storage. The settings tests cover one good
 * save and two refused ones: an empty list, refused at once, and an entry without a value, which
 * fails later.
 */
package com.huawei.hwmbiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.cloudlink.security.KmcApi;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.cloudlink.security.model.ProxyPassword;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import io.reactivex.observers.TestObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login records, login settings and the stored login info (LoginSettingApi, LoginInfoApi), kept in
 * the TUP public database; a remembered password is kept KMC-encrypted in its record.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRecordTest {
    /**
     * This is the display account under which the record is saved, queried and deleted.
     */
    private static final String ACCOUNT = "erin@example.com";

    @After
    public void tearDown() {
        LoggedIn.settle();
    }

    @Test
    public void recordWithKmcEncryptedPasswordIsReadBackAndDecrypts() throws Exception {
        Application application = LoggedIn.startSdk();
        KmcApi kmc = KmcManager.getInstance(application);
        // KMC is started before anything is encrypted, because encryptPassword depends on it.
        LoggedIn.await(kmc.startKmc());
        ProxyPassword password = LoggedIn.await(kmc.encryptPassword("Erin-Pa55"));
        LoginSettingApi settings = LoginSettingImpl.getInstance(application);

        // userpwd, userrandom and useriv hold the three parts that decryptPassword needs back.
        // isrememberpwd set to 1 must read back as true.
        assertTrue(LoggedIn.await(settings.saveLoginRecord(new JSONObject().put("displayaccount", ACCOUNT)
            .put("account", "uuid-erin").put("tenantcn", "").put("tenanten", "").put("thirdaccount", "")
            .put("tenantid", "").put("thirdcertype", 0).put("userpwd", password.getCiperPassword())
            .put("isrememberpwd", 1).put("isautologin", 0).put("userrandom", password.getRandom())
            .put("isMaxhubWorkplace", 0).put("timestamp", "1700000000000").put("useriv", password.getIV())
            .put("refreshToken", ""))));

        LoginRecord record = LoggedIn.await(settings.queryLoginRecord(ACCOUNT));
        assertTrue(record.getIsRememberPassWord());
        // The stored password must be the cipher text, never the plain password.
        assertNotEquals("Erin-Pa55", record.getEncryptPassword());
        assertEquals("Erin-Pa55", LoggedIn.await(kmc.decryptPassword(record.getEncryptPassword(),
            record.getStrUserRandom(), record.getIV())));

        assertTrue(LoggedIn.await(settings.deleteLoginRecord(ACCOUNT)));
        // After the delete, no record with this display account may remain in the full list.
        assertFalse(LoggedIn.await(settings.queryAllLoginRecord()).stream()
            .anyMatch(item -> ACCOUNT.equals(item.getDisplayAccount())));
    }

    @Test
    public void loginSettingsAreReadBackAndAnEmptyListIsRefused() throws Exception {
        LoginSettingApi settings = LoginSettingImpl.getInstance(LoggedIn.startSdk());

        // Each setting is a key/value object; proxyAddress and proxyPort come back through the
        // matching getters.
        assertTrue(LoggedIn.await(settings.saveLoginSettings(new JSONArray()
            .put(new JSONObject().put("key", "proxyAddress").put("value", "proxy.example.com"))
            .put(new JSONObject().put("key", "proxyPort").put("value", "3128")))));

        LoginSetting setting = LoggedIn.await(settings.queryAllLoginSetting());
        assertEquals("proxy.example.com", setting.getProxyAddress());
        assertEquals("3128", setting.getProxyPort());
        // An empty array fails with IllegalArgumentException as soon as it is subscribed, so the
        // test asserts without idling.
        TestObserver<Boolean> refused = settings.saveLoginSettings(new JSONArray()).test();
        refused.assertError(IllegalArgumentException.class);
    }

    @Test
    public void settingWithoutValueEndsTheSaveWithAnError() throws Exception {
        LoginSettingApi settings = LoginSettingImpl.getInstance(LoggedIn.startSdk());

        // The failure for an entry without "value" comes later, so the test idles until the save
        // ends and then expects a JSONException.
        TestObserver<Boolean> save = settings.saveLoginSettings(new JSONArray()
            .put(new JSONObject().put("key", "proxyAddress"))).test();
        LoggedIn.idleUntil(save::isTerminated, "the save's end");
        save.assertError(JSONException.class);
    }

    @Test
    public void loginInfoOfTheLastLoginIsReadBackUnderItsUuid() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (MeetingServer server = MeetingServer.start().trustedByApp()) {
            LoggedIn user = LoggedIn.login(server);

            // The info saved by the last login holds its uuid and the server host and port.
            LoginInfoModel info = LoggedIn.await(HWMBizSdk.getLoginInfoApi().queryAllLoginInfo());

            assertEquals(user.uuid, info.getUserUuid());
            assertEquals(MeetingServer.HOST, info.getServerUri());
            assertEquals(server.getPort(), info.getServerPort());
        }
    }
}
