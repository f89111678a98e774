package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Who may join a conference. The call type code equals the value of
 * com.huawei.hwmsdk.enums.ConfAllowJoinUserType.
 */
@OpenSdkClass(name = "JoinConfPermissionType")
public enum JoinConfPermissionType {
    /**
     * 所有人可入会
     */
    PERMIT_EVERYONE(0, "所有人可入会"),

    /**
     * 仅企业内用户可入会
     */
    PERMIT_ENTERPRISE_USER(1, "仅企业内用户可入会"),

    /**
     * 仅被邀请用户可入会
     */
    PERMIT_INVITED_USER(2, "仅被邀请用户可入会");

    private final int callTypeCode;
    private final String desc;

    JoinConfPermissionType(int callTypeCode, String desc) {
        this.callTypeCode = callTypeCode;
        this.desc = desc;
    }

    public int getCallTypeCode() {
        return callTypeCode;
    }

    public String getDesc() {
        return desc;
    }
}
