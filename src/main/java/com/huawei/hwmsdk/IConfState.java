/*
 * Reads the current conference's state from the IHwmConfState singleton and turns the results into
 * SDK types. Boolean and int queries pass the native value straight through, and int codes are
 * mapped to enums with enumOf. Object queries parse the returned string as a JSON object, take one
 * named key and give its text to GsonUtil. List queries do the same with a "result" array.
 * Listeners for state notifications are kept in one CopyOnWriteArrayList, which the constructor
 * gives to the native notification wrapper, so listeners can be added or removed at any time after
 * construction.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no conference state of its own. Every getter reads the native layer at call time, so two
 * calls can return different values as the conference changes.
 */
public class IConfState extends SdkApi {

    /**
     * Listener registry, package-private and not final. Any iteration over a copy-on-write list
     * works on the snapshot taken when it starts, so an add or remove during an iteration does not
     * affect it. Each write copies the whole backing array.
     */
    CopyOnWriteArrayList<IHwmConfStateNotifyCallback> mConfStateNotifyCallbacks = new CopyOnWriteArrayList<>();

    public IConfState(long cPointer) {
        super(cPointer);
        // The wrapper is built from this very list object, and its pointer is registered once per
        // IConfState instance. addConfStateNotifyCallback and removeConfStateNotifyCallback later
        // change that same object instead of registering again. Building a second IConfState calls
        // setConfStateNotifyCallback again, with a wrapper over the second instance's list.
        IHwmConfState.getInstance().setConfStateNotifyCallback(new IConfStateNotifyCallback(mConfStateNotifyCallbacks).getcPointer());
    }

    /**
     * add会议状态通知回调接口
     *
     * @param callback 实例
     */
    public synchronized void addConfStateNotifyCallback(IHwmConfStateNotifyCallback callback) {
        // The null check keeps null out of the list, and contains, which compares by equals,
        // rejects a listener that is already present. Because the method is synchronized, two
        // threads adding the same listener cannot both pass contains before either adds, so this
        // path never creates a duplicate.
        if (callback != null && !mConfStateNotifyCallbacks.contains(callback)) {
            mConfStateNotifyCallbacks.add(callback);
        }
    }

    /**
     * remove会议状态通知回调接口
     *
     * @param callback 实例
     */
    public synchronized void removeConfStateNotifyCallback(IHwmConfStateNotifyCallback callback) {
        // Removes the first equal entry. A listener that was never added, or null, leaves the list
        // unchanged. This is synchronized on the same monitor as add, so a removal cannot fall
        // between add's contains check and its insert.
        mConfStateNotifyCallbacks.remove(callback);
    }

    /**
     * 获取当前会议信息。
     *
     * @return meetingInfo<br>
     * 参考 MeetingInfo
     */
    public MeetingInfo getMeetingInfo() {
        // The native layer returns JSON text, and the model is expected under the key meetingInfo,
        // as in {"meetingInfo":{...}}.
        String sConfInfo = IHwmConfState.getInstance().getMeetingInfo();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            MeetingInfo meetingInfo = null;
            // optJSONObject returns null when the key is missing or its value is not an object, as
            // in {"meetingInfo":5}. In that case Gson is never called and the method returns null.
            if (object.optJSONObject("meetingInfo") != null) {
                meetingInfo = GsonUtil.fromJson(object.optJSONObject("meetingInfo").toString(), MeetingInfo.class);
            }
            return meetingInfo;
        } catch (JSONException exp) {
            // Text that is not a valid JSON object throws in the constructor above. The error is
            // logged and null is returned, so a caller cannot tell a parse failure from a missing
            // key and must check for null in both cases.
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
    }

    /**
     * 获取自己用户信息。
     *
     * @return selfConstantInfo<br>
     * 参考 SelfConstantInfo
     */
    public SelfConstantInfo getSelfConstantInfo() {
        // Same parse-and-extract pattern as getMeetingInfo, keyed by selfConstantInfo. It returns
        // null on a missing key, on a non-object value and on unparsable text.
        String sConfInfo = IHwmConfState.getInstance().getSelfConstantInfo();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            SelfConstantInfo selfConstantInfo = null;
            if (object.optJSONObject("selfConstantInfo") != null) {
                selfConstantInfo = GsonUtil.fromJson(object.optJSONObject("selfConstantInfo").toString(), SelfConstantInfo.class);
            }
            return selfConstantInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
    }

    /**
     * 获取本端会中静音状态
     *
     * @return boolean true静音，false不静音
     */
    public boolean getSelfIsMuted() {
        // A direct pass-through with no caching and no JSON step; each call asks the native
        // singleton again. Every boolean getter in this class follows this shape.
        return IHwmConfState.getInstance().getSelfIsMuted();
    }

