package com.huawei.hwmsdk.model.result;

/**
 * 通话对端信息。
 */
public class CallPeerInfo {

    /** 号码 */
    private String number;

    /** 名称 */
    private String name;

    /** 云账号 */
    private String accountId;

    /** 三方账号 */
    private String thirdPartyAccount;

    /** uuid */
    private String uuid;

    /**
     * 号码。
     * @return String
     */
    public String getNumber() {
        // All five identifiers stay null until set, so a reader must expect any mix of them to be
        // absent.
        return number;
    }

    /**
     * 号码。
     * @param number 号码
     * @return CallPeerInfo
     */
    public CallPeerInfo setNumber(String number) {
        this.number = number;
        // Returns this for chaining. Because the return type is not void, java.beans introspection
        // does not treat these as property setters.
        return this;
    }

    /**
     * 名称。
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * 名称。
     * @param name 名称
     * @return CallPeerInfo
     */
    public CallPeerInfo setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 云账号。
     * @return String
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 云账号。
     * @param accountId 云账号
     * @return CallPeerInfo
     */
    public CallPeerInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * 第三方账号。
     * @return String
     */
    public String getThirdPartyAccount() {
        return thirdPartyAccount;
    }

    /**
     * 第三方账号。
     * @param thirdPartyAccount 三方账号
     * @return CallPeerInfo
     */
    public CallPeerInfo setThirdPartyAccount(String thirdPartyAccount) {
        this.thirdPartyAccount = thirdPartyAccount;
        return this;
    }

    /**
     * uuid。
     * @return String
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * uuid。
     * @param uuid uuid
     * @return CallPeerInfo
     */
    public CallPeerInfo setUuid(String uuid) {
        // Stored as given. Neither the format nor the uniqueness of the uuid is checked here.
        this.uuid = uuid;
        return this;
    }
}
