/*
 * Runs Robolectric tests against the TUP-backed public database, a per-user private database and
 * KMC encryption. setUp initialises NativeSDK with log and data folders under the app's files
 * directory before any service is used. Every service call returns an Observable, and await
 * subscribes to it and pumps the main looper until a value or an error arrives. Each test
 * therefore relies on setUp having run first.
 */
package com.huawei.cloudlink.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.security.KmcApi;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.cloudlink.security.model.ProxyPassword;
import com.huawei.cloudlink.tup.TupPrivateDBApi;
import com.huawei.cloudlink.tup.TupPublicDBApi;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.AppInfoParam;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The TUP services as the app uses them: values stored in and read back from the public and the
 * private database, and a password through KMC encryption and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateDBTest {
    /**
     * Upper bound for await's polling loop: 30000 ms, checked against the wall clock.
     */
    private static final long TIMEOUT_MS = 30000L;

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        String root = application.getFilesDir().getAbsolutePath();
        // Robolectric installs no APK; the SDK looks into it for bundled native libraries.
        application.getApplicationInfo().sourceDir = root + "/base.apk";
        // The log and user-data folders sit under the files directory, next to the fake APK path.
        NativeSDK.init(application, new AppInfoParam().setLogFolderPath(root + "/log")
            .setUserDataFolderPath(root + "/data"));
    }

    @Test
    public void storesAndReadsBackConfigInPublicAndPrivateDb() throws Exception {
        TupPublicDBApi publicDb = PublicDB.getInstance(application);
        // The query asks for 1 entry under the key; the answer keeps its rows in "_sysconfiglist",
        // and each row carries the value as "strvalue".
        await(publicDb.addSysConfig("noLoginNickName", "Alice"));
        JSONArray sysConfig = await(publicDb.querySysConfig(1, "noLoginNickName")).getParam()
            .getJSONArray("_sysconfiglist");
        assertEquals(1, sysConfig.length());
        assertEquals("Alice", sysConfig.getJSONObject(0).getString("strvalue"));

        // The private database is opened for one user id, and its rows come back under
        // "_userconfiglist" instead.
        TupPrivateDBApi privateDb = PrivateDB.getInstance(application, "user-0001");
        await(privateDb.addUserConfig("confInfoList", "[\"conf-1\"]"));
        JSONArray userConfig = await(privateDb.queryUserConfig(1, "confInfoList")).getParam()
            .getJSONArray("_userconfiglist");
        assertEquals(1, userConfig.length());
        assertEquals("[\"conf-1\"]", userConfig.getJSONObject(0).getString("strvalue"));
    }

    @Test
    public void queryOfAbsentKeyFindsNothing() throws Exception {
        JSONObject param = await(PublicDB.getInstance(application).querySysConfig(1, "absentKey")).getParam();
        // A missing key is not an error: it yields _retlen 0 and an empty list.
        assertEquals(0, param.getInt("_retlen"));
        assertEquals(0, param.getJSONArray("_sysconfiglist").length());
    }

    @Test
    public void passwordEncryptedByKmcDecryptsBack() throws Exception {
        KmcApi kmc = KmcManager.getInstance(application);
        // KMC must report result 0 from startKmc before encryptPassword is used.
        assertEquals(0, await(kmc.startKmc()).getResult());
        ProxyPassword password = await(kmc.encryptPassword("s3cret-Pa55"));
        assertFalse(password.getCiperPassword().isEmpty());
        // The ciphertext must be non-empty and must not contain the plaintext.
        assertFalse(password.getCiperPassword().contains("s3cret"));
        // Decryption needs all three parts of the same ProxyPassword: cipher, random and IV.
        assertEquals("s3cret-Pa55",
            await(kmc.decryptPassword(password.getCiperPassword(), password.getRandom(), password.getIV())));
    }

    /**
     * Waits for the first value. TUP commands are posted to the main looper, which runs here
     * only when the test idles it.
     */
    private static <T> T await(Observable<T> observable) throws InterruptedException {
        // test() subscribes at once, so values emitted from now on are recorded.
        TestObserver<T> observer = observable.test();
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // The loop stops at the first value, the first error or the deadline, whichever comes
        // first.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            // idle() runs the tasks queued on the main looper, and the short sleep gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Errors are checked before the count, so a failed command reports its own error rather
        // than the timeout message.
        observer.assertNoErrors();
        assertTrue("no value within " + TIMEOUT_MS + " ms", observer.valueCount() > 0);
        // Only the first value is returned, and any later emissions are ignored.
        return observer.values().get(0);
    }
}
