package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.testsupport.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The proxy through NativeSDK.getUtilsApi(): set, then read back on the result callback.
 */
@RunWith(RobolectricTestRunner.class)
public class IUtilsTest {
    @Test
    public void proxySetIsReadBackOnTheResultCallback() {
        LoggedIn.startSdk();
        IUtils utils = NativeSDK.getUtilsApi();
        assertEquals(SDKERR.SDKERR_SUCCESS, utils.httpSetProxy(new ProxyInfo().setProxyUri("proxy.example.com")
                .setProxyPort(3128).setUserName("bob").setPassword("Bob-Pa55")));
        try {
            LoggedIn.Answer<ProxyInfo> answer = new LoggedIn.Answer<>();
            utils.getProxy(answer);

            assertTrue(answer.await().isSuccess());
            assertEquals("proxy.example.com", answer.getResult().getProxyUri());
            assertEquals(3128, answer.getResult().getProxyPort());
            assertEquals("bob", answer.getResult().getUserName());
        } finally {
            utils.httpSetProxy(new ProxyInfo());
        }
    }
}
