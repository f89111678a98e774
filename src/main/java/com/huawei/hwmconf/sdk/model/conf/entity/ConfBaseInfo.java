package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base information of one conference in the conference list, as the open API hands it to the app:
 * the native SDK's ConfBaseInfo under the open API's name.
 */
@OpenSdkClass(name = "ConfBaseInfo")
public class ConfBaseInfo extends com.huawei.hwmsdk.model.result.ConfBaseInfo {

    /**
     * Copies every field of a native entry. A null entry gives null.
     *
     * @param info the native entry
     * @return the copy
     */
    public static ConfBaseInfo transform(com.huawei.hwmsdk.model.result.ConfBaseInfo info) {
        if (info == null) {
            return null;
        }
        ConfBaseInfo confBaseInfo = new ConfBaseInfo();
        confBaseInfo.setConfId(info.getConfId())
            .setVmrConferenceId(info.getVmrConferenceId())
            .setConfSubject(info.getConfSubject())
            .setStartTime(info.getStartTime())
            .setEndTime(info.getEndTime())
            .setTimeZone(info.getTimeZone())
            .setHostPwd(info.getHostPwd())
            .setGuestPwd(info.getGuestPwd())
            .setMediaType(info.getMediaType())
            .setScheduserName(info.getScheduserName())
            .setHostJoinUri(info.getHostJoinUri())
            .setGuestJoinUri(info.getGuestJoinUri())
            .setAccessNumber(info.getAccessNumber())
            .setSelfConfRole(info.getSelfConfRole())
            .setIsWebinar(info.getIsWebinar())
            .setIsCreator(info.getIsCreator())
            .setConfServerType(info.getConfServerType())
            .setAudienceJoinUri(info.getAudienceJoinUri())
            .setAudiencePwd(info.getAudiencePwd())
            .setConfStateType(info.getConfStateType());
        return confBaseInfo;
    }

    /**
     * Copies a native list. A null list gives an empty, immutable list, and null entries are
     * skipped.
     *
     * @param infoList the native list
     * @return the copies
     */
    public static List<ConfBaseInfo> transformFrom(List<? extends com.huawei.hwmsdk.model.result.ConfBaseInfo> infoList) {
        if (infoList == null) {
            return Collections.emptyList();
        }
        List<ConfBaseInfo> confBaseInfoList = new ArrayList<>();
        for (com.huawei.hwmsdk.model.result.ConfBaseInfo info : infoList) {
            ConfBaseInfo confBaseInfo = transform(info);
            if (confBaseInfo != null) {
                confBaseInfoList.add(confBaseInfo);
            }
        }
        return confBaseInfoList;
    }
}
