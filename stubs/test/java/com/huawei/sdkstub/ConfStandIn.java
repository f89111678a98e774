/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * the conference state behind the shadows of IHwmConfMgr, IHwmConfCtrl and IHwmConfState. It keeps
 * the conferences booked or started (as the meeting server would), the personal meeting rooms,
 * the conference this client is in, who attends it, their roles, mute and hand states, and
 * answers on the recorded result callbacks and fires the notify callbacks with JSON in the form
 * the hwmsdk wrappers and ApiCallbackType parse. Who is logged in is read from IHwmLogin.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.callback.IConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.IConfCtrlResultCallback;
import com.huawei.hwmsdk.callback.IConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.IConfMgrResultCallback;
import com.huawei.hwmsdk.callback.IConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfState;
import com.huawei.hwmsdk.enums.EncodeVersionType;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.enums.MeetingIdType;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VmrIdType;
import com.huawei.hwmsdk.enums.VmrType;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.ConfConflictInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.ConfListItem;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;
import com.huawei.media.data.ConfInstance;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Conference state shared by ShadowIHwmConfMgr, ShadowIHwmConfCtrl and ShadowIHwmConfState.
 * Requests that the native layer refuses at once return their code; all others return 0 and answer
 * later, on the main looper, with "result" 0 or the SDKERR code of the refusal.
 */
public final class ConfStandIn {
    private static final String TAG = "ConfStandIn";

    /**
     * The codes answered: success; a missing parameter; nobody logged in; a wrong password or
     * verify code; a request the conference or the caller's role does not allow; a request the
     * client's state (in a conference or not) does not allow.
     */
    static final int OK = 0;

    static final int ERR_INVALID_PARAM = SDKERR.ENCRYPTION_FAIL_INVALID_PARAMETERS.getValue();

    static final int ERR_NOT_LOGGED_IN = SDKERR.USG_INVALID_TOKEN.getValue();

    static final int ERR_WRONG_PWD = SDKERR.USG_ERR_PASSWORD.getValue();

    static final int ERR_ILLEGAL = SDKERR.USG_ILLEGAL_REQ.getValue();

    static final int ERR_STATE = SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue();

    private static final int FIRST_CONF_ID = 960000000;

    private static final int FIRST_VMR_CONF_ID = 980000000;

    static volatile long mgrResultHandle;

    static volatile long mgrNotifyHandle;

    static volatile long ctrlResultHandle;

    static volatile long ctrlNotifyHandle;

    static volatile long stateNotifyHandle;

    /**
     * Conferences booked or started and not yet ended or cancelled, by conference id.
     */
    private static final Map<String, Conf> CONFS = new LinkedHashMap<>();

    /**
     * Personal meeting rooms, by owner account.
     */
    private static final Map<String, VmrInfo> VMRS = new HashMap<>();

    /**
     * Invitations not yet answered, by conference handle.
     */
    private static final Map<Integer, Conf> INVITATIONS = new HashMap<>();

    private static final Random RANDOM = new Random();

    private static int confSeq;

    private static int handleSeq;

    /**
     * The conference this client is in, null when none.
     */
    private static Conf current;

    private static int selfUserId;

    private static ConfJoinByLinkParam pendingLinkJoin;

    private static String sentVerifyCode;

    /**
     * One conference as the server keeps it, with the attendees now in it.
     */
    private static final class Conf {
        final ConfDetail detail = new ConfDetail();

        String owner;

        final Map<Integer, AttendeeInfo> attendees = new LinkedHashMap<>();

        /**
         * The key of the conference's data (sharing) conference.
         */
        final String dataConfKey = Long.toHexString(RANDOM.nextLong());

        /**
         * The conference's chat group on the message server.
         */
        final String imGroupId = String.valueOf(1L + RANDOM.nextInt(Integer.MAX_VALUE));

        int nextUserId = 1;

        boolean allMuted;

        boolean allowUnmute = true;

        boolean locked;

        String latestHandupName;

        int broadcastUserId;
    }

    private ConfStandIn() {
    }

    /**
     * Drops every conference, meeting room and invitation; the recorded callbacks stay, as the
     * wrappers register them only once.
     */
    public static synchronized void reset() {
        CONFS.clear();
        VMRS.clear();
        INVITATIONS.clear();
        current = null;
        selfUserId = 0;
        pendingLinkJoin = null;
        sentVerifyCode = null;
    }

