package com.huawei.hwmsdk.model.result;

/**
 * 会议冲突信息。
 */
public class ConfConflictInfo {

    /**
     * 会议id。
     */
    private String conflictConfId;

    /**
     * 会议主题。
     */
    private String conflictConfSubject;

    /**
     * 主持人名称。
     */
    private String conflictConfOwnerName;

    /**
     * 是否是所属主持人。
     */
    private boolean isConflictConfOwner;

    /**
     * 会议id。
     * @return String
     */
    public String getConflictConfId() {
        // These fields describe the conflicting meeting. ConfEndInfo carries this object as its
        // conflictInfo.
        return conflictConfId;
    }

    /**
     * 会议id。
     * @param conflictConfId conflictConfId
     * @return ConfConflictInfo
     */
    public ConfConflictInfo setConflictConfId(String conflictConfId) {
        this.conflictConfId = conflictConfId;
        return this;
    }

    /**
     * 会议主题。
     * @return String
     */
    public String getConflictConfSubject() {
        return conflictConfSubject;
    }

    /**
     * 会议主题。
     * @param conflictConfSubject 会议主题。
     * @return ConfConflictInfo
     */
    public ConfConflictInfo setConflictConfSubject(String conflictConfSubject) {
        this.conflictConfSubject = conflictConfSubject;
        return this;
    }

    /**
     * 主持人名称。
     * @return String
     */
    public String getConflictConfOwnerName() {
        // The owner name and the owner flag are independent. The name may be set while the flag is
        // false.
        return conflictConfOwnerName;
    }

    /**
     * 主持人名称。
     * @param conflictConfOwnerName 主持人名称
     * @return ConfConflictInfo
     */
    public ConfConflictInfo setConflictConfOwnerName(String conflictConfOwnerName) {
        this.conflictConfOwnerName = conflictConfOwnerName;
        return this;
    }

    /**
     * 是否是所属主持人。
     * @return boolean
     */
    public boolean getIsConflictConfOwner() {
        return isConflictConfOwner;
    }

    /**
     * 是否是所属主持人。
     * @param conflictConfOwner 是否为主持人
     * @return ConfConflictInfo
     */
    public ConfConflictInfo setIsConflictConfOwner(boolean conflictConfOwner) {
        // The parameter lacks the is prefix, so the bare isConflictConfOwner names the field.
        // Giving both the same name would turn this into a self-assignment.
        isConflictConfOwner = conflictConfOwner;
        return this;
    }
}
