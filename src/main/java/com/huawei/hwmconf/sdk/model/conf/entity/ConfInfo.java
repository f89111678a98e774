/*
 * Builds a flat, string-based snapshot of one conference from one of three sources: another
 * ConfInfo, a MeetingInfo or a ConfDetail, each through a static newInstance factory. The two
 * SDK-result factories render start and end times as "yyyy-MM-dd HH:mm" GMT text. They also turn
 * the SDK media type into an integer bit mask through getMediaType, and map the webinar flag and
 * server type onto ConfType and MediaServerType. isVideo later reads that mask back. After
 * construction every field stays mutable through plain getters and setters.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@OpenSdkClass(name = "ConfInfo")
public class ConfInfo {

    /**
     * Copies all sixteen fields one by one into a fresh instance, so later setter calls on either
     * object leave the other unchanged, though both start out pointing at the same String and enum
     * values. A null argument throws NullPointerException at the first field read.
     */
    public static ConfInfo newInstance(ConfInfo confInfo) {
        ConfInfo instance = new ConfInfo();
        instance.confSubject = confInfo.confSubject;
        instance.confId = confInfo.confId;
        instance.vmrConferenceId = confInfo.vmrConferenceId;
        instance.confPwd = confInfo.confPwd;
        instance.confAccessNum = confInfo.confAccessNum;
        instance.confChairPwd = confInfo.confChairPwd;
        instance.confGuestUri = confInfo.confGuestUri;
        instance.confStartTime = confInfo.confStartTime;
        instance.confEndTime = confInfo.confEndTime;
        instance.confScheduserName = confInfo.confScheduserName;
        instance.confOrgId = confInfo.confOrgId;
        instance.mediaType = confInfo.mediaType;
        instance.audienceJoinUri = confInfo.audienceJoinUri;
        instance.audienceJoinPwd = confInfo.audienceJoinPwd;
        instance.confType = confInfo.confType;
        instance.mediaServerType = confInfo.mediaServerType;
        return instance;
    }

    public static ConfInfo newInstance(MeetingInfo confInfo) {
        ConfInfo instance = new ConfInfo();
        // A null MeetingInfo is tolerated: the instance comes back with the field defaults. Those
        // are null strings, mediaType 0, confOrgId "", confType NORMAL and mediaServerType
        // AV_TYPE_UNDEFINED.
        if (confInfo != null) {
            instance.confSubject = confInfo.getConfSubject();
            instance.confId = confInfo.getConfId();
            instance.vmrConferenceId = confInfo.getVmrConferenceId();
            instance.confPwd = confInfo.getGuestPwd();
            instance.confAccessNum = confInfo.getAccessNumber();
            instance.confChairPwd = confInfo.getHostPwd();
            instance.confGuestUri = confInfo.getGuestJoinUri();

            // A new formatter is built on each call and pinned to GMT+00:00, so the text does not
            // depend on the device time zone; the default locale still applies to formatting.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // The SDK value is treated as seconds and scaled to milliseconds, and the long literal
            // keeps the product in long arithmetic. Example: 86400 becomes 86400000 ms and formats
            // as "1970-01-02 00:00".
            instance.confStartTime = sdf.format(new Date(confInfo.getStartTime() * 1000L));
            instance.confEndTime = sdf.format(new Date(confInfo.getEndTime() * 1000L));
            instance.confScheduserName = confInfo.getScheduserName();
            instance.confOrgId = confInfo.getOrgId();
            // Only CONF_MEDIA_VIDEO yields the video mask 21; any other media type, including
            // null, yields the audio mask 17.
            instance.mediaType = getMediaType(confInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
            instance.audienceJoinUri = confInfo.getAudienceJoinUri();
            instance.audienceJoinPwd = confInfo.getAudiencePwd();
            instance.confType = confInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL;
            // A missing server type falls back to AV_TYPE_MCU here, not to the field default
            // AV_TYPE_UNDEFINED. That default only survives when the MeetingInfo itself is null.
            if (confInfo.getConfServerType() != null) {
                instance.mediaServerType = MediaServerType.valueOf(confInfo.getConfServerType().getValue());
            } else {
                instance.mediaServerType = MediaServerType.AV_TYPE_MCU;
            }
        }
        return instance;
    }

    /**
     * Uses the same mapping as the MeetingInfo factory, with three differences. The argument must
     * be non-null, and confOrgId is never set, so it stays "". Time formatting goes to
     * BaseDateUtil.timeStamp2GMTDate with the same pattern.
     */
    public static ConfInfo newInstance(ConfDetail confDetail) {
        ConfInfo instance = new ConfInfo();
        instance.confSubject = confDetail.getConfSubject();
        instance.confId = confDetail.getConfId();
        instance.vmrConferenceId = confDetail.getVmrConferenceId();
        instance.confPwd = confDetail.getGuestPwd();
        instance.confAccessNum = confDetail.getAccessNumber();
        instance.confChairPwd = confDetail.getHostPwd();
        instance.confGuestUri = confDetail.getGuestJoinUri();
        instance.confStartTime = BaseDateUtil.timeStamp2GMTDate(confDetail.getStartTime(), "yyyy-MM-dd HH:mm");
        instance.confEndTime = BaseDateUtil.timeStamp2GMTDate(confDetail.getEndTime(), "yyyy-MM-dd HH:mm");
        instance.confScheduserName = confDetail.getScheduserName();
        instance.mediaType = getMediaType(confDetail.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
        instance.audienceJoinUri = confDetail.getAudienceJoinUri();
        instance.audienceJoinPwd = confDetail.getAudiencePwd();
        instance.confType = confDetail.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL;
        if (confDetail.getConfServerType() != null) {
            instance.mediaServerType = MediaServerType.valueOf(confDetail.getConfServerType().getValue());
        } else {
            instance.mediaServerType = MediaServerType.AV_TYPE_MCU;
        }
        return instance;
    }

    /**
     * Builds the mask by adding bit values: video is 16 + 4 + 1 = 21 (binary 10101), audio is 16 +
     * 1 = 17 (binary 10001). Bit 2 is what separates them, and isVideo tests for it.
     */
    private static int getMediaType(boolean isVideo) {
        int videoType = 16 + (1 << 2) + (1 << 0);
        int audioType = 16 + (1 << 0);
        return isVideo ? videoType : audioType;
    }

    private String confSubject;
    private String confId;
    private String vmrConferenceId;
    private String confPwd;
    private String confAccessNum;
    private String confChairPwd;
    private String confGuestUri;
    private String confStartTime;
    private String confEndTime;
    private String confScheduserName;
    /**
     * Starts as "" rather than null, so getConfOrgId returns an empty string when the source
     * supplied no org id, as with the ConfDetail factory.
     */
    private String confOrgId = "";
    /**
     * Bit mask written by getMediaType or setMediaType and read by isVideo.
     */
    private int mediaType;
    private String audienceJoinUri;
    private String audienceJoinPwd;
    private ConfType confType = ConfType.NORMAL;
    /**
     * Replaced by both SDK-result factories whenever their source is non-null.
     */
    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED;

    public String getConfSubject() {
        return confSubject;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public String getConfChairPwd() {
        return confChairPwd;
    }

    public void setConfChairPwd(String confChairPwd) {
        this.confChairPwd = confChairPwd;
    }

    public String getConfGuestUri() {
        return confGuestUri;
    }

    public void setConfGuestUri(String confGuestUri) {
        this.confGuestUri = confGuestUri;
    }

    public String getConfStartTime() {
        return confStartTime;
    }

    public void setConfStartTime(String confStartTime) {
        this.confStartTime = confStartTime;
    }

    public String getConfEndTime() {
        return confEndTime;
    }

    public void setConfEndTime(String confEndTime) {
        this.confEndTime = confEndTime;
    }

    public String getConfScheduserName() {
        return confScheduserName;
    }

    public void setConfScheduserName(String confScheduserName) {
        this.confScheduserName = confScheduserName;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }

    public String getConfAccessNum() {
        return confAccessNum;
    }

    public void setConfAccessNum(String confAccessNum) {
        this.confAccessNum = confAccessNum;
    }

    public String getConfOrgId() {
        return confOrgId;
    }

    public void setConfOrgId(String confOrgId) {
        this.confOrgId = confOrgId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * True when bit 1 (value 2) or bit 2 (value 4) is set. With the factory masks, 21 has bit 2
     * and returns true, while 17 (bits 0 and 4) returns false. A mask of 0 from a null MeetingInfo
     * also returns false.
     */
    public boolean isVideo() {
        return ((mediaType & (1 << 1)) != 0) || ((mediaType & (1 << 2)) != 0);
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public void setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
    }

    public String getAudienceJoinPwd() {
        return audienceJoinPwd;
    }

    public void setAudienceJoinPwd(String audienceJoinPwd) {
        this.audienceJoinPwd = audienceJoinPwd;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    /**
     * The parameter is named confType but it sets mediaServerType, not the confType field.
     */
    public void setMediaServerType(MediaServerType confType) {
        this.mediaServerType = confType;
    }
}