    /**
     * Another user starts a conference and is in it as host, as the server would hold it.
     *
     * @return the conference id
     */
    public static synchronized String startOthersConf(String hostName, String subject, String hostPwd,
            String guestPwd) {
        ConfCommonParam common = new ConfCommonParam().setSubject(subject).setGuestPwd(guestPwd)
                .setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO);
        Conf conf = newConf(null, hostName, hostName, common, now(), 0, ConfState.CONF_STATE_GOING);
        conf.detail.setHostPwd(hostPwd);
        addAttendee(conf, hostName, "", hostName, ConfRole.ROLE_HOST, false);
        return conf.detail.getConfId();
    }

    /**
     * The conference calls this client in: fires the incoming-conference notification.
     *
     * @return the conference handle for acceptConf or rejectConf
     */
    public static synchronized int inviteSelf(String confId) {
        Conf conf = CONFS.get(confId);
        if (conf == null) {
            throw new IllegalArgumentException("no conference " + confId);
        }
        int handle = ++handleSeq;
        INVITATIONS.put(handle, conf);
        ConfIncommingInfo info = new ConfIncommingInfo().setConfHandle(handle).setConfId(confId)
                .setConfSubject(conf.detail.getConfSubject()).setConfMediaType(conf.detail.getMediaType())
                .setConfServerType(conf.detail.getConfServerType());
        String json = json("confIncommingInfo", info);
        mgrNotify(cb -> cb.onConfIncommingNotify(json));
        return handle;
    }

    /**
     * The verify code last sent by SMS for a link join, as the phone would receive it.
     */
    public static synchronized String getSentVerifyCode() {
        return sentVerifyCode;
    }

    // ---- conference management ----

    static synchronized boolean isInConf() {
        return current != null;
    }

    static synchronized int createConf(CreateConfParam param) {
        if (param == null || param.getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        int error = user == null ? ERR_NOT_LOGGED_IN : current != null ? ERR_STATE : OK;
        if (error != OK) {
            String json = result(error);
            mgrResult(cb -> cb.onCreateConfResult(json));
            return OK;
        }
        Conf conf = newConf(null, account(user), user.getUserName(), param.getConfCommonParam(), now(), 0,
                ConfState.CONF_STATE_GOING);
        callInvitees(conf, param.getConfCommonParam().getAttendees(), account(user));
        enter(conf, user, null, ConfRole.ROLE_HOST, param.getIsMicOn(), param.getIsCamOn());
        String json = json("result", OK, "createConfResult", createResult(conf));
        mgrResult(cb -> cb.onCreateConfResult(json));
        notifyEntered();
        notifyConfList(user);
        return OK;
    }

    static synchronized int createVmrConf(CreateVmrConfParam param) {
        if (param == null || param.getCreateConfParam() == null
                || param.getCreateConfParam().getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        VmrInfo vmr = user == null ? null : vmrOf(user);
        String confId = vmr == null || param.getVmrIdType() == VmrIdType.RANDOM_ID ? null : vmr.getConfId();
        int error = user == null ? ERR_NOT_LOGGED_IN
                : !vmr.getVmrId().equals(param.getVmrId()) ? ERR_ILLEGAL
                : current != null || isGoing(confId) ? ERR_STATE : OK;
        if (error != OK) {
            String json = result(error);
            mgrResult(cb -> cb.onCreateVmrConfResult(json));
            return OK;
        }
        CreateConfParam create = param.getCreateConfParam();
        Conf conf = newConf(confId, account(user), user.getUserName(), create.getConfCommonParam(), now(), 0,
                ConfState.CONF_STATE_GOING);
        useVmr(conf, vmr);
        callInvitees(conf, create.getConfCommonParam().getAttendees(), account(user));
        enter(conf, user, null, ConfRole.ROLE_HOST, create.getIsMicOn(), create.getIsCamOn());
        CreateVmrConfResult vmrResult = new CreateVmrConfResult().setCreateConfResult(createResult(conf));
        String json = json("result", OK, "createConfResult", vmrResult);
        mgrResult(cb -> cb.onCreateVmrConfResult(json));
        notifyEntered();
        notifyConfList(user);
        return OK;
    }

    static synchronized int bookConf(BookConfParam param) {
        if (param == null || param.getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        String json;
        if (user == null) {
            json = result(ERR_NOT_LOGGED_IN);
        } else {
            Conf conf = book(null, user, param);
            json = json("result", OK, "confId", conf.detail.getConfId());
        }
        mgrResult(cb -> cb.onBookConfResult(json));
        notifyConfList(user);
        return OK;
    }

    static synchronized int bookVmrConf(BookVmrConfParam param) {
        if (param == null || param.getBookConfParam() == null
                || param.getBookConfParam().getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        VmrInfo vmr = user == null ? null : vmrOf(user);
        String json;
        if (user == null) {
            json = result(ERR_NOT_LOGGED_IN);
        } else if (!vmr.getVmrId().equals(param.getVmrId())) {
            json = result(ERR_ILLEGAL);
        } else if (param.getVmrIdType() != VmrIdType.RANDOM_ID && isGoing(vmr.getConfId())) {
            json = result(ERR_STATE);
        } else {
            String confId = param.getVmrIdType() == VmrIdType.RANDOM_ID ? null : vmr.getConfId();
            Conf conf = book(confId, user, param.getBookConfParam());
            useVmr(conf, vmr);
            json = json("result", OK, "confId", conf.detail.getConfId());
        }
        mgrResult(cb -> cb.onBookVmrConfResult(json));
        notifyConfList(user);
        return OK;
    }

    static synchronized int modifyConf(ModifyConfParam param) {
        if (param == null || param.getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        modify(param, false, IConfMgrResultCallback::onModifyConfResult);
        return OK;
    }

    static synchronized int modifyVmrConf(ModifyVmrConfParam param) {
        if (param == null || param.getModifyConfParam() == null
                || param.getModifyConfParam().getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        modify(param.getModifyConfParam(), true, IConfMgrResultCallback::onModifyVmrConfResult);
        return OK;
    }

    static synchronized int cancelConf(CancelConfParam param) {
        if (param == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        Conf conf = CONFS.get(param.getConfId());
        int error = user == null ? ERR_NOT_LOGGED_IN
                : conf == null || !account(user).equals(conf.owner) ? ERR_ILLEGAL
                : conf.detail.getConfStateType() == ConfState.CONF_STATE_GOING ? ERR_STATE : OK;
        if (error == OK) {
            CONFS.remove(param.getConfId());
        }
        String json = result(error);
        mgrResult(cb -> cb.onCancelConfResult(json));
        if (error == OK) {
            notifyConfList(user);
        }
        return OK;
    }

    static synchronized int queryConfInfo(String confId) {
        LoginStateInfo user = loginUser();
        Conf conf = CONFS.get(confId);
        String json;
        if (user == null || conf == null) {
            json = result(user == null ? ERR_NOT_LOGGED_IN : ERR_ILLEGAL);
        } else {
            ConfDetail detail = GsonUtil.fromJson(GsonUtil.toJson(conf.detail), ConfDetail.class);
            boolean isOwner = account(user).equals(conf.owner);
            detail.setIsCreator(isOwner);
            detail.setSelfConfRole(isOwner ? ConfRole.ROLE_HOST : ConfRole.ROLE_ATTENDEE);
            if (!isOwner) {
                detail.setHostPwd(null);
            }
            json = json("result", OK, "confDetailInfo", detail);
        }
        mgrResult(cb -> cb.onQueryConfInfoResult(json));
        return OK;
    }

    static synchronized String getConfListInfo() {
        LoginStateInfo user = loginUser();
        return json("result", user == null ? new ArrayList<>() : confList(user));
    }

    static synchronized int queryVmrInfo() {
        LoginStateInfo user = loginUser();
        String json = user == null ? result(ERR_NOT_LOGGED_IN)
                : json("result", OK, "personalVmrInfo", vmrOf(user), "cloudVmrList",
                        new VmrInfoList().setNumOfVmrs(0).setVmrs(new ArrayList<>()));
        mgrResult(cb -> cb.onQueryVmrInfoResult(json));
        return OK;
    }

    static synchronized int modifyVmrInfo(ModifyVmrParam param) {
        if (param == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        VmrInfo vmr = user == null ? null : vmrOf(user);
        int error = user == null ? ERR_NOT_LOGGED_IN : !vmr.getVmrId().equals(param.getVmrId()) ? ERR_ILLEGAL : OK;
        if (error == OK) {
            if (!TextUtils.isEmpty(param.getSubject())) {
                vmr.setName(param.getSubject());
            }
            if (!TextUtils.isEmpty(param.getHostPwd())) {
                vmr.setHostPwd(param.getHostPwd());
            }
            if (!TextUtils.isEmpty(param.getGuestPwd())) {
                vmr.setGuestPwd(param.getGuestPwd());
            }
        }
        String json = result(error);
        mgrResult(cb -> cb.onModifyVmrInfoResult(json));
        return OK;
    }

    static synchronized int joinConfById(JoinConfByIdParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId())) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        if (user == null) {
            joinFailed(ERR_NOT_LOGGED_IN, param.getConfId());
        } else {
            join(param.getConfId(), param.getConfPassword(), user, null, param.getIsMicOn(), param.getIsCamOn());
        }
        return OK;
    }

    static synchronized int joinConfAnonymously(AnonymousJoinConfParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId()) || TextUtils.isEmpty(param.getNickName())) {
            return ERR_INVALID_PARAM;
        }
        join(param.getConfId(), param.getConfPassword(), null, param.getNickName(), param.getIsMicOn(),
                param.getIsCamOn());
        return OK;
    }

    /**
     * A link that asks for SMS verification holds the join and sends a code; joinConfByVerifyCode
     * completes it.
     */
    static synchronized int joinConfByLink(ConfJoinByLinkParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId())) {
            return ERR_INVALID_PARAM;
        }
        if (param.getIsNeedSmsVerify()) {
            pendingLinkJoin = param;
            sentVerifyCode = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            return OK;
        }
        joinByLink(param);
        return OK;
    }

    static synchronized int joinConfByVerifyCode(String verifyCode) {
        if (pendingLinkJoin == null) {
            return ERR_ILLEGAL;
        }
        if (!sentVerifyCode.equals(verifyCode)) {
            return ERR_WRONG_PWD;
        }
        ConfJoinByLinkParam param = pendingLinkJoin;
        pendingLinkJoin = null;
        sentVerifyCode = null;
        joinByLink(param);
        return OK;
    }

    static synchronized int acceptConf(AcceptConfParam param) {
        if (param == null) {
            return ERR_INVALID_PARAM;
        }
        Conf conf = INVITATIONS.remove(param.getConfHandle());
        LoginStateInfo user = loginUser();
        int error = user == null ? ERR_NOT_LOGGED_IN
                : conf == null || !CONFS.containsValue(conf) ? ERR_ILLEGAL : current != null ? ERR_STATE : OK;
        if (error != OK) {
            String json = result(error);
            mgrResult(cb -> cb.onAcceptConfResult(json));
            return OK;
        }
        enter(conf, user, null, ConfRole.ROLE_ATTENDEE, param.getIsMicOn(), param.getIsCamOn());
        AcceptConfResultInfo info = new AcceptConfResultInfo().setConfId(conf.detail.getConfId())
                .setConfMediaType(conf.detail.getMediaType());
        String json = json("result", OK, "acceptConfResultInfo", info);
        mgrResult(cb -> cb.onAcceptConfResult(json));
        notifyEntered();
        return OK;
    }

    static synchronized int rejectConf(int confHandle) {
        String json = result(INVITATIONS.remove(confHandle) == null ? ERR_ILLEGAL : OK);
        mgrResult(cb -> cb.onRejectConfResult(json));
        return OK;
    }

    // ---- conference control ----

    static synchronized int leaveConf() {
        if (current == null) {
            return ERR_STATE;
        }
        Conf conf = current;
        conf.attendees.remove(selfUserId);
        current = null;
        selfUserId = 0;
        String json = result(OK);
        ctrlResult(cb -> cb.onLeaveConfResult(json));
        notifyEnded(conf);
        return OK;
    }

    static synchronized int endConf() {
        if (current == null) {
            return ERR_STATE;
        }
        if (self().getRole() != ConfRole.ROLE_HOST) {
            String json = result(ERR_ILLEGAL);
            ctrlResult(cb -> cb.onEndConfResult(json));
            return OK;
        }
        Conf conf = current;
        conf.detail.setConfStateType(ConfState.CONF_STATE_DESTROYED);
        CONFS.remove(conf.detail.getConfId());
        current = null;
        selfUserId = 0;
        String json = result(OK);
        ctrlResult(cb -> cb.onEndConfResult(json));
        notifyEnded(conf);
        LoginStateInfo user = loginUser();
        if (user != null && account(user).equals(conf.owner)) {
            notifyConfList(user);
        }
        return OK;
    }

    static synchronized int addAttendee(AddAttendeeList list) {
        if (current == null) {
            return ERR_STATE;
        }
        if (list == null || list.getAttendees() == null) {
            return ERR_INVALID_PARAM;
        }
        boolean allowed = isChair();
        if (allowed) {
            callInvitees(current, list.getAttendees(), null);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onAddAttendeeResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int hangupAttendee(int userId) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = isChair() && target != null && userId != selfUserId;
        if (allowed) {
            target.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_LEFT);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onHangupAttendeeResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int removeAttendee(int userId) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair() && current.attendees.containsKey(userId) && userId != selfUserId;
        if (allowed) {
            current.attendees.remove(userId);
            if (current.broadcastUserId == userId) {
                current.broadcastUserId = 0;
            }
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onRemoveAttendeeResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    /**
     * Anyone may mute himself; unmuting oneself while the conference is muted needs the host to
     * allow it; muting or unmuting others needs the host or a co-host.
     */
    static synchronized int muteAttendee(int userId, boolean isMuted) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = target != null && (userId == selfUserId
                ? isMuted || isChair() || !current.allMuted || current.allowUnmute
                : isChair());
        if (allowed) {
            target.setIsMute(isMuted);
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isMute", isMuted ? 1 : 0);
        ctrlResult(cb -> cb.onMuteAttendeeResult(json));
        if (allowed) {
            if (userId == selfUserId) {
                notifySelfMuted();
            }
            notifyAttendees();
        }
        return OK;
    }

    /**
     * Mutes or unmutes every attendee but the host and co-hosts.
     */
    static synchronized int muteAllAttendee(boolean isMuted, boolean allowUnmute) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair();
        if (allowed) {
            current.allMuted = isMuted;
            current.allowUnmute = allowUnmute;
            for (AttendeeInfo attendee : current.attendees.values()) {
                if (!isChair(attendee)) {
                    attendee.setIsMute(isMuted);
                }
            }
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isMute", isMuted ? 1 : 0);
        ctrlResult(cb -> cb.onMuteAllAttendeeResult(json));
        if (allowed) {
            String allMuted = json("isAllMuted", isMuted);
            String unmute = json("allowUnmute", allowUnmute);
            state(cb -> cb.onConfIsAllMutedChanged(allMuted));
            state(cb -> cb.onConfIsAllowUnmuteChanged(unmute));
            notifySelfMuted();
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int allowAttendeeUnMute(boolean allow) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair();
        if (allowed) {
            current.allowUnmute = allow;
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isAllow", allow);
        ctrlResult(cb -> cb.onAllowAttendeeUnMuteResult(json));
        if (allowed) {
            String unmute = json("allowUnmute", allow);
            state(cb -> cb.onConfIsAllowUnmuteChanged(unmute));
        }
        return OK;
    }

    /**
     * The host password makes this client the host; the former host becomes an attendee.
     */
    static synchronized int requestHostRole(String hostPwd) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = !TextUtils.isEmpty(hostPwd) && hostPwd.equals(current.detail.getHostPwd());
        if (allowed) {
            setHost(self());
        }
        String json = result(allowed ? OK : ERR_WRONG_PWD);
        ctrlResult(cb -> cb.onRequestHostRoleResult(json));
        if (allowed) {
            notifyRoles();
        }
        return OK;
    }

    static synchronized int releaseHostRole() {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = self().getRole() == ConfRole.ROLE_HOST;
        if (allowed) {
            self().setRole(ConfRole.ROLE_ATTENDEE);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onReleaseHostRoleResult(json));
        if (allowed) {
            notifyRoles();
        }
        return OK;
    }

    static synchronized int grantHostRole(int userId) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = self().getRole() == ConfRole.ROLE_HOST && target != null && userId != selfUserId;
        if (allowed) {
            setHost(target);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onGrantHostRoleResult(json));
        if (allowed) {
            notifyRoles();
        }
        return OK;
    }

    static synchronized int setCohostRight(int userId, boolean allow) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = self().getRole() == ConfRole.ROLE_HOST && target != null
                && target.getRole() != ConfRole.ROLE_HOST;
        if (allowed) {
            target.setRole(allow ? ConfRole.ROLE_COHOST : ConfRole.ROLE_ATTENDEE);
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "setCohostResultInfo",
                new SetCohostResult().setUserId(userId).setIsSetCoHost(allow));
        ctrlResult(cb -> cb.onSetCohostRightResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    /**
     * Anyone may raise or lower his own hand; the host or a co-host may lower others' hands.
     */
    static synchronized int attendeeHandsup(int userId, boolean isHandup) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = target != null && (userId == selfUserId || (isChair() && !isHandup));
        if (allowed) {
            target.setIsHandup(isHandup);
            if (isHandup) {
                current.latestHandupName = target.getName();
            }
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isHandUp", isHandup);
        ctrlResult(cb -> cb.onAttendeeHandsupResult(json));
        if (allowed) {
            if (userId == selfUserId) {
                String selfJson = json("isHandup", isHandup);
                state(cb -> cb.onSelfHandupChanged(selfJson));
            }
            String handupJson = json("handupInfo", handupInfo());
            state(cb -> cb.onConfHandpupInfoChanged(handupJson));
            notifyAttendees();
        }
        return OK;
    }

    /**
     * The host or a co-host shows one attendee to all (the big video), or stops doing so.
     */
    static synchronized int broadcastAttendee(int userId, boolean isBroadcast) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = isChair() && target != null && (isBroadcast || current.broadcastUserId == userId);
        if (allowed) {
            AttendeeInfo former = current.attendees.get(current.broadcastUserId);
            if (former != null) {
                former.setIsBroadcasted(false);
            }
            target.setIsBroadcasted(isBroadcast);
            current.broadcastUserId = isBroadcast ? userId : 0;
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isBroadcast", isBroadcast);
        ctrlResult(cb -> cb.onBroadcastAttendeeResult(json));
        if (allowed) {
            String bigVideo = json("userId", current.broadcastUserId);
            String info = json("broadcastInfo", broadcastInfo());
            ctrlNotify(cb -> cb.onBigVideoUserIdChanged(bigVideo));
            state(cb -> cb.onConfBroadcastInfoChanged(info));
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int lockConf(boolean isLock) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair();
        if (allowed) {
            current.locked = isLock;
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onLockConfResult(json));
        if (allowed) {
            String locked = json("isLocked", isLock);
            state(cb -> cb.onConfIsLockedChanged(locked));
        }
        return OK;
    }

    static synchronized int rename(int userId, String newName) {
        if (current == null) {
            return ERR_STATE;
        }
        if (TextUtils.isEmpty(newName)) {
            return ERR_INVALID_PARAM;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = target != null && (userId == selfUserId || isChair());
        if (allowed) {
            target.setName(newName);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onRenameResult(json));
        if (allowed) {
            if (userId == selfUserId) {
                String nameJson = json("name", newName);
                state(cb -> cb.onSelfNameChanged(nameJson));
            }
            notifyAttendees();
        }
        return OK;
    }

    // ---- state queries ----

    static synchronized String getMeetingInfo() {
        return current == null ? "{}" : json("meetingInfo", meetingInfo());
    }

    static synchronized String getSelfConstantInfo() {
        if (current == null) {
            return "{}";
        }
        AttendeeInfo self = self();
        SelfConstantInfo info = new SelfConstantInfo().setUserId(selfUserId).setNumber(self.getNumber())
                .setOrgId(self.getOrgId()).setAccountId(self.getAccountId());
        return json("selfConstantInfo", info);
    }

    static synchronized AttendeeInfo getSelf() {
        return current == null ? null : self();
    }

    static synchronized AttendeeInfo getAttendee(int userId) {
        return current == null ? null : current.attendees.get(userId);
    }

    static synchronized String getSelfName() {
        return current == null ? "{}" : nameInfo(self());
    }

    static synchronized String nameInfo(AttendeeInfo attendee) {
        return attendee == null ? "{}" : json("nameInfo", new NameInfo().setName(attendee.getName()));
    }

    static synchronized boolean isAllMuted() {
        return current != null && current.allMuted;
    }

    static synchronized boolean isAllowUnmute() {
        return current != null && current.allowUnmute;
    }

    static synchronized boolean isLocked() {
        return current != null && current.locked;
    }

    static synchronized boolean hasHost() {
        return current != null && hostPresent();
    }

    static synchronized String getConfBroadcastInfo() {
        return current == null ? "{}" : json("broadcastInfo", broadcastInfo());
    }

    static synchronized String getConfAttendeeSize() {
        return current == null ? "{}" : json("attendeeSizeInfo", sizeInfo());
    }

    static synchronized String getConfHandupInfo() {
        return current == null ? "{}" : json("confHandupInfo", handupInfo());
    }

    /**
     * The attendees in the conference; with videoOnly, those whose camera is open.
     */
    static synchronized String getAttendeeList(boolean videoOnly) {
        List<AttendeeInfo> list = new ArrayList<>();
        if (current != null) {
            for (AttendeeInfo attendee : current.attendees.values()) {
                if (!videoOnly || attendee.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_OPEN) {
                    list.add(attendee);
                }
            }
        }
        return json("result", list);
    }

    static synchronized String getAttendeeByUserId(int userId) {
        AttendeeInfo attendee = getAttendee(userId);
        return attendee == null ? "{}" : json("attendeeInfo", attendee);
    }

    // ---- the conference's inner working ----

    private static Conf newConf(String confId, String owner, String ownerName, ConfCommonParam common,
            long startTime, int minutes, ConfState state) {
        Conf conf = new Conf();
        conf.owner = owner;
        ConfDetail detail = conf.detail;
        detail.setConfId(confId != null ? confId : String.valueOf(FIRST_CONF_ID + ++confSeq));
        detail.setScheduserName(ownerName);
        detail.setConfServerType(ConfServerType.MCU);
        detail.setConfStateType(state);
        detail.setHostPwd(sixDigits());
        detail.setGuestPwd(sixDigits());
        apply(detail, common, startTime, minutes);
        CONFS.put(detail.getConfId(), conf);
        return conf;
    }

    private static void apply(ConfDetail detail, ConfCommonParam common, long startTime, int minutes) {
        detail.setConfSubject(common.getSubject());
        detail.setMediaType(common.getConfMediaType() == null ? ConfMediaType.CONF_MEDIA_VIDEO
                : common.getConfMediaType());
        long start = startTime > 0 ? startTime : now();
        detail.setStartTime(start);
        detail.setEndTime(start + minutes * 60L);
        detail.setDurationMinutes(minutes);
        detail.setIsGuestJoinConfWithoutPwd(common.getIsGuestJoinConfWithoutPwd());
        if (!TextUtils.isEmpty(common.getGuestPwd())) {
            detail.setGuestPwd(common.getGuestPwd());
        }
        detail.setConfAllowJoinUserType(common.getConfAllowJoinUser() == null
                ? ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE : common.getConfAllowJoinUser());
        List<AttendeeBaseInfo> invited = common.getAttendees() == null ? new ArrayList<>()
                : new ArrayList<>(common.getAttendees());
        detail.setAttendeeList(new AddAttendeeList().setNumOfAttendee(invited.size()).setAttendees(invited));
    }

    private static Conf book(String confId, LoginStateInfo user, BookConfParam param) {
        return newConf(confId, account(user), user.getUserName(), param.getConfCommonParam(), param.getStartTime(),
                param.getConfLen(), ConfState.CONF_STATE_SCHEDULE);
    }

    /**
     * Only the scheduler may modify a conference; as a personal-room conference only such a one.
     */
    private static void modify(ModifyConfParam param, boolean vmr,
            BiConsumer<IConfMgrResultCallback, String> answer) {
        LoginStateInfo user = loginUser();
        Conf conf = CONFS.get(param.getConfId());
        int error = user == null ? ERR_NOT_LOGGED_IN
                : conf == null || !account(user).equals(conf.owner) || (vmr && !conf.detail.getIsVmr()) ? ERR_ILLEGAL
                : OK;
        if (error == OK) {
            apply(conf.detail, param.getConfCommonParam(), param.getStartTime(), param.getConfLen());
        }
        String json = result(error);
        mgrResult(cb -> answer.accept(cb, json));
        if (error == OK) {
            notifyConfList(user);
            if (conf == current) {
                String meeting = json("meetingInfo", meetingInfo());
                state(cb -> cb.onMeetingInfoChanged(meeting));
            }
        }
    }

    private static void useVmr(Conf conf, VmrInfo vmr) {
        conf.detail.setIsVmr(true);
        conf.detail.setVmrId(vmr.getVmrId());
        conf.detail.setVmrConferenceId(vmr.getConfId());
        conf.detail.setHostPwd(vmr.getHostPwd());
        conf.detail.setGuestPwd(vmr.getGuestPwd());
        if (TextUtils.isEmpty(conf.detail.getConfSubject())) {
            conf.detail.setConfSubject(vmr.getName());
        }
    }

    private static VmrInfo vmrOf(LoginStateInfo user) {
        VmrInfo vmr = VMRS.get(account(user));
        if (vmr == null) {
            String confId = String.valueOf(FIRST_VMR_CONF_ID + VMRS.size() + 1);
            vmr = new VmrInfo().setConfId(confId).setVmrId("vmr" + confId).setName(user.getUserName())
                    .setMeetingIdType(MeetingIdType.PERSONAL_MEETING_ID).setHostPwd(sixDigits())
                    .setGuestPwd(sixDigits()).setScheduserAccount(account(user))
                    .setScheduserName(user.getUserName()).setMaxParties(100).setIsEnable(true)
                    .setVmrType(VmrType.COMMERCIAL_TYPE);
            VMRS.put(account(user), vmr);
        }
        return vmr;
    }

    private static boolean isGoing(String confId) {
        Conf conf = confId == null ? null : CONFS.get(confId);
        return conf != null && conf.detail.getConfStateType() == ConfState.CONF_STATE_GOING;
    }

    private static List<ConfListItem> confList(LoginStateInfo user) {
        List<ConfListItem> list = new ArrayList<>();
        for (Conf conf : CONFS.values()) {
            if (account(user).equals(conf.owner)) {
                ConfListItem item = GsonUtil.fromJson(GsonUtil.toJson(conf.detail), ConfListItem.class);
                item.setIsCreator(true);
                item.setSelfConfRole(ConfRole.ROLE_HOST);
                list.add(item);
            }
        }
        return list;
    }

    private static void joinByLink(ConfJoinByLinkParam param) {
        LoginStateInfo user = param.getHasLogined() ? loginUser() : null;
        if (param.getHasLogined() && user == null) {
            joinFailed(ERR_NOT_LOGGED_IN, param.getConfId());
            return;
        }
        String pwd = param.getIsNeedPwdMapVal() ? param.getConfPwdMapVal() : null;
        join(param.getConfId(), pwd, user, param.getNickName(), param.getIsMicOn(), param.getIsCamOn());
    }

    /**
     * Joins as the logged-in user, or anonymously under nickName when user is null. The scheduler
     * and the host password make the host; the guest password, or none where guests need none,
     * an attendee. A locked conference admits only a host, and a conference open to the company or
     * the invited admits no anonymous user.
     */
    private static void join(String confId, String pwd, LoginStateInfo user, String nickName, boolean micOn,
            boolean camOn) {
        Conf conf = CONFS.get(confId);
        int error = conf == null ? ERR_ILLEGAL : current != null ? ERR_STATE : OK;
        ConfRole role = null;
        if (error == OK) {
            role = roleFor(conf, user, pwd);
            boolean openToAll = conf.detail.getConfAllowJoinUserType() == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;
            error = role == null ? ERR_WRONG_PWD
                    : (conf.locked && role != ConfRole.ROLE_HOST) || (user == null && !openToAll) ? ERR_ILLEGAL : OK;
        }
        if (error != OK) {
            joinFailed(error, confId);
            return;
        }
        enter(conf, user, nickName, role, micOn, camOn);
        JoinConfResultInfo info = new JoinConfResultInfo().setConfId(confId).setMediaType(conf.detail.getMediaType())
                .setConfServerType(conf.detail.getConfServerType());
        String json = json("result", OK, "joinConfResultInfo", info);
        mgrResult(cb -> cb.onJoinConfSuccess(json));
        notifyEntered();
    }

    private static ConfRole roleFor(Conf conf, LoginStateInfo user, String pwd) {
        if ((user != null && account(user).equals(conf.owner))
                || (!TextUtils.isEmpty(pwd) && pwd.equals(conf.detail.getHostPwd()))) {
            return ConfRole.ROLE_HOST;
        }
        if (conf.detail.getIsGuestJoinConfWithoutPwd()
                || (!TextUtils.isEmpty(pwd) && pwd.equals(conf.detail.getGuestPwd()))) {
            return ConfRole.ROLE_ATTENDEE;
        }
        return null;
    }

    private static void joinFailed(int error, String confId) {
        JoinConfFailedInfo info = new JoinConfFailedInfo().setConfId(confId);
        if (error == ERR_STATE) {
            info.setConflictInfo(new ConfConflictInfo().setConflictConfId(current.detail.getConfId())
                    .setConflictConfSubject(current.detail.getConfSubject())
                    .setConflictConfOwnerName(current.detail.getScheduserName())
                    .setIsConflictConfOwner(self().getRole() == ConfRole.ROLE_HOST));
        }
        String json = json("result", error, "joinConfFailedInfo", info);
        mgrResult(cb -> cb.onJoinConfFailed(json));
    }

    private static void enter(Conf conf, LoginStateInfo user, String nickName, ConfRole role, boolean micOn,
            boolean camOn) {
        if (role == ConfRole.ROLE_HOST) {
            demoteHost(conf);
        }
        conf.detail.setConfStateType(ConfState.CONF_STATE_GOING);
        AttendeeInfo self = user == null ? addAttendee(conf, nickName, "", "", role, true)
                : addAttendee(conf, user.getUserName(), user.getSipNumber(), account(user), role, false);
        self.setIsSelf(true);
        self.setOrgId(user == null ? "" : user.getCorpId());
        self.setIsMute(!micOn || self.getIsMute());
        self.setCameraState(camOn ? ParticipantCameraState.PARTICIPANT_CAMERA_OPEN
                : ParticipantCameraState.PARTICIPANT_CAMERA_CLOSED);
        current = conf;
        selfUserId = self.getUserId();
    }

    private static AttendeeInfo addAttendee(Conf conf, String name, String number, String account, ConfRole role,
            boolean anonymous) {
        AttendeeInfo attendee = new AttendeeInfo();
        attendee.setUserId(conf.nextUserId++);
        attendee.setName(name);
        attendee.setNumber(number);
        attendee.setAccountId(account);
        attendee.setRole(role);
        attendee.setIsAnonymous(anonymous);
        attendee.setType(anonymous ? AttendeeType.ATTENDEE_TYPE_ANONYMOUS : AttendeeType.ATTENDEE_TYPE_NORMAL);
        attendee.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        attendee.setConfMediaType(conf.detail.getMediaType());
        attendee.setIsMute(conf.allMuted && !isChair(attendee));
        attendee.setAllowSpeaking(true);
        attendee.setCameraState(ParticipantCameraState.PARTICIPANT_CAMERA_CLOSED);
        conf.attendees.put(attendee.getUserId(), attendee);
        return attendee;
    }

    /**
     * The invited, but the one inviting, answer the call and join as attendees.
     */
    private static void callInvitees(Conf conf, List<AttendeeBaseInfo> invited, String selfAccount) {
        if (invited == null) {
            return;
        }
        for (AttendeeBaseInfo person : invited) {
            if (person != null && (selfAccount == null || !selfAccount.equals(person.getAccountId()))) {
                addAttendee(conf, person.getName(), person.getNumber(), person.getAccountId(),
                        ConfRole.ROLE_ATTENDEE, false);
            }
        }
    }

    private static void setHost(AttendeeInfo newHost) {
        demoteHost(current);
        newHost.setRole(ConfRole.ROLE_HOST);
    }

    private static void demoteHost(Conf conf) {
        for (AttendeeInfo attendee : conf.attendees.values()) {
            if (attendee.getRole() == ConfRole.ROLE_HOST) {
                attendee.setRole(ConfRole.ROLE_ATTENDEE);
            }
        }
    }

    private static AttendeeInfo self() {
        return current.attendees.get(selfUserId);
    }

    private static boolean isChair() {
        return isChair(self());
    }

    private static boolean isChair(AttendeeInfo attendee) {
        return attendee.getRole() == ConfRole.ROLE_HOST || attendee.getRole() == ConfRole.ROLE_COHOST;
    }

    private static boolean hostPresent() {
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getRole() == ConfRole.ROLE_HOST) {
                return true;
            }
        }
        return false;
    }

    private static MeetingInfo meetingInfo() {
        MeetingInfo info = GsonUtil.fromJson(GsonUtil.toJson(current.detail), MeetingInfo.class);
        info.setSelfConfRole(self().getRole());
        LoginStateInfo user = loginUser();
        info.setIsCreator(user != null && account(user).equals(current.owner));
        info.setImGroupId(current.imGroupId);
        return info;
    }

    private static CreateConfResult createResult(Conf conf) {
        return new CreateConfResult().setConfId(conf.detail.getConfId()).setConfMediaType(conf.detail.getMediaType())
                .setConfServerType(conf.detail.getConfServerType());
    }

    private static AttendeeSizeInfo sizeInfo() {
        int online = 0;
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                online++;
            }
        }
        return new AttendeeSizeInfo().setAttendeeSize(current.attendees.size()).setOnlineAttendeeSize(online);
    }

    private static BroadcastInfo broadcastInfo() {
        AttendeeInfo broadcasted = current.attendees.get(current.broadcastUserId);
        return new BroadcastInfo().setIsBroadcasting(broadcasted != null).setBroadcastedUserId(current.broadcastUserId)
                .setBroadcastedName(broadcasted == null ? "" : broadcasted.getName());
    }

    private static ConfHandupInfo handupInfo() {
        int count = 0;
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getIsHandup()) {
                count++;
            }
        }
        return new ConfHandupInfo().setHandupSize(count).setLatestHandupName(count == 0 ? "" : current.latestHandupName);
    }

    // ---- notifications ----

    private static void notifyEntered() {
        ConfDetail detail = current.detail;
        ConfConnectedInfo info = new ConfConnectedInfo().setConfId(detail.getConfId())
                .setVmrConferenceId(detail.getVmrConferenceId()).setConfSubject(detail.getConfSubject())
                .setConfServerType(detail.getConfServerType()).setConfMediaType(detail.getMediaType());
        String connected = json("confConncectedInfo", info);
        mgrNotify(cb -> cb.onConfConnectedNotify(connected));
        String meeting = json("meetingInfo", meetingInfo());
        state(cb -> cb.onMeetingInfoChanged(meeting));
        notifyRoles();
        notifySelfMuted();
        notifyShareConfParams();
    }

    /**
     * The data conference tells who took or gave up its screen-share token (its user ids are the
     * attendees' plus 65536): the attendee is marked as sharing, and no one else, and the
     * attendee list is sent.
     */
    static synchronized void shareChanged(int dataUserId, boolean isSharing) {
        AttendeeInfo sharer = current == null ? null : current.attendees.get(dataUserId - 65536);
        if (sharer == null || sharer.getIsSharing() == isSharing) {
            return;
        }
        for (AttendeeInfo attendee : current.attendees.values()) {
            attendee.setIsSharing(false);
        }
        sharer.setIsSharing(isSharing);
        notifyAttendees();
    }

    /**
     * A video conference has a data (sharing) conference, on the server the client is set to:
     * hands on the parameters to join it as this client's attendee; only the host gets the host key.
     * It hears from the data conference who shares.
     */
    private static void notifyShareConfParams() {
        String server = ShadowIHwmNetwork.server();
        ConfDetail detail = current.detail;
        if (server == null || detail.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
            return;
        }
        ConfInstance.setSharerListener(ConfStandIn::shareChanged);
        AttendeeInfo self = self();
        JoinShareConfParamInfo info = new JoinShareConfParamInfo().setConfId(detail.getConfId())
                .setShortConfName(detail.getConfSubject()).setCryptKey(current.dataConfKey)
                .setHostKey(self.getRole() == ConfRole.ROLE_HOST ? detail.getHostPwd() : "")
                .setSbcAddress(server).setServerAddr(server.substring(0, server.lastIndexOf(':')))
                .setSiteId("site" + detail.getConfId()).setSiteUrl("https://" + server)
                .setUserId(String.valueOf(selfUserId)).setUserName(self.getName())
                .setUserUri(TextUtils.isEmpty(self.getAccountId()) ? self.getName() : self.getAccountId())
                .setEncodeVerType(EncodeVersionType.ENCODE_VERSION_TYPE_30).setMaxEncBitRate(2048)
                .setDataCodecVer(5);
        String json = json("joinShareConfParamInfo", info);
        mgrNotify(cb -> cb.onJoinShareConfParamNotify(json));
    }

    private static void notifyRoles() {
        String role = json("confRole", self().getRole().getValue());
        String hasHost = json("hasHost", hostPresent());
        state(cb -> cb.onSelfRoleChanged(role));
        state(cb -> cb.onConfHasHostChanged(hasHost));
        notifyAttendees();
    }

    private static void notifySelfMuted() {
        String json = json("isMuted", self().getIsMute());
        state(cb -> cb.onSelfIsMutedChanged(json));
    }

    private static void notifyAttendees() {
        List<AttendeeInfo> list = new ArrayList<>(current.attendees.values());
        String attendees = json("attendeeList", new AttendeeList().setAttendeeSize(list.size()).setAttendeeInfos(list));
        String size = json("attendeeSizeInfo", sizeInfo());
        state(cb -> cb.onAttendeeListChanged(attendees));
        state(cb -> cb.onConfAttendeeSizeChanged(size));
    }

    private static void notifyEnded(Conf conf) {
        ConfDetail detail = conf.detail;
        ConfEndInfo info = new ConfEndInfo().setConfId(detail.getConfId()).setAccessNumber(detail.getAccessNumber())
                .setIsVideoConf(detail.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO)
                .setConfServerType(detail.getConfServerType());
        String json = json("result", OK, "reasonDesc", "", "confEndInfo", info);
        mgrNotify(cb -> cb.onConfEndedNotify(json));
    }

    private static void notifyConfList(LoginStateInfo user) {
        if (user == null) {
            return;
        }
        String json = json("confListParam", new ConfListInfo().setConfListItem(confList(user)));
        mgrNotify(cb -> cb.onConfListInfoChanged(json));
    }

    // ---- helpers ----

    /**
     * The logged-in user as IHwmLogin reports him, null when nobody is logged in.
     */
    private static LoginStateInfo loginUser() {
        String json = IHwmLogin.getInstance().getLoginStateInfo();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject info = new JSONObject(json).optJSONObject("loginStateInfo");
            LoginStateInfo user = info == null ? null : GsonUtil.fromJson(info.toString(), LoginStateInfo.class);
            return user != null && user.getLoginState() == LoginState.LOGIN_STATUS_LOGINED ? user : null;
        } catch (JSONException e) {
            Log.e(TAG, "bad login state: " + e.getMessage());
            return null;
        }
    }

    /**
     * The account key of a user: his uuid, or his name when the login reports none.
     */
    private static String account(LoginStateInfo user) {
        return TextUtils.isEmpty(user.getUuid()) ? String.valueOf(user.getUserName()) : user.getUuid();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String sixDigits() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    private static String result(int code) {
        return json("result", code);
    }

    /**
     * Builds a JSON object from key, value pairs; model objects and lists go in as the project's
     * Gson writes them (enums as their int codes).
     */
    static String json(Object... keyValues) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                Object value = keyValues[i + 1];
                if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                    String text = GsonUtil.toJson(value);
                    value = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
                }
                object.put((String) keyValues[i], value);
            }
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void mgrResult(Consumer<IConfMgrResultCallback> call) {
        post(mgrResultHandle, IConfMgrResultCallback.class, call);
    }

    private static void mgrNotify(Consumer<IConfMgrNotifyCallback> call) {
        post(mgrNotifyHandle, IConfMgrNotifyCallback.class, call);
    }

    private static void ctrlResult(Consumer<IConfCtrlResultCallback> call) {
        post(ctrlResultHandle, IConfCtrlResultCallback.class, call);
    }

    private static void ctrlNotify(Consumer<IConfCtrlNotifyCallback> call) {
        post(ctrlNotifyHandle, IConfCtrlNotifyCallback.class, call);
    }

    private static void state(Consumer<IConfStateNotifyCallback> call) {
        post(stateNotifyHandle, IConfStateNotifyCallback.class, call);
    }

    /**
     * Hands the call to the callback behind the handle on the main looper, as a native thread would.
     */
    private static <T> void post(long handle, Class<T> type, Consumer<T> call) {
        Object callback = ShadowCallbackFactory.getCallback(handle);
        if (!type.isInstance(callback)) {
            Log.e(TAG, "no " + type.getSimpleName() + " registered, message dropped");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> call.accept(type.cast(callback)));
    }
}
