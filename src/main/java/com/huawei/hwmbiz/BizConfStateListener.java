/*
 * Turns conference state events into BizNotificationHandler calls and builds conference detail for
 * the CLM notify handler. Boolean flags reach the handler as 1 or 0, the self role as a host flag,
 * and meeting info as a ConfInfo with an optional guest link.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * conf状态变更监听
 * ConfStateNotifyCallback
 */
public class BizConfStateListener extends ConfStateNotifyCallback {

    @Override
    public void onSelfHasCloudRecordPermissionChanged(boolean isSelfHasCloudRecordPermission) {
        if (HWMBizSdk.getBizSdkConfig() == null || HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() == null) {
            return;
        }
        // Cloud-record permission is reported through onRecordTypeChanged, as 1 when held and 0
        // otherwise, not through onRecordPermissionChanged.
        HWMBizSdk.getBizSdkConfig().getBizNotificationHandler().onRecordTypeChanged(isSelfHasCloudRecordPermission ?
                1 : 0);
    }

    @Override
    public void onConfSupportAiRecordChanged(boolean data) {
        if (HWMBizSdk.getBizSdkConfig() == null || HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() == null) {
            return;
        }
        HWMBizSdk.getBizSdkConfig().getBizNotificationHandler().onAIConfRecordStateChanged(data ?
                1 : 0);
    }

    @Override
    public void onSelfRoleChanged(ConfRole confRole) {
        if (HWMBizSdk.getBizSdkConfig() == null || HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() == null) {
            return;
        }
        // Only ROLE_HOST maps to true; every other role, including null, reports false.
        HWMBizSdk.getBizSdkConfig().getBizNotificationHandler().onIsSelfChairManChanged(confRole == ConfRole.ROLE_HOST);
    }

    @Override
    public void onAttendeeListChanged(AttendeeList attendeeList) {
        // A null AttendeeList is checked first, so such an event is dropped even when a handler is
        // set.
        if (attendeeList == null || HWMBizSdk.getBizSdkConfig() == null ||
                HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() == null) {
            return;
        }
        HWMBizSdk.getBizSdkConfig().getBizNotificationHandler()
                .onAttendeeListChanged(attendeeList.getAttendeeInfos());
    }

    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return;
        }

        // The ConfInfo is built before either handler is checked, so it is created even when
        // neither is configured.
        ConfInfo confInfo = ConfInfo.newInstance(meetingInfo);

        // The guest link is set before the CLM notify, so onConfDetailNotify sees it whenever a
        // link handle exists; without a link handle, the notify still goes out with the URI as
        // ConfInfo.newInstance left it.
        if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getConfLinkHandle() != null) {
            confInfo.setConfGuestUri(HWMBizSdk.getBizSdkConfig().getConfLinkHandle().buildConfLink(confInfo));
        }

        if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null) {
            HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onConfDetailNotify(confInfo);
        }
    }
}
