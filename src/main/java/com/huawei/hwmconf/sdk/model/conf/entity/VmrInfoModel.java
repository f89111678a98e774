/*
 * Holds one virtual meeting room's details (conference id, room id, host and guest passwords,
 * meeting id type, party limit, enabled flag, name) and builds them from SDK result objects.
 * transformCloudVmrInfo walks a VmrInfoList and turns each usable entry into a model typed
 * CLOUD_MEETING_ROOM_ID through the private transformVmrInfo. transformPersonalVmrInfo builds one
 * model typed PERSONAL_MEETING_ID. Strings start as empty text, type as RANDOM_MEETING_ID,
 * maxParties as 0 and vmrEnable as true, and clear() restores exactly these defaults so an
 * instance can be reused.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import android.text.TextUtils;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.enums.MeetingIdType;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * vmr信息实体类
 *
 */
@OpenSdkClass(name = "VmrInfoModel")
public class VmrInfoModel {
    // vmr会议Id
    private String vmrConferenceId = "";

    // vmrId
    private String vmrId = "";

    // 主持人密码
    private String chairmanPwd = "";

    // 与会者加入密码
    private String guestPwd = "";

    // 个人会议号类型
    private MeetingIdType type = MeetingIdType.RANDOM_MEETING_ID;

    // 最大与会方数量
    private int maxParties;

    // 是否启用vmr
    private boolean vmrEnable = true;

    // 名字
    private String name = "";

    /**
     * 云空间获取vmr接口数据转换
     *
     * @param cloudVmrList 云空间获取vmr接口返回数据
     * @return 云空间获取vmr转换后的数据
     */
    public static List<VmrInfoModel> transformCloudVmrInfo(VmrInfoList cloudVmrList) {
        // The list is created before the guard so that every early exit returns an empty list,
        // never null.
        List<VmrInfoModel> vmrInfoListEntity = new ArrayList<>();
        // A null list, a count of zero or less, or a null room list all end here with the empty
        // list.
        if (cloudVmrList == null || cloudVmrList.getNumOfVmrs() <= 0 || cloudVmrList.getVmrs() == null) {
            return vmrInfoListEntity;
        }

        // The loop is bounded by the reported count, not by the size of getVmrs(), so the two must
        // agree.
        for (int i = 0; i < cloudVmrList.getNumOfVmrs(); i++) {
            // Null entries and entries with a null or empty conference id are skipped, so the
            // result can be shorter than the count: a count of 3 whose second entry has confId ""
            // gives 2 models. Disabled rooms are not filtered here.
            if (cloudVmrList.getVmrs().get(i) == null || TextUtils.isEmpty(cloudVmrList.getVmrs().get(i).getConfId())) {
                continue;
            }

            VmrInfoModel vmrInfoEntity = transformVmrInfo(cloudVmrList.getVmrs().get(i));
            vmrInfoListEntity.add(vmrInfoEntity);
        }

        return vmrInfoListEntity;
    }

    /**
     * 个人会议室数据转换
     *
     * @param personalMeetingRoomInfo 个人会议室数据
     * @return 个人会议室信息
     */
    public static VmrInfoModel transformPersonalVmrInfo(VmrInfo personalMeetingRoomInfo) {
        // Null input gives null, unlike the cloud list conversion, which gives an empty list.
        if (personalMeetingRoomInfo == null) {
            return null;
        }
        VmrInfoModel vmrInfoModel = new VmrInfoModel();
        // A room with no conference id or with the enable flag off still yields a non-null model
        // holding only the defaults (RANDOM_MEETING_ID, enabled true), so callers must check the
        // fields rather than test for null.
        if (!TextUtils.isEmpty(personalMeetingRoomInfo.getConfId()) && personalMeetingRoomInfo.getIsEnable()) {
            vmrInfoModel.setVmrConferenceId(personalMeetingRoomInfo.getConfId());
            vmrInfoModel.setVmrId(personalMeetingRoomInfo.getVmrId());
            vmrInfoModel.setChairmanPwd(personalMeetingRoomInfo.getHostPwd());
            vmrInfoModel.setGuestPwd(personalMeetingRoomInfo.getGuestPwd());
            // The party limit is always 0 for a personal room rather than taken from the input,
            // and vmrEnable is forced true because this branch is reached only for enabled rooms.
            vmrInfoModel.setMaxParties(0);
            vmrInfoModel.setVmrEnable(true);
            vmrInfoModel.setType(MeetingIdType.PERSONAL_MEETING_ID);
            vmrInfoModel.setName(personalMeetingRoomInfo.getName());
        }
        return vmrInfoModel;
    }

    /**
     * The caller must pass a non-null entry, which transformCloudVmrInfo ensures. Every field is
     * copied, including a false enable flag.
     */
    private static VmrInfoModel transformVmrInfo(VmrInfo vmrInfo) {
        VmrInfoModel vmrInfoEntity = new VmrInfoModel();
        vmrInfoEntity.setType(MeetingIdType.CLOUD_MEETING_ROOM_ID);
        vmrInfoEntity.setVmrId(vmrInfo.getVmrId());
        vmrInfoEntity.setName(vmrInfo.getName());
        vmrInfoEntity.setVmrEnable(vmrInfo.getIsEnable());
        vmrInfoEntity.setVmrConferenceId(vmrInfo.getConfId());
        vmrInfoEntity.setGuestPwd(vmrInfo.getGuestPwd());
        vmrInfoEntity.setChairmanPwd(vmrInfo.getHostPwd());
        vmrInfoEntity.setMaxParties(vmrInfo.getMaxParties());
        return vmrInfoEntity;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }

    public String getVmrId() {
        return vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public MeetingIdType getType() {
        return type;
    }

    public void setType(MeetingIdType type) {
        this.type = type;
    }

    public int getMaxParties() {
        return maxParties;
    }

    public void setMaxParties(int maxParties) {
        this.maxParties = maxParties;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVmrEnable() {
        return vmrEnable;
    }

    public void setVmrEnable(boolean vmrEnable) {
        this.vmrEnable = vmrEnable;
    }

    public void clear() {
        vmrConferenceId = "";
        vmrId = "";
        name = "";
        chairmanPwd = "";
        guestPwd = "";
        type = MeetingIdType.RANDOM_MEETING_ID;
        maxParties = 0;
        vmrEnable = true;
    }

    @Override
    public String toString() {
        return "VmrInfoModel{" +
                "vmrConferenceId='" + vmrConferenceId + '\'' +
                ", vmrId='" + vmrId + '\'' +
                ", chairmanPwd='" + chairmanPwd + '\'' +
                ", guestPwd='" + guestPwd + '\'' +
                ", type='" + type + '\'' +
                ", maxParties=" + maxParties +
                ", vmrStatus=" + vmrEnable +
                ", name='" + name + '\'' +
                '}';
    }
}
