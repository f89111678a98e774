/*
 * Describes an incoming call: its CallType, the remote party's display name and number, and
 * whether it is a CTD callback. Setters store values unchecked and return this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * 呼叫对象的实体属性
 *
 */
public class CallInComingInfo {
    /**
     * 呼叫类型
     */
    private CallType callType;

    /**
     * 对端名字
     */
    private String displayName;

    /**
     * 对端号码
     */
    private String telephoneNum;

    /**
     * 是否ctd返呼
     */
    private boolean isCtd;

    /**
     * Null until setCallType is called.
     */
    public CallType getCallType() {
        return callType;
    }

    public CallInComingInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public CallInComingInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public CallInComingInfo setTelephoneNum(String telephoneNum) {
        this.telephoneNum = telephoneNum;
        return this;
    }

    public boolean getIsCtd() {
        return isCtd;
    }

    /**
     * Defaults to false, so an incoming call reads as not being a CTD callback unless this is set
     * to true.
     */
    public CallInComingInfo setIsCtd(boolean isCtd) {
        this.isCtd = isCtd;
        return this;
    }

}
