/*
 * Gives the conference tests one object that starts the SDK with itself as both the notification
 * handler and the external video-frame strategy, so callbacks land in package-visible fields that
 * tests poll. start runs before login. login points the network API at the test meeting server on
 * port 443, registers the account with ShadowIHwmLogin and asserts that a password login succeeds.
 * logout waits until the shadow login holds no session. JoinAnswer records how a join callback
 * ended and lets a test block until it has.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.BizNotificationHandler;
import com.huawei.hwmbiz.BizSdkConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.IPushExternalVideoFrameStrategy;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.sdkstub.ConfStandIn;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import java.util.List;

/**
 * What the conference tests share: the SDK started as an app starts it, with a config whose
 * notification handler and video-frame strategy keep what reaches them (through BizConfMrgListener
 * and BizConfStateListener), and the login of a user.
 */
final class ConfFixture implements BizNotificationHandler, IPushExternalVideoFrameStrategy {
    /**
     * Last list passed to onConfListChanged; it stays null until the first notification, which
     * lets tests tell "not notified yet" from an empty list.
     */
    List<ConfBaseInfo> confList;

    /**
     * Boxed so that null means no chair-man notification has arrived yet; recordType and
     * aiRecordState below follow the same rule.
     */
    Boolean isSelfChairMan;

    List<AttendeeInfo> attendees;

    /**
     * Counts start notifications; ConfMgrTest expects exactly one after creating a video
     * conference.
     */
    int pushStarts;

    int pushEnds;

    Integer recordType;

    Integer aiRecordState;

    /**
     * Starts the SDK, sets this fixture's config and empties the conference stand-in.
     */
    static ConfFixture start() {
        LoggedIn.startSdk();
        ConfFixture fixture = new ConfFixture();
        // Registers this fixture as handler and strategy, so the SDK's notifications reach the
        // fields above.
        HWMBizSdk.setBizSdkConfig(new BizSdkConfig().setBizNotificationHandler(fixture)
            .setPushExternalFrameStrategy(fixture));
        ConfStandIn.reset();
        return fixture;
    }

    static void login() {
        NativeSDK.getNetworkApi().setServerAddress(new ServerInfo().setServerAddress(MeetingServer.HOST)
            .setServerPort(443));
        ShadowIHwmLogin.addAccount(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        // Asserting here fails the test at setup instead of in a later, less clear step.
        assertTrue(LoggedIn.loginWithPassword(LoggedIn.ACCOUNT, LoggedIn.PASSWORD).isSuccess());
    }

    static void logout() {
        NativeSDK.getLoginApi().logout(new LoggedIn.Answer<>());
        // logout answers asynchronously, so the session uuid becoming null is what marks it done.
        LoggedIn.idleUntil(() -> ShadowIHwmLogin.getSessionUuid() == null, "logout");
    }

    @Override
    public void onConfListChanged(List<ConfBaseInfo> confList) {
        this.confList = confList;
    }

    @Override
    public void onIsSelfChairManChanged(boolean isSelfChairMan) {
        this.isSelfChairMan = isSelfChairMan;
    }

    @Override
    public void onAttendeeListChanged(List<AttendeeInfo> attendeeList) {
        attendees = attendeeList;
    }

    /**
     * Notification accepted but not recorded by the fixture.
     */
    @Override
    public void onRecordPermissionChanged(boolean data) {
    }

    @Override
    public void onBookConfSmsPermissionChanged(boolean data) {
    }

    @Override
    public void onAIConfRecordStateChanged(int state) {
        aiRecordState = state;
    }

    @Override
    public void onRecordTypeChanged(int type) {
        recordType = type;
    }

    @Override
    public void onStartPushExternalVideoFrameNotify() {
        pushStarts++;
    }

    @Override
    public void onEndPushExternalVideoFrameNotify() {
        pushEnds++;
    }

    @Override
    public void onSetLocalVideoMirrorTypeNotify() {
    }

    /**
     * A join callback that keeps its answer, for tests to wait on.
     */
    static final class JoinAnswer<T, E> implements SdkCallbackWithErrorData<T, E> {
        /**
         * volatile so that writes made by a callback are visible to the test thread polling in
         * await.
         */
        volatile T result;

        volatile SDKERR error;

        volatile E errorData;

        /**
         * Null until either callback runs; true or false then tells which one did.
         */
        volatile Boolean isSuccess;

        @Override
        public void onSuccess(T successData) {
            result = successData;
            isSuccess = true;
        }

        @Override
        public void onFailed(SDKERR sdkerr, E data) {
            error = sdkerr;
            errorData = data;
            isSuccess = false;
        }

        /**
         * Returns this so a test can chain straight to result, error or errorData.
         */
        JoinAnswer<T, E> await() {
            LoggedIn.idleUntil(() -> isSuccess != null, "the join answer");
            return this;
        }
    }
}
