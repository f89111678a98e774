package com.huawei.hwmbiz.contact.cache.model;

import com.huawei.hwmfoundation.base.BaseModel;

/**
 * Flat record of one group member as stored locally. The field names are the JSON names Gson
 * writes to and reads from the local database.
 */
public class GroupMemberDaoModel extends BaseModel {

    private String groupid = "";

    private String account = "";

    private String showaccount = "";

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShowaccount() {
        return showaccount;
    }

    public void setShowaccount(String showaccount) {
        this.showaccount = showaccount;
    }
}
