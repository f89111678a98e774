/*
 * Robolectric test that asks ContactRequestDepency.waitContactRequestDepency for its data after
 * login has cached a server address but no port, then supplies port 8443 and expects the waiting
 * subscriber to receive data carrying that port.
 */
package com.huawei.hwmbiz.contact.api.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.testsupport.LoggedIn;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The connection data that contact requests wait for, on a fresh start of the app (a class of its
 * own, so that no earlier login has cached a port).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRequestDepencyTest {
    @Test
    public void dataAskedBeforeThePortIsKnownGetsItWhenItArrives() {
        Application application = LoggedIn.startSdk();
        LoginInfoCache cache = LoginInfoCache.getInstance(application);
        LoginStateInfo state = new LoginStateInfo().setLoginState(LoginState.LOGIN_STATUS_LOGINED).setUuid("u-ann")
            .setUsgToken("at-1").setAuthServerAddr("meeting.example.com");
        cache.updateLoginInfoV1(state);
        // Subscribing only once the cache shows the address means the request below starts while
        // the cached login data has an address and no port.
        LoggedIn.idleUntil(() -> cache.getCacheData() != null
            && "meeting.example.com".equals(cache.getCacheData().getServerUri()), "the server address");
        TestObserver<ContactRequestDepency> waiting = ContactRequestDepency.waitContactRequestDepency(application).test();

        // The same login state, now with port 8443, is pushed again; this second update is what
        // the waiting observer must pick up.
        cache.updateLoginInfoV1(state.setAuthServerPort(8443));

        LoggedIn.idleUntil(() -> waiting.valueCount() > 0, "the contact request data");
        assertEquals(8443, waiting.values().get(0).getPort());
    }
}
