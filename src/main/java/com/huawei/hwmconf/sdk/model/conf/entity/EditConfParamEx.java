/*
 * Extends the edit parameters with a VMR ID type and a waiting-room flag, and converts a filled-in
 * object into the SDK's ModifyConfParam. The copy constructor takes every EditConfParam field
 * while the two extra fields keep their defaults. transform fills the top-level timing and
 * notification fields. It also fills a nested ConfCommonParam with media, attendee, time zone,
 * language, recording, password, admission, hardware and waiting-room settings.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.Timezone;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.List;

public class EditConfParamEx extends EditConfParam {

    public EditConfParamEx() {
    }

    /**
     * Copies through the setters, so the attendee list is shared with the source rather than
     * duplicated. vmrIdType stays RANDOM_ID and the waiting room stays closed.
     */
    public EditConfParamEx(EditConfParam confParam) {
        setConfId(confParam.getConfId());
        setVmrIdFlag(confParam.isVmrIdFlag());
        setVmrId(confParam.getVmrId());
        setConfSubject(confParam.getConfSubject());
        setStartTime(confParam.getStartTime());
        setDuration(confParam.getDuration());
        setConfType(confParam.getConfType());
        setNeedConfPwd(confParam.isNeedConfPwd());
        setAttendees(confParam.getAttendees());
        setTimeZone(confParam.getTimeZone());
        setJoinConfRestrictionType(confParam.getJoinConfRestrictionType());

        setRecordOn(confParam.isRecordOn());
        setAutoRecord(confParam.isAutoRecord());

        setMailOn(confParam.isMailOn());
        setSmsOn(confParam.isSmsOn());
        setEmailCalenderOn(confParam.isEmailCalenderOn());

        setMediaServerType(confParam.getMediaServerType());
    }

    /**
     * Reads confType and joinConfRestrictionType without null checks, so both must be set. The
     * attendee count comes from the converted list and falls back to 0 when that list is null.
     */
    public static ModifyConfParam transform(EditConfParamEx confParam) {
        ModifyConfParam modifyParam = new ModifyConfParam();

        modifyParam.setConfId(confParam.getConfId());

        modifyParam.setStartTime(confParam.getStartTime());
        modifyParam.setConfLen(confParam.getDuration());

        modifyParam.setIsSendNotify(confParam.isMailOn());
        modifyParam.setIsSendSms(confParam.isSmsOn());
        modifyParam.setIsSendCalendarNotify(confParam.isEmailCalenderOn());

        ConfCommonParam sdkParam = new ConfCommonParam();
        sdkParam.setConfMediaType(ConfMediaType.enumOf(confParam.getConfType().getId()));
        sdkParam.setSubject(confParam.getConfSubject());
        List<AttendeeBaseInfo> attendees = AttendeeModel.transform(confParam.getAttendees());
        sdkParam.setNumOfAttendee(attendees == null ? 0 : attendees.size());
        sdkParam.setAttendees(attendees);
        sdkParam.setTimezone(Timezone.enumOf(confParam.getTimeZone()));
        // Prompt language follows the app's current language. Any lowercased value beginning with
        // "zh" selects Chinese, and anything else, including non-English languages, selects US
        // English.
        String lang = LanguageUtil.getLanguage(Utils.getApp()).toLowerCase();
        if (lang.startsWith("zh")) {
            sdkParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_ZH_CN);
        } else {
            sdkParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_EN_US);
        }
        sdkParam.setRecordMode((confParam.isAutoRecord() || confParam.isRecordOn())
                ? ConfRecordMode.CONF_RECORD_RECORD : ConfRecordMode.CONF_RECORD_DISABLE);
        sdkParam.setIsAutoRecord(confParam.isAutoRecord());
        sdkParam.setIsGuestJoinConfWithoutPwd(!confParam.isNeedConfPwd());
        sdkParam.setConfAllowJoinUser(ConfAllowJoinUserType.enumOf(
                confParam.getJoinConfRestrictionType().getCallTypeCode()));
        sdkParam.setIsSupportHardTerminal(confParam.getMediaServerType() == MediaServerType.AV_TYPE_MCU);
        // isOpenWaitingRoom exists only on this subclass, so transform needs an EditConfParamEx
        // rather than a plain EditConfParam.
        sdkParam.setIsOpenWaitingRoom(confParam.isOpenWaitingRoom());

        modifyParam.setConfCommonParam(sdkParam);

        return modifyParam;
    }

    private com.huawei.hwmsdk.enums.VmrIdType vmrIdType = com.huawei.hwmsdk.enums.VmrIdType.RANDOM_ID;

    public com.huawei.hwmsdk.enums.VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    /**
     * Returns void, unlike the inherited setters, so it cannot be chained.
     */
    public void setVmrIdType(com.huawei.hwmsdk.enums.VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
    }

    private boolean isOpenWaitingRoom = false;

    public boolean isOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    /**
     * Also returns void; the flag defaults to false and is forwarded to setIsOpenWaitingRoom.
     */
    public void setOpenWaitingRoom(boolean openWaitingRoom) {
        isOpenWaitingRoom = openWaitingRoom;
    }
}