    /**
     * 获取本端举手状态
     *
     * @return boolean true举手，false未举手
     */
    public boolean getSelfHandup() {
        return IHwmConfState.getInstance().getSelfHandup();
    }

    /**
     * 本端是否允许发言
     *
     * @return boolean true允许发言，false禁止发言
     */
    public boolean getSelfAllowSpeak() {
        return IHwmConfState.getInstance().getSelfAllowSpeak();
    }


    /**
     * 获取本端显示名称, 参考 NameInfo
     *
     * @return nameInfo
     */
    public NameInfo getSelfName() {
        // The display name comes wrapped under nameInfo. Like the other object getters, a failure
        // to parse is logged and reported as null.
        String sConfInfo = IHwmConfState.getInstance().getSelfName();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            NameInfo nameInfo = null;
            if (object.optJSONObject("nameInfo") != null) {
                nameInfo = GsonUtil.fromJson(object.optJSONObject("nameInfo").toString(), NameInfo.class);
            }
            return nameInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

    }

    /**
     * 获取本端会议角色
     *
     * @return confRole
     */
    public ConfRole getSelfRole() {
        // The role arrives as an int code. ConfRole.enumOf decides which enum constant that code
        // becomes, so the codes accepted are defined by that enum, not here.
        int roleCode = IHwmConfState.getInstance().getSelfRole();
        return ConfRole.enumOf(roleCode);
    }

    /**
     * 本端是否可切换听众
     *
     * @return boolean                    true可以切换为听众，false不可以切换为听众
     */
    public boolean getSelfCanSwitchToAudience() {
        return IHwmConfState.getInstance().getSelfCanSwitchToAudience();
    }

    /**
     * 获取本端同传信息
     *
     * @return 同传信息
     */
    public InterpreInfo getSelfInterpre() {
        // Interpretation info is read from the interpreInfo key. An absent or non-object value
        // gives null.
        String sConfInfo = IHwmConfState.getInstance().getSelfInterpre();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            InterpreInfo interpreInfo = null;
            if (object.optJSONObject("interpreInfo") != null) {
                interpreInfo = GsonUtil.fromJson(object.optJSONObject("interpreInfo").toString(), InterpreInfo.class);
            }
            return interpreInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
    }

    /**
     * 本端是否拥有云录制权限
     *
     * @return boolean                    true拥有，false未拥有
     */
    public boolean getSelfHasCloudRecordPermission() {
        return IHwmConfState.getInstance().getSelfHasCloudRecordPermission();
    }


    /**
     * 本端是否拥有本地录制权限
     *
     * @return boolean                    true拥有，false未拥有
     */
    public boolean getSelfHasLocalRecordPermission() {
        return IHwmConfState.getInstance().getSelfHasLocalRecordPermission();
    }

    /**
     * 本端辅流共享状态
     *
     * @return boolean                     true共享中，false未共享
     */
    public boolean getSelfShareState() {
        return IHwmConfState.getInstance().getSelfShareState();
    }

    /**
     * 获取本端是否被邀请共享
     *
     * @return boolean true是，false否
     */
    public boolean getSelfIsInviteShare() {
        return IHwmConfState.getInstance().getSelfIsInviteShare();
    }

    /**
     * 获取当前会议广播信息。
     *
     * @return BroadcastInfo<br>
     */
    public BroadcastInfo getConfBroadcastInfo() {
        // Broadcast state is read from the broadcastInfo key with the usual two null outcomes: a
        // missing or non-object key, or text that does not parse.
        String sConfInfo = IHwmConfState.getInstance().getConfBroadcastInfo();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            BroadcastInfo broadcastInfo = null;
            if (object.optJSONObject("broadcastInfo") != null) {
                broadcastInfo = GsonUtil.fromJson(object.optJSONObject("broadcastInfo").toString(), BroadcastInfo.class);
            }
            return broadcastInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

    }

    /**
     * 获取当前会议点名信息。
     *
     * @return RollCallInfo<br>
     */
    public RollCallInfo getConfRollCallInfo() {
        // Roll-call state is keyed by rollCallInfo and handled exactly like the other object
        // getters.
        String sConfInfo = IHwmConfState.getInstance().getConfRollCallInfo();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            RollCallInfo rollCallInfo = null;
            if (object.optJSONObject("rollCallInfo") != null) {
                rollCallInfo = GsonUtil.fromJson(object.optJSONObject("rollCallInfo").toString(), RollCallInfo.class);
            }
            return rollCallInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
    }

