/*
 * Models one conference attendee and converts between it and the SDK's AttendeeBaseInfo in both
 * directions, one at a time or by list. The list forms skip null elements and return an empty list
 * for null input, and the single forms return null for null input. Factory methods build a muted,
 * auto-invited attendee from a phone number, a SIP number or a third-party account ID. Equality
 * and hash code depend only on the number, and most setters return the object so calls can be
 * chained.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import android.text.TextUtils;

import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@OpenSdkClass(name = "AttendeeModel")
public class AttendeeModel {
    private static final String TAG = AttendeeModel.class.getSimpleName();

    private String accountId;
    private String email;
    private boolean isAutoInvite = true;
    private boolean isMute = false;
    private String name;
    private String number;
    /**
     * role starts as ConfRole.ATTENDEE and type as ATTENDEE_TYPE_NORMAL, so
     * transform(AttendeeModel) has non-null values to map even when no setter was called.
     */
    private ConfRole role = ConfRole.ATTENDEE;
    private String sms;
    private HwmAttendeeType type = HwmAttendeeType.ATTENDEE_TYPE_NORMAL;
    private String userUuid;
    /**
     * Starts false, and transform(AttendeeBaseInfo) never sets it, so only setSelf changes it.
     */
    private boolean isSelf = false;

    /**
     * 应用ID，默认取 Foundation.getAppid()
     */
    private String appId = Foundation.getAppid();
    /**
     * 如果业务自己定义，可以设置该字段
     */
    @Deprecated
    private Object extension;
    private String orgId;


    /**
     * 第三方账号ID
     */
    private String thirdUserId;

    /**
     * Copies the SDK attendee field by field. Role and type are mapped by ordinal, so
     * ConfRole.valueOf and HwmAttendeeType.enumOf must list their values in the same order as the
     * SDK enums. appId, isSelf and orgId are not read here, so appId keeps the value
     * Foundation.getAppid() gave at construction and isSelf stays false.
     */
    public static AttendeeModel transform(AttendeeBaseInfo ckAttendee) {
        if (ckAttendee == null) {
            return null;
        }
        AttendeeModel attendeeModel = new AttendeeModel();
        attendeeModel.setAccountId(ckAttendee.getAccountId());
        attendeeModel.setUserUuid(ckAttendee.getUserUuid());
        attendeeModel.setThirdUserId(ckAttendee.getThirdAccount());
        attendeeModel.setEmail(ckAttendee.getEmail());
        attendeeModel.setIsMute(ckAttendee.getIsMute());
        attendeeModel.setName(ckAttendee.getName());
        attendeeModel.setNumber(ckAttendee.getNumber());
        attendeeModel.setRole(ConfRole.valueOf(ckAttendee.getRole().ordinal()));
        attendeeModel.setSms(ckAttendee.getSms());
        attendeeModel.setType(HwmAttendeeType.enumOf(ckAttendee.getType().ordinal()));
        attendeeModel.setIsAutoInvite(ckAttendee.getIsAutoInvite());
        return attendeeModel;
    }

    /**
     * Null input gives the shared immutable empty list, so callers must not add to it. Otherwise
     * each element goes through transform and nulls are dropped; for example, [a, null, b] yields
     * two models.
     */
    public static List<AttendeeModel> transformFrom(List<AttendeeBaseInfo> attendeeBaseInfoList) {
        if (attendeeBaseInfoList == null) {
            return Collections.emptyList();
        }
        List<AttendeeModel> attendeeModelList = new ArrayList<>();
        for (AttendeeBaseInfo attendeeBaseInfo : attendeeBaseInfoList) {
            AttendeeModel attendeeModel = transform(attendeeBaseInfo);
            if (attendeeModel != null) {
                attendeeModelList.add(attendeeModel);
            }
        }
        return attendeeModelList;
    }

    /**
     * Only a null name falls back to the number, and an empty name is kept as is. Example: ("123",
     * null) yields name and number "123", telephone type, muted and auto-invited.
     */
    public static AttendeeModel buildAttendeeByPhone(@NonNull String number, String name) {
        AttendeeModel attendeeInfo = new AttendeeModel();
        attendeeInfo.setName(name == null ? number : name);
        attendeeInfo.setNumber(number);
        attendeeInfo.setIsAutoInvite(true);
        attendeeInfo.setIsMute(true);
        attendeeInfo.setRole(ConfRole.ATTENDEE);
        attendeeInfo.setType(HwmAttendeeType.ATTENDEE_TYPE_TELEPHONE);
        return attendeeInfo;
    }

    /**
     * Same as buildAttendeeByPhone except that the type is ATTENDEE_TYPE_NORMAL instead of
     * telephone.
     */
    public static AttendeeModel buildAttendeeBySipNumber(@NonNull String number, String name) {
        AttendeeModel attendeeInfo = new AttendeeModel();
        attendeeInfo.setName(name == null ? number : name);
        attendeeInfo.setNumber(number);
        attendeeInfo.setIsAutoInvite(true);
        attendeeInfo.setIsMute(true);
        attendeeInfo.setRole(ConfRole.ATTENDEE);
        attendeeInfo.setType(HwmAttendeeType.ATTENDEE_TYPE_NORMAL);
        return attendeeInfo;
    }

    /**
     * 通过第三方账号uuid创建参会人对象
     * @param thirdUserId 参会人thirdAccount
     * @param name 参会人姓名
     * @return 参会人对象
     */
    public static AttendeeModel buildAttendeeByThirdUserId(@NonNull String thirdUserId, String name) {
        // No number is set, so two attendees built this way never compare equal through equals and
        // all hash to 0; the name is taken as given, even when null.
        AttendeeModel attendeeInfo = new AttendeeModel();
        attendeeInfo.setAppId(com.huawei.hwmfoundation.Foundation.getAppid());
        attendeeInfo.setThirdUserId(thirdUserId);
        attendeeInfo.setName(name);
        attendeeInfo.setIsAutoInvite(true);
        attendeeInfo.setIsMute(true);
        attendeeInfo.setRole(ConfRole.ATTENDEE);
        attendeeInfo.setType(HwmAttendeeType.ATTENDEE_TYPE_NORMAL);
        return attendeeInfo;
    }

    /**
     * 转换会议参会人信息
     *
     * @param selectAttendeeModels selectAttendeeModels
     * @return List
     */
    public static List<AttendeeBaseInfo> transform(List<AttendeeModel> selectAttendeeModels) {
        // Null and empty input are both logged as errors and give an immutable empty list; null
        // elements are skipped as in transformFrom.
        if (selectAttendeeModels == null || selectAttendeeModels.isEmpty()) {
            HCLog.e(TAG, " transform selectAttendeeModels is empty ");
            return Collections.emptyList();
        }

        List<AttendeeBaseInfo> attendeeBaseInfoList = new ArrayList<>();
        for (AttendeeModel attendeeModel : selectAttendeeModels) {
            AttendeeBaseInfo attendeeBaseInfo = transform(attendeeModel);
            if (attendeeBaseInfo != null) {
                attendeeBaseInfoList.add(attendeeBaseInfo);
            }
        }
        return attendeeBaseInfoList;
    }

    public static AttendeeBaseInfo transform(AttendeeModel attendeeModel) {
        if (attendeeModel == null) {
            return null;
        }

        AttendeeBaseInfo attendeeBaseInfo = new AttendeeBaseInfo();
        attendeeBaseInfo.setNumber(attendeeModel.getNumber());
        attendeeBaseInfo.setName(attendeeModel.getName());
        attendeeBaseInfo.setEmail(attendeeModel.getEmail());
        attendeeBaseInfo.setSms(attendeeModel.getSms());
        attendeeBaseInfo.setAccountId(attendeeModel.getAccountId());
        attendeeBaseInfo.setUserUuid(attendeeModel.getUserUuid());
        attendeeBaseInfo.setIsMute(attendeeModel.getIsMute());

        // The local role's type value is looked up in the SDK ConfRole; when that lookup returns
        // null, the attendee is sent as ROLE_ATTENDEE rather than with a null role.
        com.huawei.hwmsdk.enums.ConfRole confRole =
            com.huawei.hwmsdk.enums.ConfRole.enumOf(attendeeModel.getRole().getType());
        if (confRole == null) {
            confRole = com.huawei.hwmsdk.enums.ConfRole.ROLE_ATTENDEE;
        }
        attendeeBaseInfo.setRole(confRole);
        // The type is mapped by its index through AttendeeType.enumOf, with no fallback here,
        // unlike the role.
        attendeeBaseInfo.setType(AttendeeType.enumOf(attendeeModel.getType().getIndex()));

        // orgId and extension have no counterpart in this copy and are dropped.
        attendeeBaseInfo.setAppId(attendeeModel.getAppId());
        attendeeBaseInfo.setThirdAccount(attendeeModel.getThirdUserId());
        attendeeBaseInfo.setIsSelf(attendeeModel.isSelf());
        attendeeBaseInfo.setIsAutoInvite(attendeeModel.getIsAutoInvite());
        return attendeeBaseInfo;
    }



    /**
     * 匹配并返回列表中该Attendee对象
     *
     * @param attendeeBaseInfoList attendeeBaseInfoList
     * @param attendee attendee
     * @return AttendeeBaseInfo
     */
    public static AttendeeBaseInfo findInList(List<AttendeeBaseInfo> attendeeBaseInfoList, AttendeeBaseInfo attendee) {

        // A null or empty list, or a null attendee, gives null without scanning.
        if (attendeeBaseInfoList == null || attendeeBaseInfoList.isEmpty() || attendee == null) {
            return null;
        }

        // Returns the first entry in list order whose non-empty number equals the attendee's
        // number, or else whose non-empty third account equals the attendee's third account;
        // emptiness is checked on the list entry only. Example: an entry with number "" and third
        // account "t1" matches an attendee with third account "t1".
        for (AttendeeBaseInfo attendeeInfo : attendeeBaseInfoList) {
            if ((!TextUtils.isEmpty(attendeeInfo.getNumber()) && attendeeInfo.getNumber().equals(attendee.getNumber()))
                || (!TextUtils.isEmpty(attendeeInfo.getThirdAccount())
                    && attendeeInfo.getThirdAccount().equals(attendee.getThirdAccount()))) {
                return attendeeInfo;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AttendeeModel that = (AttendeeModel) obj;
        // Two distinct objects are equal only when both numbers are non-null and equal, so a
        // number-less attendee equals only itself. getClass is compared, so a subclass instance
        // never equals an AttendeeModel.
        return number != null && number.equals(that.number);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal numbers give equal hashes, and every number-less attendee
        // hashes to 0.
        return number != null ? number.hashCode() : 0;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Setters in this style return this so a build can be chained, e.g. new
     * AttendeeModel().setName(n).setNumber(x). setOrgId, setAppId, setThirdUserId and setExtension
     * return nothing and end a chain.
     */
    public AttendeeModel setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AttendeeModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    public AttendeeModel setIsAutoInvite(boolean autoInvite) {
        this.isAutoInvite = autoInvite;
        return this;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeModel setIsMute(boolean mute) {
        this.isMute = mute;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public AttendeeModel setNumber(String number) {
        this.number = number;
        return this;
    }

    public ConfRole getRole() {
        return role;
    }

    public AttendeeModel setRole(ConfRole role) {
        this.role = role;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AttendeeModel setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public HwmAttendeeType getType() {
        return type;
    }

    public AttendeeModel setType(HwmAttendeeType type) {
        this.type = type;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public AttendeeModel setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public AttendeeModel setSelf(boolean self) {
        isSelf = self;
        return this;
    }

    @Deprecated
    public Object getExtension() {
        return extension;
    }

    @Deprecated
    public void setExtension(Object extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Prints only isSelf, number and name, and passes number and name through StringUtil
        // formatting rather than printing them raw.
        return "AttendModel{"
                + "isSelf=" + isSelf
                + ", number='" + StringUtil.formatString(number) + '\''
                + ", name='" + StringUtil.formatName(name) + '\'' + '}';
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Replaces the default taken from Foundation.getAppid() when the object was created; transform
     * passes this value on to AttendeeBaseInfo.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

}
