package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VmrIdType;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;
import com.huawei.sdkstub.ConfStandIn;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Conference management through NativeSDK.getConfMgrApi(), with the events an app sees through
 * BizConfMrgListener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfMgrTest {
    private ConfFixture app;

    @Before
    public void setUp() {
        app = ConfFixture.start();
    }

    @Test
    public void createdConferenceConnectsAndReachesTheAppsConfList() {
        ConfFixture.login();
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Weekly"), created);

        CreateConfResult result = created.await().getResult();
        LoggedIn.idleUntil(() -> app.confList != null, "the conference list");
        assertEquals(ConfMediaType.CONF_MEDIA_VIDEO, result.getConfMediaType());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
        assertEquals(ConfRole.ROLE_HOST, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals(result.getConfId(), app.confList.get(0).getConfId());
        assertEquals(1, app.pushStarts);
    }

    @Test
    public void bookedConferenceIsListedModifiedAndCancelled() {
        ConfFixture.login();
        Answer<String> booked = new Answer<>();
        ConfCommonParam common = new ConfCommonParam().setSubject("Review").setConfMediaType(ConfMediaType.CONF_MEDIA_AUDIO);
        NativeSDK.getConfMgrApi().bookConf(new BookConfParam().setConfCommonParam(common).setConfLen(30), booked);
        String confId = booked.await().getResult();
        assertEquals(confId, NativeSDK.getConfMgrApi().getConfListInfo().get(0).getConfId());

        Answer<Void> modified = new Answer<>();
        NativeSDK.getConfMgrApi().modifyConf(new ModifyConfParam().setConfId(confId).setConfLen(60)
            .setConfCommonParam(common.setSubject("Final review")), modified);
        assertTrue(modified.await().isSuccess());
        Answer<ConfDetail> detail = new Answer<>();
        NativeSDK.getConfMgrApi().queryConfInfo(confId, detail);
        assertEquals("Final review", detail.await().getResult().getConfSubject());
        assertEquals(60, detail.getResult().getDurationMinutes());

        Answer<Void> cancelled = new Answer<>();
        NativeSDK.getConfMgrApi().cancelConf(new CancelConfParam().setConfId(confId), cancelled);
        assertTrue(cancelled.await().isSuccess());
        LoggedIn.idleUntil(() -> app.confList != null && app.confList.isEmpty(), "the emptied list");
        assertTrue(NativeSDK.getConfMgrApi().getConfListInfo().isEmpty());
    }

    @Test
    public void createWithoutLoginFailsWithInvalidToken() {
        ConfFixture.logout();
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Nobody's"), created);

        assertEquals(SDKERR.USG_INVALID_TOKEN, created.await().getError());
        assertFalse(NativeSDK.getConfMgrApi().isInConf());
    }

    @Test
    public void anonymousJoinNeedsTheGuestPassword() {
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> wrong = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(anonymous(confId, "999999"), wrong);
        assertEquals(SDKERR.USG_ERR_PASSWORD, wrong.await().error);
        assertEquals(confId, wrong.errorData.getConfId());

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(anonymous(confId, "222222"), joined);
        assertEquals(confId, joined.await().result.getConfId());
        assertTrue(NativeSDK.getConfStateApi().getSelfIsAnonymous());
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals(2, NativeSDK.getConfStateApi().getAttendeeList().size());
    }

    @Test
    public void joinWhileInAConferenceReportsTheConflict() {
        ConfFixture.login();
        String others = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Mine"), created);
        String mine = created.await().getResult().getConfId();

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfById(new JoinConfByIdParam().setConfId(others).setConfPassword("222222"),
            joined);
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, joined.await().error);
        assertEquals(mine, joined.errorData.getConflictInfo().getConflictConfId());
    }

    @Test
    public void linkJoinWithSmsVerifyWaitsForTheSentCode() {
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> link = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfByLink(new ConfJoinByLinkParam().setConfId(confId).setNickName("Guest")
            .setIsNeedPwdMapVal(true).setConfPwdMapVal("222222").setIsNeedSmsVerify(true), link);

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> badCode = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfByVerifyCode("not-sent", badCode);
        assertEquals(SDKERR.USG_ERR_PASSWORD, badCode.error);
        assertNull(link.isSuccess);

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> code = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfByVerifyCode(ConfStandIn.getSentVerifyCode(), code);
        assertEquals(confId, code.await().result.getConfId());
        assertEquals(confId, link.await().result.getConfId());
    }

    @Test
    public void invitationIsRejectedOrAccepted() {
        ConfFixture.login();
        ConfIncommingInfo[] incoming = new ConfIncommingInfo[1];
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(new ConfMgrNotifyCallback() {
            @Override
            public void onConfIncommingNotify(ConfIncommingInfo info) {
                incoming[0] = info;
            }
        });
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfStandIn.inviteSelf(confId);
        LoggedIn.idleUntil(() -> incoming[0] != null, "the invitation");
        Answer<Void> rejected = new Answer<>();
        NativeSDK.getConfMgrApi().rejectConf(incoming[0].getConfHandle(), rejected);
        assertTrue(rejected.await().isSuccess());

        Answer<AcceptConfResultInfo> stale = new Answer<>();
        NativeSDK.getConfMgrApi().acceptConf(new AcceptConfParam().setConfHandle(incoming[0].getConfHandle()), stale);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, stale.await().getError());

        int handle = ConfStandIn.inviteSelf(confId);
        Answer<AcceptConfResultInfo> accepted = new Answer<>();
        NativeSDK.getConfMgrApi().acceptConf(new AcceptConfParam().setConfHandle(handle).setIsMicOn(true), accepted);
        assertEquals(confId, accepted.await().getResult().getConfId());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
    }

    @Test
    public void personalRoomIsQueriedChangedAndOpened() {
        ConfFixture.login();
        VmrInfo[] room = new VmrInfo[1];
        NativeSDK.getConfMgrApi().queryVmrInfo(new SdkCallbackWithTwoSuccessData<VmrInfo, VmrInfoList>() {
            @Override
            public void onSuccess(VmrInfo personal, VmrInfoList cloud) {
                room[0] = personal;
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
            }
        });
        LoggedIn.idleUntil(() -> room[0] != null, "the personal room");
        Answer<Void> changed = new Answer<>();
        NativeSDK.getConfMgrApi().modifyVmrInfo(new ModifyVmrParam().setVmrId(room[0].getVmrId()).setGuestPwd("654321"),
            changed);
        assertTrue(changed.await().isSuccess());

        Answer<CreateVmrConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createVmrConf(new CreateVmrConfParam().setVmrId(room[0].getVmrId())
            .setVmrIdType(VmrIdType.FIXED_ID).setCreateConfParam(videoConf("")), created);
        assertEquals(room[0].getConfId(), created.await().getResult().getCreateConfResult().getConfId());
        assertEquals("654321", NativeSDK.getConfStateApi().getMeetingInfo().getGuestPwd());
    }

    private static CreateConfParam videoConf(String subject) {
        return new CreateConfParam().setIsMicOn(true).setConfCommonParam(new ConfCommonParam()
            .setSubject(subject).setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO));
    }

    private static AnonymousJoinConfParam anonymous(String confId, String pwd) {
        return new AnonymousJoinConfParam().setConfId(confId).setConfPassword(pwd).setNickName("Guest");
    }
}