    /**
     * 会议是否全体静音。
     *
     * @return boolean true全体静音，false取消全体静音
     */
    public boolean getConfIsAllMuted() {
        return IHwmConfState.getInstance().getConfIsAllMuted();
    }

    /**
     * 会议是否允许与会者自己解除静音。
     *
     * @return boolean true允许自己解除静音，false不允许
     */
    public boolean getConfIsAllowUnmute() {
        return IHwmConfState.getInstance().getConfIsAllowUnmute();
    }

    /**
     * 获取会议是否锁定
     *
     * @return boolean true锁定会议，false未锁定会议
     */
    public boolean getConfIsLocked() {
        return IHwmConfState.getInstance().getConfIsLocked();
    }

    /**
     * 获取会议是否锁定辅流
     *
     * @return boolean true锁定辅流，false未锁定辅流
     */
    public boolean getConfIsShareLocked() {
        return IHwmConfState.getInstance().getConfIsShareLocked();
    }

    /**
     * 查询会议是否禁止聊天
     *
     * @return boolean                     true禁止聊天，false未禁止聊天
     */
    public boolean getConfIsForbiddenChat() {
        return IHwmConfState.getInstance().getConfIsForbiddenChat();
    }

    /**
     * 查询会议是否暂停
     *
     * @return boolean                     true暂停会议，false取消暂停会议
     */
    public boolean getConfIsPaused() {
        return IHwmConfState.getInstance().getConfIsPaused();
    }

    /**
     * 查询是否支持水印
     *
     * @return boolean                     true支持，false不支持
     */
    public boolean getConfSupportWatermark() {
        return IHwmConfState.getInstance().getConfSupportWatermark();
    }

    /**
     * 查询是否支持联席主持人
     *
     * @return boolean                     true支持，false不支持
     */
    public boolean getConfSupportCohost() {
        return IHwmConfState.getInstance().getConfSupportCohost();
    }

    /**
     * 查询是否支持邀请共享
     *
     * @return boolean                     true支持，false不支持
     */
    public boolean getConfSupportInviteShare() {
        return IHwmConfState.getInstance().getConfSupportInviteShare();
    }

    /**
     * 获取与会者人数信息
     *
     * @return AttendeeSizeInfo
     */
    public AttendeeSizeInfo getConfAttendeeSize() {
        // The attendee-size model is keyed by attendeeSizeInfo. The audience count has its own int
        // getter, getConfAudienceSize, which involves no JSON.
        String sConfInfo = IHwmConfState.getInstance().getConfAttendeeSize();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            AttendeeSizeInfo attendeeSizeInfo = null;
            if (object.optJSONObject("attendeeSizeInfo") != null) {
                attendeeSizeInfo = GsonUtil.fromJson(object.optJSONObject("attendeeSizeInfo").toString(), AttendeeSizeInfo.class);
            }
            return attendeeSizeInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

    }

    /**
     * 获取会议听众人数
     *
     * @return int
     */
    public int getConfAudienceSize() {
        // A plain int from the native layer with no parsing step, so no exception path and no null
        // are possible here.
        return IHwmConfState.getInstance().getConfAudienceSize();
    }


    /**
     * 获得与会者举手状态。
     *
     * @return confHandupInfo<br>
     * 参考 ConfHandupInfo
     */
    public ConfHandupInfo getConfHandpupInfo() {
        // The JSON key read is confHandupInfo. A missing key or unparsable text yields null.
        String sConfInfo = IHwmConfState.getInstance().getConfHandpupInfo();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            ConfHandupInfo confHandupInfo = null;
            if (object.optJSONObject("confHandupInfo") != null) {
                confHandupInfo = GsonUtil.fromJson(object.optJSONObject("confHandupInfo").toString(), ConfHandupInfo.class);
            }
            return confHandupInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

    }

    /**
     * 获取会议是否已开启同声传译
     *
     * @return boolean true开启同声传译，false未开启
     */
    public boolean getConfIsSimuInterpretOpened() {
        return IHwmConfState.getInstance().getConfIsSimuInterpretOpened();
    }

