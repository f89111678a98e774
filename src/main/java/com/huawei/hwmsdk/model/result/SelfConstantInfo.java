package com.huawei.hwmsdk.model.result;

/**
 * Identity of the local user. userId is an int while accountId and orgId are Strings, so the two
 * kinds of id cannot be compared directly.
 */
public class SelfConstantInfo {
    /**
     * 用户id
     */
    private int userId;

    /**
     * 用户账号
     */
    private String number;

    /**
     * 组织id
     */
    private String orgId;

    /**
     * 账号id
     */
    private String accountId;

    /**
     * All String fields start null and userId starts at 0.
     */
    public SelfConstantInfo(){
    }

    /**
     * 用户id
     *
     * @return 用户id
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 用户id
     *
     * @param userId 用户id
     * @return SelfConstantInfo
     */
    public SelfConstantInfo setUserId(final int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 用户账号
     *
     * @return 用户账号
     */
    public String getNumber() {
        return number;
    }

    /**
     * 用户账号
     *
     * @param number 用户账号
     * @return SelfConstantInfo
     */
    public SelfConstantInfo setNumber(final String number) {
        // Stored as a String, so leading zeros and symbols are kept as passed.
        this.number = number;
        return this;
    }

    /**
     * 组织id
     *
     * @return 组织id
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * 组织id
     *
     * @param orgId 组织id
     * @return SelfConstantInfo
     */
    public SelfConstantInfo setOrgId(final String orgId) {
        this.orgId = orgId;
        return this;
    }

    /**
     * 账号id
     *
     * @return 账号id
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 账号id
     *
     * @param accountId 账号id
     * @return SelfConstantInfo
     */
    public SelfConstantInfo setAccountId(final String accountId) {
        this.accountId = accountId;
        return this;
    }
}
