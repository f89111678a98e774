/*
 * Prepares native audio and video rendering for a call or conference result object, and tears it
 * down afterwards. The public init checks the object's runtime type, conference results first and
 * then call results. From it, it works out whether video is involved and which server type
 * applies, and passes both to the private init. That init sets the same JNI type on the video
 * bridge and the audio device, and starts RenderManager only for video. unInit clears call video,
 * and refreshRemoteVideo re-lays the remote call window while a call is active. processHandle maps
 * watch requests that carry SurfaceViews to render indexes and hands the list to
 * RenderManager.rebuild.
 */
package com.huawei.hwmsdk.common;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;
import com.huawei.media.audio.AudioDeviceAndroid;
import com.huawei.media.video.JNIBridge;

import java.util.ArrayList;
import java.util.List;

public class RenderHelper {
    private static final String TAG = RenderHelper.class.getSimpleName();

    public static void init(Object item) {
        HCLog.i(TAG, " init ");
        // Conference types are tried first, then call types. If neither helper recognises the
        // object, nothing is initialised and only the log line above is written. That includes
        // null, which fails every instanceof check.
        if (initRenderInConf(item)) {
            return;
        }
        initRenderInCall(item);
    }

    private static boolean initRenderInCall(Object item) {
        if (item instanceof StartCallResult) {
            StartCallResult startCallInfo = (StartCallResult) item;
            // Calls are always passed MCU, so the JNI type resolves to 1; RenderManager starts
            // only when the call type is IP_VIDEO.
            init(startCallInfo.getCallType() == CallType.IP_VIDEO, ConfServerType.MCU);
            return true;
        } else if (item instanceof CallInComingInfo) {
            CallInComingInfo callInComingInfo = (CallInComingInfo) item;
            init(callInComingInfo.getCallType() == CallType.IP_VIDEO, ConfServerType.MCU);
            return true;
        } else if (item instanceof SwitchCallTypeResultInfo) {
            SwitchCallTypeResultInfo switchCallTypeResultInfo = (SwitchCallTypeResultInfo) item;
            init(switchCallTypeResultInfo.getCallType() == CallType.IP_VIDEO, ConfServerType.MCU);
            return true;
        } else if (item instanceof AcceptTransferVideoResultInfo) {
            AcceptTransferVideoResultInfo acceptTransferVideoResultInfo = (AcceptTransferVideoResultInfo) item;
            init(acceptTransferVideoResultInfo.getCallType() == CallType.IP_VIDEO, ConfServerType.MCU);
            return true;
        }
        return false;
    }

    private static boolean initRenderInConf(Object item) {
        if (item instanceof CreateConfResult) {
            CreateConfResult creatCommonConfResult = (CreateConfResult) item;
            init(creatCommonConfResult.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO, creatCommonConfResult.getConfServerType());
            return true;
        } else if (item instanceof CreateVmrConfResult && ((CreateVmrConfResult) item).getCreateConfResult() != null) {
            CreateConfResult creatCommonConfResult = ((CreateVmrConfResult) item).getCreateConfResult();
            init(creatCommonConfResult.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO, creatCommonConfResult.getConfServerType());
            return true;
        } else if (item instanceof JoinConfResultInfo) {
            JoinConfResultInfo joinConfResultInfo = (JoinConfResultInfo) item;
            init(joinConfResultInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO, joinConfResultInfo.getConfServerType());
            return true;
        } else if (item instanceof MeetingInfo) {
            MeetingInfo meetingInfo = (MeetingInfo) item;
            init(meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO, meetingInfo.getConfServerType());
            return true;
        } else if (item instanceof ConfIncommingInfo) {
            ConfIncommingInfo confIncommingInfo = (ConfIncommingInfo) item;
            init(confIncommingInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO, confIncommingInfo.getConfServerType());
            return true;
        }
        return false;
    }

    public static void unInit() {
        HCLog.i(TAG, " unInit ");
        RenderManager.getIns().clearCallVideo();
    }

    public static void refreshRemoteVideo() {
        if (NativeSDK.getCallApi().isInCall()) {
            int index = RenderManager.getIns().getRemoteCallIndex();
            // Window 0 is pointed at the remote call's render index with auto-adapt display;
            // outside a call nothing is updated.
            RenderManager.getIns().updateVideoWindow(0, index, VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT);
        }
    }

    private static void init(boolean isVideo, ConfServerType confServerType) {
        HCLog.i(TAG, " init isVideo: " + isVideo + " confServerType: " + confServerType);
        // RTC maps to 0 and every other value, null included, maps to 1; for example MCU gives 1.
        int type = confServerType == ConfServerType.RTC ? 0 : 1;
        // Both native layers are set before the video check, so audio-only sessions get the type
        // too.
        JNIBridge.setJniType(type);
        AudioDeviceAndroid.setJniType(type);

        // Only video sessions initialise RenderManager, using the application from SdkPreInit.
        if (isVideo) {
            RenderManager.getIns().init(SdkPreInit.getInstance().getApplication());
        }
    }

    /**
     * 结合index和render的映射
     * @param watchItemParamList 渲染参数列表
     */
    public static List<GeneralWatchItemParam> processHandle(List<GeneralWatchItemParamEx> watchItemParamList) {
        // A null input list still yields an empty list, and that empty list is still passed to
        // rebuild.
        List<GeneralWatchItemParam> generalWatchItemParamList = new ArrayList<>();
        if (watchItemParamList != null) {
            for (GeneralWatchItemParamEx paramEx : watchItemParamList) {
                if (paramEx == null) {
                    HCLog.e(TAG, "GeneralWatch paramEx == null");
                    continue;
                }
                GeneralWatchItemParam param = new GeneralWatchItemParam().setResolutionLevel(paramEx.getResolutionLevel())
                        .setUserId(paramEx.getUserId()).setWatchType(paramEx.getWatchType());
                SurfaceView surface = paramEx.getSurfaceView();
                // An entry without a SurfaceView is logged and dropped, so the result can be
                // shorter than the input. The entries that remain keep their input order.
                if (surface == null) {
                    HCLog.e(TAG, "GeneralWatch processHandle surfaceView is null");
                    continue;
                }
                // The render field takes whatever index RenderManager holds for this SurfaceView.
                param.setRender(RenderManager.getIns().getIndexFromSurfaceView(surface));
                generalWatchItemParamList.add(param);
            }
        }

        // rebuild is given the very list that is returned to the caller.
        RenderManager.getIns().rebuild(generalWatchItemParamList);
        return generalWatchItemParamList;
    }

}
