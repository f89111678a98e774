/*
 * Holds the far party's name, number, account, uuid and third-party account as plain strings, each
 * set and read through one setter and getter with no checks, so any of them may be null.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 通话对象信息
 *
 */
@OpenSdkClass(name = "PeerInfo")
public class PeerInfo {

    /**
     * 名字
     */
    private String peerName;
    /**
     * 电话号码
     */
    private String peerNumber;
    /**
     * 账号
     */
    private String peerAccount;
    /**
     * uuid
     */
    private String peerUuid;
    /**
     * 第三方账号
     */
    private String peerThirdAccount;

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    public String getPeerAccount() {
        return peerAccount;
    }

    public void setPeerAccount(String peerAccount) {
        this.peerAccount = peerAccount;
    }

    public String getPeerUuid() {
        return peerUuid;
    }

    public void setPeerUuid(String peerUuid) {
        this.peerUuid = peerUuid;
    }

    /**
     * Reads the peerThirdAccount field; the accessor pair carries an Id suffix that the field
     * lacks, so look for getPeerThirdAccountId rather than getPeerThirdAccount.
     */
    public String getPeerThirdAccountId() {
        return peerThirdAccount;
    }

    public void setPeerThirdAccountId(String peerThirdAccount) {
        this.peerThirdAccount = peerThirdAccount;
    }
}
