/*
 * Identifies one call member by number, name, email, SMS number, account ID, third-party account
 * and user ID, all held as strings. Any field may be null, since none has an initializer and the
 * setters accept null. Each setter returns this, so a member can be built in one chained
 * expression.
 */
package com.huawei.hwmsdk.model.result;

/*
 * 呼叫成员对象
 *
 */
public class CallBasicMemberInfo {
    /**
     * 成员号码
     */
    private String number;

    /**
     * 成员名称
     */
    private String name;

    /**
     * 成员邮箱
     */
    private String email;

    /**
     * 成员短信号码，不建议使用该字段
     */
    private String sms;

    /**
     * 成员accountId
     */
    private String accountId;

    /**
     * 第三方账号
     */
    private String thirdPartyAccount;

    /**
     * 用户id
     */
    private String uuid;

    public String getNumber() {
        return number;
    }

    public CallBasicMemberInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public CallBasicMemberInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public CallBasicMemberInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public CallBasicMemberInfo setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * accountId is stored independently of number and uuid; nothing keeps them consistent.
     */
    public CallBasicMemberInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getThirdPartyAccount() {
        return thirdPartyAccount;
    }

    public CallBasicMemberInfo setThirdPartyAccount(String thirdPartyAccount) {
        this.thirdPartyAccount = thirdPartyAccount;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The uuid is stored as given, with no format check.
     */
    public CallBasicMemberInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

}
