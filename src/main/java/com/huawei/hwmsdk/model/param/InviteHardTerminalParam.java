/*
 * Identifies a conference by confId and confPwd, and the terminal to add by orgId, number and
 * numberType. It is assembled with chained setters that return this.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 添加硬终端入会参数
 */
public class InviteHardTerminalParam {
    /**
     * All four string fields are null until set, and no setter checks format or length.
     */
    private String confId;
    private String confPwd;
    private String orgId;
    private String number;
    /**
     * numberType is an unchecked int that defaults to 0, so what each value means is decided by
     * the code that reads it.
     */
    private int numberType;

    public String getConfId() {
        return confId;
    }

    public InviteHardTerminalParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public InviteHardTerminalParam setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public InviteHardTerminalParam setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public InviteHardTerminalParam setNumber(String number) {
        this.number = number;
        return this;
    }

    public int getNumberType() {
        return numberType;
    }

    public InviteHardTerminalParam setNumberType(int numberType) {
        this.numberType = numberType;
        return this;
    }
}
