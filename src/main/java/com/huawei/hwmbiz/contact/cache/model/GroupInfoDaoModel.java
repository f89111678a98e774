/*
 * Plain data holder for one group record, extending BaseModel, with a private field and a
 * getter/setter pair for each value and no logic between them. String fields default to empty
 * strings and int fields to 0, so a fresh instance has no null values. No setter validates or
 * converts its input.
 */
package com.huawei.hwmbiz.contact.cache.model;

import com.huawei.hwmfoundation.base.BaseModel;

public class GroupInfoDaoModel extends BaseModel {

    /**
     * Numeric id, separate from the string groupid below; nothing in this class links the two.
     */
    private int id;

    /**
     * Empty-string defaults let callers read text fields without null checks until a setter stores
     * null.
     */
    private String groupid = "";

    private String group_groupid = "";

    private int capacity;

    private String name = "";

    private String enname = "";

    private String owner = "";

    private String desc = "";

    /**
     * Type, join and policy values are plain ints with no range check, and 0 is the value when
     * never set.
     */
    private int grouptype;

    private int joinflag;

    private String manifesto = "";

    private int msgpolicytype;

    private int state;

    /**
     * singlefilespace and singlefilespacestr are stored independently, so setting one does not
     * update the other.
     */
    private int singlefilespace;

    /**
     * settop and orderby are raw ints; this class does no sorting or comparison with them.
     */
    private int settop;

    private int orderby;

    /**
     * Timestamps are kept as unparsed strings, empty by default.
     */
    private String timestamp = "";

    /**
     * isfixed, isinitgroupname and teamnotifyisread are ints rather than booleans, so any int
     * value can be stored, not only 0 or 1.
     */
    private int isfixed;

    private String groupspaceid = "";

    private String groupspacename = "";

    private int isinitgroupname;

    /**
     * Like timestamp, this text is stored as given with no format check.
     */
    private String syncmembertime = "";

    private String singlefilespacestr = "";

    private int teamnotifyisread;

    /**
     * exparams is an opaque string here and is never parsed in this class.
     */
    private String exparams = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroup_groupid() {
        return group_groupid;
    }

    /**
     * The accessor names keep the field's underscore form, group_groupid.
     */
    public void setGroup_groupid(String group_groupid) {
        this.group_groupid = group_groupid;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public int getJoinflag() {
        return joinflag;
    }

    public void setJoinflag(int joinflag) {
        this.joinflag = joinflag;
    }

    public String getManifesto() {
        return manifesto;
    }

    public void setManifesto(String manifesto) {
        this.manifesto = manifesto;
    }

    public int getMsgpolicytype() {
        return msgpolicytype;
    }

    public void setMsgpolicytype(int msgpolicytype) {
        this.msgpolicytype = msgpolicytype;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSinglefilespace() {
        return singlefilespace;
    }

    public void setSinglefilespace(int singlefilespace) {
        this.singlefilespace = singlefilespace;
    }

    public int getSettop() {
        return settop;
    }

    public void setSettop(int settop) {
        this.settop = settop;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsfixed() {
        return isfixed;
    }

    public void setIsfixed(int isfixed) {
        this.isfixed = isfixed;
    }

    public String getGroupspaceid() {
        return groupspaceid;
    }

    public void setGroupspaceid(String groupspaceid) {
        this.groupspaceid = groupspaceid;
    }

    public String getGroupspacename() {
        return groupspacename;
    }

    public void setGroupspacename(String groupspacename) {
        this.groupspacename = groupspacename;
    }

    public int getIsinitgroupname() {
        return isinitgroupname;
    }

    public void setIsinitgroupname(int isinitgroupname) {
        this.isinitgroupname = isinitgroupname;
    }

    public String getSyncmembertime() {
        return syncmembertime;
    }

    public void setSyncmembertime(String syncmembertime) {
        this.syncmembertime = syncmembertime;
    }

    public String getSinglefilespacestr() {
        return singlefilespacestr;
    }

    public void setSinglefilespacestr(String singlefilespacestr) {
        this.singlefilespacestr = singlefilespacestr;
    }

    public int getTeamnotifyisread() {
        return teamnotifyisread;
    }

    public void setTeamnotifyisread(int teamnotifyisread) {
        this.teamnotifyisread = teamnotifyisread;
    }

    public String getExparams() {
        return exparams;
    }

    public void setExparams(String exparams) {
        this.exparams = exparams;
    }
}
