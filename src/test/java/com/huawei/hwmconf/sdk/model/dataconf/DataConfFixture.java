package com.huawei.hwmconf.sdk.model.dataconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.media.data.ConfExtendMsg;
import com.huawei.media.data.ConfInstance;
import com.huawei.media.data.ConfMsg;
import com.huawei.sdkstub.ConfStandIn;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import org.robolectric.shadows.ShadowLooper;

/**
 * A meeting as the app has it: the SDK started, a user logged in and a video conference created
 * through IConfMgr; then the data conference of that meeting, joined from the share-conference
 * parameters the native SDK hands on in a meeting.
 */
public final class DataConfFixture {
    private DataConfFixture() {
    }

    /**
     * Starts the SDK as an app does, with no conference, video views or usage-tracking handle left
     * from an earlier test.
     *
     * @return the application
     */
    public static Application start() {
        Application app = LoggedIn.startSdk();
        Foundation.setUTHandle(null);
        ConfStandIn.reset();
        RenderHelper.unInit();
        return app;
    }

    /**
     * Logs in and creates a video conference, as the app does.
     *
     * @return the conference id
     */
    public static String startVideoMeeting() {
        NativeSDK.getNetworkApi().setServerAddress(new ServerInfo().setServerAddress(MeetingServer.HOST)
                .setServerPort(443));
        ShadowIHwmLogin.addAccount(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        assertTrue(LoggedIn.loginWithPassword(LoggedIn.ACCOUNT, LoggedIn.PASSWORD).isSuccess());
        LoggedIn.Answer<CreateConfResult> created = new LoggedIn.Answer<>();
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam().setConfCommonParam(new ConfCommonParam()
                .setSubject("Review").setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO)), created);
        return created.await().getResult().getConfId();
    }

    /**
     * Starts a video meeting and joins its data conference, from the share-conference parameters
     * the native SDK hands on after creating it; the data conference counts as joined once its
     * screen-share component is loaded.
     *
     * @return the engine's conference instance
     */
    public static ConfInstance joinDataConf() {
        startVideoMeeting();
        LoggedIn.idleUntil(() -> DataConfManager.getIns().isAsComponentLoaded(), "the data conference");
        return DataConfManager.getIns().getConfInstance();
    }

    /**
     * Leaves the meeting as the app does, and waits until the engine has let the data conference
     * go (it frees it 50 ms after leaving).
     */
    public static void leaveMeeting() {
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        NativeSDK.getConfCtrlApi().leaveConf(null);
        if (conf != null) {
            LoggedIn.idleUntil(() -> conf.confUpdateParam("", null) != 0, "the data conference left");
        }
        // also lets the engine free the left conference, 50 ms later
        LoggedIn.settle();
    }

    /**
     * What another participant does, as the server sends it to this client's engine.
     */
    public static void fromServer(int msgType, int value1, long value2, ConfExtendMsg extendMsg) {
        assertEquals(0, DataConfManager.getIns().getConfInstance().deliver(new ConfMsg(msgType, value1, value2), extendMsg));
        ShadowLooper.idleMainLooper();
    }
}
