/*
 * Names a vmr by vmrId and carries a subject, hostPwd and guestPwd, all set through chained
 * setters.
 */
package com.huawei.hwmsdk.model.param;

/**
 *  vmr参数
 */
public class ModifyVmrParam {
    /**
     * Any field that is not set stays null and is returned as null; no setter checks or trims its
     * value.
     */
    private String vmrId;
    private String subject;
    private String hostPwd;
    private String guestPwd;

    public String getVmrId() {
        return vmrId;
    }

    public ModifyVmrParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ModifyVmrParam setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public ModifyVmrParam setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public ModifyVmrParam setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }
}