    /**
     * 获取同声传译语言通道信息
     *
     * @return List < ConfLanguageChannelInfo >
     */
    public List<ConfLanguageChannelInfo> getConfSimuInterpret() {
        // List queries expect the shape {"result":[...]} instead of a named model key.
        String sConfInfo = IHwmConfState.getInstance().getConfSimuInterpret();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            // optJSONArray returns null both for a missing key and for a non-array value. For
            // example, {} and {"result":{}} both end in the empty list below.
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                // The anonymous TypeToken subclass keeps the full generic type
                // List<ConfLanguageChannelInfo> at runtime, which a plain class literal cannot do
                // because of erasure. It tells GsonUtil the element type.
                return GsonUtil.fromJson(array.toString(), new TypeToken<List<ConfLanguageChannelInfo>>() {
                }.getType());

            }
            // Collections.emptyList is immutable, so a caller that wants to add to or sort the
            // result must copy it first. The same holds for the error branch below and for every
            // other list getter here.
            return Collections.emptyList();
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            // On parse failure, list getters return an empty list instead of null, unlike the
            // object getters. Callers cannot tell "no channels" from "unreadable reply".
            return Collections.emptyList();
        }
    }

    /**
     * 获取听众布局样式
     *
     * @return AudienceLayoutType
     */
    public AudienceLayoutType getConfAudienceVideoLayout() {
        // The layout comes back as an int code, held in a local named roleCode, and
        // AudienceLayoutType.enumOf maps it to the enum.
        int roleCode = IHwmConfState.getInstance().getConfAudienceVideoLayout();
        return AudienceLayoutType.enumOf(roleCode);
    }

    /**
     * 获取是否允许听众加入开关状态
     *
     * @return boolean true允许听众加入 false不允许听众加入
     */
    public boolean getConfIsAllowAudienceJoin() {
        return IHwmConfState.getInstance().getConfIsAllowAudienceJoin();
    }

    /**
     * 获取本地录制信息
     *
     * @return 本地录制信息
     */
    public LocalRecordInfo getConfLocalRecord() {
        // Local recording info sits under localRecordInfo. Null means the key was absent, was not
        // an object, or the text did not parse.
        String sConfInfo = IHwmConfState.getInstance().getConfLocalRecord();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            LocalRecordInfo localRecordInfo = null;
            if (object.optJSONObject("localRecordInfo") != null) {
                localRecordInfo = GsonUtil.fromJson(object.optJSONObject("localRecordInfo").toString(), LocalRecordInfo.class);
            }
            return localRecordInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
    }

    /**
     * 获取云录制信息
     *
     * @return 参考 CloudRecordInfo
     */
    public CloudRecordInfo getConfCloudRecord() {
        // Cloud recording info is keyed by cloudRecordInfo and uses the same null rules as
        // getConfLocalRecord.
        String sConfInfo = IHwmConfState.getInstance().getConfCloudRecord();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            CloudRecordInfo cloudRecordInfo = null;
            if (object.optJSONObject("cloudRecordInfo") != null) {
                cloudRecordInfo = GsonUtil.fromJson(object.optJSONObject("cloudRecordInfo").toString(), CloudRecordInfo.class);
            }
            return cloudRecordInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
    }

    /**
     * 获取会议是否支持AI视频录制
     *
     * @return boolean true支持，false不支持
     */
    public boolean getConfSupportAiRecord() {
        return IHwmConfState.getInstance().getConfSupportAiRecord();
    }

    /**
     * 会议是否有主持人
     *
     * @return boolean                     true有主持人，false无主持人
     */
    public boolean getConfHasHost() {
        return IHwmConfState.getInstance().getConfHasHost();
    }

    /**
     * 查询会议是否已连接
     *
     * @return boolean true会议已连接，false会议未连接
     */
    public boolean getConfIsConnected() {
        return IHwmConfState.getInstance().getConfIsConnected();
    }

    /**
     * 获取与会者列表
     *
     * @return List<AttendeeInfo>
     */
    public List<AttendeeInfo> getAttendeeList() {
        // The full attendee list is read from the result array, with an empty immutable list for a
        // missing array or a parse error.
        String sConfInfo = IHwmConfState.getInstance().getAttendeeList();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                return GsonUtil.fromJson(array.toString(), new TypeToken<List<AttendeeInfo>>() {
                }.getType());
            }
            return Collections.emptyList();
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 获取有视频的与会者列表
     *
     * @return List<AttendeeInfo>
     */
    public List<AttendeeInfo> getVideoAttendeeList() {
        // Same result-array pattern as getAttendeeList, but from the native video attendee query.
        // The element type is still AttendeeInfo.
        String sConfInfo = IHwmConfState.getInstance().getVideoAttendeeList();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                return GsonUtil.fromJson(array.toString(), new TypeToken<List<AttendeeInfo>>() {
                }.getType());
            }
            return Collections.emptyList();
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 获取听众列表
     *
     * @return List < AttendeeInfo >
     */
    public List<AttendeeInfo> getAudienceList() {
        // The audience list reuses AttendeeInfo as its element type and the same result-array
        // handling.
        String sConfInfo = IHwmConfState.getInstance().getAudienceList();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                return GsonUtil.fromJson(array.toString(), new TypeToken<List<AttendeeInfo>>() {
                }.getType());
            }
            return Collections.emptyList();
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 获取主讲人列表
     *
     * @return 主讲人列表
     */
    public List<ConfSpeaker> getSpeakerList() {
        // Speakers are parsed as ConfSpeaker, not AttendeeInfo. The TypeToken must be changed
        // together with the return type if either one changes.
        String sConfInfo = IHwmConfState.getInstance().getSpeakerList();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                return GsonUtil.fromJson(array.toString(), new TypeToken<List<ConfSpeaker>>() {
                }.getType());
            }
            return Collections.emptyList();
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 根据用户id获取与会者信息
     *
     * @param userId 用户id
     * @return AttendeeInfo
     */
    public AttendeeInfo getAttendeeByUserId(int userId) {
        // userId is passed unchanged to the native query. When no attendee matches, the reply is
        // expected to lack an attendeeInfo object, and the method returns null. A parse error also
        // returns null.
        String sConfInfo = IHwmConfState.getInstance().getAttendeeByUserId(userId);
        try {
            JSONObject object = new JSONObject(sConfInfo);
            AttendeeInfo attendeeInfo = null;
            if (object.optJSONObject("attendeeInfo") != null) {
                attendeeInfo = GsonUtil.fromJson(object.optJSONObject("attendeeInfo").toString(), AttendeeInfo.class);
            }
            return attendeeInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

    }

    /**
     * 是否支持等候室
     *
     * @return boolean -  true 支持 false 不支持
     */
    public boolean getConfSupportWaitingRoom() {
        return IHwmConfState.getInstance().getConfSupportWaitingRoom();
    }

    /**
     * 是否打开等候室
     *
     * @return boolean - true 已打开 false 未打开
     */
    public boolean getConfIsOpenWaitingRoom() {
        return IHwmConfState.getInstance().getConfIsOpenWaitingRoom();
    }

    /**
     * 获取等候室模式
     *
     * @return ConfAllowJoinUserType
     */
    public ConfAllowJoinUserType getConfAllowJoinUserType() {
        // The waiting-room mode is an int code, mapped by ConfAllowJoinUserType.enumOf. The native
        // return value is stored in a local named roleCode.
        int roleCode = IHwmConfState.getInstance().getConfAllowJoinUserType();
        return ConfAllowJoinUserType.enumOf(roleCode);
    }

    /**
     * 是否在等候室
     *
     * @return - true 在等候室中，false 不在等候室中
     */
    public boolean getConfIsEnterWaitingRoom() {
        return IHwmConfState.getInstance().getConfIsEnterWaitingRoom();
    }

    /**
     * 获取等候室与会者列表
     *
     * @return List < AttendeeInfo >
     */
    public List<AttendeeInfo> getWaitingList() {
        // Waiting-room attendees are read from the result array as AttendeeInfo. A missing array
        // and a parse error both give an empty list.
        String sConfInfo = IHwmConfState.getInstance().getWaitingList();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                return GsonUtil.fromJson(array.toString(), new TypeToken<List<AttendeeInfo>>() {
                }.getType());
            }
            return Collections.emptyList();
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 获取等候室信息
     *
     * @return 参考 WaitingRoomInfo
     */
    public WaitingRoomInfo getWaitingRoomInfo() {
        // The waiting-room model is keyed by waitingRoomInfo and returns null on a missing key or
        // unparsable text.
        String sConfInfo = IHwmConfState.getInstance().getWaitingRoomInfo();
        try {
            JSONObject object = new JSONObject(sConfInfo);
            WaitingRoomInfo waitingRoomInfo = null;
            if (object.optJSONObject("waitingRoomInfo") != null) {
                waitingRoomInfo = GsonUtil.fromJson(object.optJSONObject("waitingRoomInfo").toString(), WaitingRoomInfo.class);
            }
            return waitingRoomInfo;
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

    }

    /**
     * 自己是否是匿名
     *
     * @return boolean -  true 匿名 false 非匿名
     */
    public boolean getSelfIsAnonymous() {
        return IHwmConfState.getInstance().getSelfIsAnonymous();
    }

    /**
     * 获取等候室中与会者人数
     *
     * @return int
     */
    public int getWaitingAttendeeSize()
    {
        // Reads the native count directly. It is not derived from getWaitingList, so the two are
        // separate native reads and may differ if the room changes between calls.
        return IHwmConfState.getInstance().getWaitingAttendeeSize();
    }
}
