/*
 * Wraps HWAudioManager to read and switch the audio output route, and picks the starting route
 * once a call or conference begins. resetAudioRoute first tries to get the call or conference
 * media type from a typed result object. Otherwise it asks NativeSDK whether a call or conference
 * is active. Every path ends in initAudioRoute, which compares the current speaker state with
 * headset presence and calls changeAudioRouter at most once; it never sets a named route directly.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

public class AudioRouteHelper {

    private static final String TAG = AudioRouteHelper.class.getSimpleName();

    /**
     * Marks the audio manager as in a call; setOutCall clears the same flag with the same first
     * argument.
     */
    public static void setInCall() {
        HCLog.i(TAG, " setInCall ");
        HWAudioManager.getInstance()
                .setInCall(0, true);
    }

    public static void setOutCall() {
        HCLog.i(TAG, " setOutCall ");
        HWAudioManager.getInstance()
                .setInCall(0, false);
    }

    /**
     * 获取音频路由
     *
     * @return 音频路由的类型
     */
    public static AudioRouteType getAudioRoute() {
        // enumOf maps the raw router value from HWAudioManager onto AudioRouteType.
        return AudioRouteType.enumOf(HWAudioManager.getInstance()
                .getAudioRouter());
    }

    /**
     * The returned code is always SDKERR_SUCCESS, whatever HWAudioManager does.
     */
    public static SDKERR changeAudioRouter() {
        HWAudioManager.getInstance()
                .changeAudioRouter();
        return SDKERR.SDKERR_SUCCESS;
    }

    /**
     * Typed results win over live state: a recognised call or conference result sets the route
     * from its own media type and stops here. Only other objects, including null, lead to the
     * NativeSDK queries, and an active call is checked before an active conference.
     */
    public static void resetAudioRoute(Object result) {
        if (resetAudioRouteInCall(result)) {
            HCLog.i(TAG, " resetAudioRoute in call");
            return;
        }

        if (resetAudioRouteInConf(result)) {
            HCLog.i(TAG, " resetAudioRoute in conf");
            return;
        }

        boolean isInCall = NativeSDK.getCallApi().isInCall();
        boolean isVideo = NativeSDK.getCallApi().isVideoCall();
        HCLog.i(TAG, " resetAudioRoute isInCall: " + isInCall + " isVideo: " + isVideo);
        if (isInCall) {
            initAudioRoute(isVideo, true);
            return;
        }

        boolean isInConf = NativeSDK.getConfMgrApi().isInConf();
        // Defaults to video when no meeting info is available, so a conference with unknown media
        // gets the video routing rule.
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (null != meetingInfo) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }

        HCLog.i(TAG, " resetAudioRoute isInConf: " + isInConf + " isVideoConf: " + isVideoConf);
        if (isInConf) {
            initAudioRoute(isVideoConf, false);
        }
    }

    /**
     * Returns true for any of the three call result types; each passes isCall true and treats only
     * IP_VIDEO as video.
     */
    private static boolean resetAudioRouteInCall(Object result) {
        if (result instanceof StartCallResult) {
            StartCallResult startCallResult = (StartCallResult) result;
            initAudioRoute((startCallResult.getCallType() == CallType.IP_VIDEO), true);
            return true;
        } else if (result instanceof AcceptCallResultInfo) {
            AcceptCallResultInfo acceptCallResultInfo = (AcceptCallResultInfo) result;
            initAudioRoute((acceptCallResultInfo.getCallType() == CallType.IP_VIDEO), true);
            return true;
        } else if (result instanceof CallRecordInfo) {
            CallRecordInfo callRecordInfo = (CallRecordInfo) result;
            initAudioRoute((callRecordInfo.getCallType() == CallType.IP_VIDEO), true);
            return true;
        }

        return false;
    }

    /**
     * Returns true for any of the four conference result types; each passes isCall false and
     * treats only CONF_MEDIA_VIDEO as video.
     */
    private static boolean resetAudioRouteInConf(Object result) {
        if (result instanceof CreateConfResult) {
            CreateConfResult createCommonConfResult = (CreateConfResult) result;
            initAudioRoute((createCommonConfResult.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO),
                    false);
            return true;
        } else if (result instanceof CreateVmrConfResult) {
            CreateVmrConfResult createVmrConfResult = (CreateVmrConfResult) result;
            // A VMR result with no inner create result still returns true, so no route is set and
            // resetAudioRoute skips its live-state fallback.
            if (createVmrConfResult.getCreateConfResult() != null) {
                initAudioRoute((createVmrConfResult.getCreateConfResult().getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO),
                        false);
            }
            return true;
        } else if (result instanceof JoinConfResultInfo) {
            JoinConfResultInfo joinConfResultInfo = (JoinConfResultInfo) result;
            initAudioRoute((joinConfResultInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO), false);
            return true;
        } else if (result instanceof AcceptConfResultInfo) {
            AcceptConfResultInfo acceptConfResultInfo = (AcceptConfResultInfo) result;
            initAudioRoute((acceptConfResultInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO), false);
            return true;
        }

        return false;
    }

    private static void initAudioRoute(boolean isVideo, boolean isCall) {
        HCLog.i(TAG, " initAudioRoute isVideo: " + isVideo + " isCall: " + isCall);
        // Speaker state is read through the device manager API, while headset presence comes from
        // HWAudioManager; a Bluetooth or a wired headset both count.
        boolean isSpeakerphoneOn = (NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK);
        boolean isWireHeadSet = HWAudioManager.getInstance()
                .isBluetoothHeadSetConnected() ||
                HWAudioManager.getInstance()
                        .isWireHeadSetConnected();

        // Tablets other than Matex ignore media type and call type. For example, a tablet with
        // nothing plugged in and the speaker off gets one changeAudioRouter call, and so does one
        // with a headset and the speaker on.
        if (LayoutUtil.isTablet(Utils.getApp()) && !LayoutUtil.isMatex()) {
            // 如果是平板，外接设备连着，但是没有切换输出到外接上所以需要changeAudioRouter
            if ((isWireHeadSet && isSpeakerphoneOn) || (!isWireHeadSet && !isSpeakerphoneOn)) {
                changeAudioRouter();
                HCLog.i(TAG, "is tablet need change audio router");
            }

            return;
        }

        // Only audio-only calls return here; audio-only conferences fall through to the headset
        // rule below, the same as video.
        if (!isVideo) {
            // 如果是音频呼叫默认扬声器不打开
            if (isCall) {
                if (isSpeakerphoneOn) {
                    changeAudioRouter();
                    HCLog.i(TAG, "is audio call need switch to handset");
                }

                return;
            }
        }

        // Example: a video call with a wired headset and the speaker on calls changeAudioRouter
        // once, and so does one with no headset and the speaker off; the other two combinations
        // leave the route unchanged.
        if (isWireHeadSet) {
            HCLog.i(TAG, "start call check router：HasOtherOutput， getAudioRouter() == "
                    + HWAudioManager.getInstance()
                    .getAudioRouter());
            if (isSpeakerphoneOn) {
                changeAudioRouter();
            }
        } else {
            if (!isSpeakerphoneOn) {
                changeAudioRouter();
            }
        }
    }
}
