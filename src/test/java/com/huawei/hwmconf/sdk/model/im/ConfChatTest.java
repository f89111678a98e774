/*
 * Follows chat login to the message server as it comes from native login state reports: a full
 * login, a meeting's chat group, a token refresh, a server change, and login states with an
 * incomplete message-server address. The listener turns each chat callback into an events entry, a
 * string for a status and the object itself for a message, so tests assert exact sequences. setUp
 * starts a MeetingServer the app accepts and then the SDK; tearDown removes the listener, logs
 * chat out and settles, clears the conference chat flag and closes the server, in that order.
 */
package com.huawei.hwmconf.sdk.model.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.ILoginNotifyCallback;
import com.huawei.hwmsdk.common.ConfChatHelper;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfChatNotifyCallback;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;
import com.huawei.sdkstub.ShadowCallbackFactory;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * In-meeting chat: when the app logs in, chat logs in to the message server from the login state
 * the native SDK reports, and again for a meeting's chat group, and the app hears of it and of
 * messages through IConfChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfChatTest {
    /**
     * Compared with HwMClient.currentLoginStatus(), which returns this value while chat is logged
     * in.
     */
    private static final int LOGGED_IN = 3;

    /**
     * Holds strings for status callbacks and the received objects themselves for messages, so a
     * test can check a message by identity.
     */
    private final List<Object> events = new ArrayList<>();

    private MeetingServer server;

    private final IHwmConfChatNotifyCallback listener = new IHwmConfChatNotifyCallback() {
        @Override
        public void onLoginSuccess() {
            events.add("login success");
        }

        @Override
        public void onLoginError(int error, String errorDesc) {
            events.add("login error " + error);
        }

        @Override
        public void onReceiveTextMessage(ChatInfo chatInfo) {
            // The object is stored as it arrives, so the test can check it is the very one passed
            // to receiveTextMessage.
            events.add(chatInfo);
        }

        @Override
        public void onReLoginSuccess(long time) {
            events.add("relogin success");
        }

        @Override
        public void onReceiveRtmMessage(QueryChannelRtmMessageAck info) {
            events.add(info);
        }

        @Override
        public void onQueryRtmMessageFailed(int error, String errorDesc) {
            events.add("query failed " + error);
        }
    };

    @Before
    public void setUp() throws IOException {
        // A fresh server for each test, closed at the end of tearDown.
        server = MeetingServer.start().trustedByApp();
        LoggedIn.startSdk();
        NativeSDK.getConfChatApi().addConfChatNotifyCallback(listener);
    }

    @After
    public void tearDown() throws IOException {
        NativeSDK.getConfChatApi().removeConfChatNotifyCallback(listener);
        // Logs chat out whatever state the test left it in; settle lets that logout finish before
        // the server is closed.
        ConfChatHelper.logout();
        LoggedIn.settle();
        TupConfig.setNeedConfChat(false);
        server.close();
    }

    @Test
    public void loginEnterMeetingChatReceiveMessageAndLogout() {
        // This login alone gives the first login success.
        LoggedIn.login(server);
        // a meeting's chat group: chat logs in again, to it
        LoggedIn.Answer<CreateConfResult> created = new LoggedIn.Answer<>();
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam().setConfCommonParam(new ConfCommonParam()
                .setSubject("Chat").setConfMediaType(ConfMediaType.CONF_MEDIA_AUDIO)), created);
        assertTrue(created.await().isSuccess());
        // The second login success comes from the meeting's chat group, so the wait is for two
        // events.
        LoggedIn.idleUntil(() -> events.size() == 2, "the login to the meeting's chat group");
        ChatInfo message = new ChatInfo();

        // While logged in, receiveTextMessage accepts the message and passes it on to the
        // listener.
        assertTrue(HwMClient.getInstance().receiveTextMessage(message));
        NativeSDK.getConfCtrlApi().leaveConf(null);
        NativeSDK.getLoginApi().logout(null);
        ShadowLooper.idleMainLooper();

        // Leaving and logging out add no events, so the message stays the third and last entry.
        assertEquals(List.of("login success", "login success", message), events);
        assertSame(message, events.get(2));
        // After logout a new message is refused.
        assertFalse(HwMClient.getInstance().receiveTextMessage(new ChatInfo()));
    }

    @Test
    public void newTokenKeepsSessionNewServerLogsInAgain() throws IOException {
        LoggedIn.login(server);

        // A token refresh must not log chat in again: events still hold a single entry after
        // settling.
        assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.getLoginApi().refreshAccessToken());
        LoggedIn.settle();
        assertEquals(List.of("login success"), events);

        // Logging in to a different server triggers a second chat login; try-with-resources closes
        // that server afterwards.
        try (MeetingServer other = MeetingServer.start()) {
            LoggedIn.login(other);
        }
        assertEquals(List.of("login success", "login success"), events);
        assertEquals(LOGGED_IN, HwMClient.getInstance().currentLoginStatus());
    }

    @Test
    public void serverWithoutPortOrHostIsNotLoggedIn() {
        // An address with no port: no chat login is tried, so no event is recorded.
        loginState("token-1", "127.0.0.1");

        assertEquals(List.of(), events);
        assertFalse(HwMClient.getInstance().currentLoginStatus() == LOGGED_IN);

        // the message server refuses a login to no host
        loginState("token-1", ":27443");

        // With a port but no host the login is tried and the message server reports a login error.
        assertEquals(List.of("login error 2"), events);
        assertFalse(HwMClient.getInstance().currentLoginStatus() == LOGGED_IN);
    }

    /**
     * The native SDK reports a login state the login stand-in never gives (it always reports its
     * server as host:port) on the login notify callback.
     */
    private static void loginState(String token, String messageServer) {
        // Builds the logged-in state with the message server address under test, which the login
        // calls in LoggedIn never report.
        LoginStateInfo info = new LoginStateInfo().setLoginState(LoginState.LOGIN_STATUS_LOGINED)
                .setUsgToken(token).setUuid("uuid-alice").setMaaUri(messageServer);
        // The returned API is not used; this call comes before reading the login notify callbacks
        // that ShadowCallbackFactory has recorded.
        NativeSDK.getLoginApi();
        // The most recently registered callback is used, and the state is wrapped as JSON under
        // loginStateInfo, the form this callback takes here.
        List<Object> callbacks = ShadowCallbackFactory.getCallbacks("IHwmLoginNotifyCallback");
        ((ILoginNotifyCallback) callbacks.get(callbacks.size() - 1))
                .onLoginStateInfoChanged("{\"loginStateInfo\":" + GsonUtil.toJson(info) + "}");
        // Runs the work the callback posted, so chat's reaction is in events before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }
}
