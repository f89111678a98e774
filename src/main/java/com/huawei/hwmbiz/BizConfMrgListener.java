/*
 * Forwards conference-manager events. Connect and end drive the push-external-video-frame
 * strategy, and conference list changes go to the BizNotificationHandler as ConfBaseInfo lists.
 * Each handler first checks that HWMBizSdk has a config and the strategy or handler it needs, and
 * drops the event otherwise.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;

import java.util.Collections;
import java.util.List;

public class BizConfMrgListener extends ConfMgrNotifyCallback {

    @Override
    public void onConfConnectedNotify(ConfConnectedInfo data) {
        if (HWMBizSdk.getBizSdkConfig() != null &&
                HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy() != null) {
            // Defaults to video, so a null payload still starts pushing; with data, only
            // CONF_MEDIA_VIDEO counts, and any other media type skips both notifies.
            boolean isVideoConf = true;
            if (data != null) {
                isVideoConf = (data.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
            }

            if (isVideoConf) {
                HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy().onSetLocalVideoMirrorTypeNotify();
                HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy().onStartPushExternalVideoFrameNotify();
            }
        }
    }

    @Override
    public void onConfListInfoChanged(ConfListInfo confListInfo) {
        if (HWMBizSdk.getBizSdkConfig() == null || HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() == null) {
            return;
        }
        // A null confListInfo is passed on as an empty list instead of being dropped, so the
        // handler still receives a list.
        List<ConfBaseInfo> confBaseInfoList = confListInfo == null ?
                Collections.emptyList() :
                ConfBaseInfo.transformFrom(confListInfo.getConfListItem());
        HWMBizSdk.getBizSdkConfig().getBizNotificationHandler().onConfListChanged(confBaseInfoList);
    }

    @Override
    public void onConfEndedNotify(SDKERR reason, String reasonDesc, ConfEndInfo data) {
        if (HWMBizSdk.getBizSdkConfig() != null &&
            HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy() != null) {
            // Ends pushing for every end reason, without checking the media type.
            HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy().onEndPushExternalVideoFrameNotify();
        }
    }
}
