/*
 * Parses one corporate contact entry from a JSON object into typed fields and converts it into a
 * CorporateContactInfoModel for the contact cache. The constructor reads each value once. It turns
 * absent or JSON-null strings into empty strings and absent numbers and flags into 0 or false, and
 * it derives the hard-terminal flag from two sources. Getters and setters expose the fields, and
 * toCorporateContactInfoModel copies them across, renaming several and deriving pinyin, timestamp
 * text and numeric flags on the way.
 */
package com.huawei.hwmbiz.contact.cache.model;

import com.github.promeg.pinyinhelper.Pinyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司通讯录联系人接口模型
 *
 */
public class CorporateContactInfoV1Model {
    
    /**
     * A null argument returns at once, leaving every String field null, numbers 0 and flags false,
     * unlike the empty strings used for parsed input; a missing or non-numeric statusCode makes
     * getInt throw JSONException, so construction fails.
     */
    public CorporateContactInfoV1Model(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        setStatusCode(jsonObject.getInt("statusCode"));
        // The account comes from the id key while the id field stays unset here; isNull is true
        // both for a missing key and for JSON null, and either case becomes an empty string.
        setAccount(jsonObject.isNull("id") ? "" : jsonObject.getString("id"));
        setName(jsonObject.isNull("name") ? "" : jsonObject.getString("name"));
        setEnglishName(jsonObject.isNull("englishName") ? "" : jsonObject.getString("englishName"));
        setEmail(jsonObject.isNull("email") ? "" : jsonObject.getString("email"));
        setSignature(jsonObject.isNull("signature") ? "" : jsonObject.getString("signature"));
        setTitle(jsonObject.isNull("title") ? "" : jsonObject.getString("title"));
        setDescription(jsonObject.isNull("description") ? "" : jsonObject.getString("description"));
        setVmrId(jsonObject.isNull("vmrId") ? "" : jsonObject.getString("vmrId"));
        // optString with a fallback, optLong and optBoolean give "", 0 and false when the key is
        // missing, so these reads never throw.
        setDeptName(jsonObject.optString("deptName", ""));
        setUpdateTime(jsonObject.optLong("updateTime"));
        setHidePhone(jsonObject.optBoolean("hidePhone"));
        // The flag is true when isHardTerminal is true or when type equals the IDEA_HUB_MEMBER,
        // HW_VISION_MEMBER or WHITE_BOARD type string; for example, a missing isHardTerminal with
        // a type matching WHITE_BOARD still yields true.
        setHardTerminal(jsonObject.optBoolean("isHardTerminal") || CorporateContactInfoModel.Type.IDEA_HUB_MEMBER.getType()
            .equals(jsonObject.optString("type")) || CorporateContactInfoModel.Type.HW_VISION_MEMBER.getType()
            .equals(jsonObject.optString("type")) || CorporateContactInfoModel.Type.WHITE_BOARD.getType()
            .equals(jsonObject.optString("type")));
        setNumber(jsonObject.optString("number"));
        // After the null check, phone is read with optString, so a non-string value is turned into
        // text rather than throwing.
        setPhone(jsonObject.isNull("phone") ? "" : jsonObject.optString("phone"));
        setType(jsonObject.optString("type"));
        setUserType(jsonObject.optString("userType"));
        // showAccount is taken from the account key, which is a different key from the id key used
        // for account above.
        setShowAccount(jsonObject.optString("account"));
        setThirdAccount(jsonObject.optString("thirdAccount", ""));
        // optJSONArray returns null when deptCodes is missing or not an array, so getDeptCodes may
        // return null.
        setDeptCodes(jsonObject.optJSONArray("deptCodes"));
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public int getStatusCode() {
        return statusCode;
    }
    
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    
    public String getAccount() {
        return account;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public String getShowAccount() {
        return showAccount;
    }
    
    public void setShowAccount(String showAccount) {
        this.showAccount = showAccount;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getEnglishName() {
        return englishName;
    }
    
    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getDeptName() {
        return deptName;
    }
    
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    
    public String getNumber() {
        return number;
    }
    
    public void setNumber(String number) {
        this.number = number;
    }
    
    public long getUpdateTime() {
        return updateTime;
    }
    
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    
    public boolean isHardTerminal() {
        return isHardTerminal;
    }
    
    public void setHardTerminal(boolean hardTerminal) {
        isHardTerminal = hardTerminal;
    }
    
    public String getVmrId() {
        return vmrId;
    }
    
    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }
    
    public String getSignature() {
        return signature;
    }
    
    public void setSignature(String signature) {
        this.signature = signature;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getThirdAccount() {
        return thirdAccount;
    }
    
    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public boolean isHidePhone() {
        return hidePhone;
    }
    
    public void setHidePhone(boolean hidePhone) {
        this.hidePhone = hidePhone;
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getUserType() {
        return userType;
    }
    
    public void setUserType(String userType) {
        this.userType = userType;
    }
    
    public JSONArray getDeptCodes() {
        return deptCodes;
    }
    
    public void setDeptCodes(JSONArray deptCodes) {
        this.deptCodes = deptCodes;
    }
    
    /**
     * Builds a new CorporateContactInfoModel; statusCode, userType and id are not carried over,
     * and deptCodes is passed as the same JSONArray reference.
     */
    public CorporateContactInfoModel toCorporateContactInfoModel() {
        CorporateContactInfoModel corporateContactInfoModel = new CorporateContactInfoModel();
        corporateContactInfoModel.setAccount(account);
        corporateContactInfoModel.setName(name);
        corporateContactInfoModel.setEnglishName(englishName);
        corporateContactInfoModel.setEmail(email);
        corporateContactInfoModel.setSignature(signature);
        corporateContactInfoModel.setTitle(title);
        corporateContactInfoModel.setDescription(description);
        corporateContactInfoModel.setVmrId(vmrId);
        // The boolean hard-terminal flag becomes 1 or 0 and is reused below as the restricted-user
        // value.
        corporateContactInfoModel.setHardTerminal(isHardTerminal ? 1 : 0);
        corporateContactInfoModel.setHidePhone(hidePhone);
        corporateContactInfoModel.setDeptName(deptName);
        // deptName fills the generic, Chinese and English department names alike, since only one
        // deptName is parsed.
        corporateContactInfoModel.setDeptNameCn(deptName);
        corporateContactInfoModel.setDeptNameEn(deptName);
        // updateTime is turned into its decimal text, e.g. 1234 becomes "1234", and an absent
        // value gives "0".
        corporateContactInfoModel.setTimeStamp(updateTime + "");
        // The result code is set to a constant whatever statusCode was parsed.
        corporateContactInfoModel.setResultCode("50000");
        // Pinyin.toPinyin joins the converted syllables with an empty separator, and the whole
        // result is then lower-cased into one string.
        corporateContactInfoModel.setPinYin(Pinyin.toPinyin(name, "").toLowerCase());
        corporateContactInfoModel.setBindNum(number);
        corporateContactInfoModel.setMobile(phone);
        corporateContactInfoModel.setIsRestrictedUser(isHardTerminal ? 1 : 0);
        corporateContactInfoModel.setType(type);
        // account doubles as the contact id, so both fields hold the value read from the id key.
        corporateContactInfoModel.setContactId(account);
        corporateContactInfoModel.setShowAccount(showAccount);
        corporateContactInfoModel.setDeptCodes(deptCodes);
        corporateContactInfoModel.setThirdAccountId(thirdAccount);
        return corporateContactInfoModel;
    }
    
    /**
     * Only set through setId; the JSON constructor never fills it.
     */
    private String id;
    /**
     * Raw status code from the JSON; stored here but not copied by toCorporateContactInfoModel.
     */
    private int statusCode;
    private String account;
    private String showAccount;
    private String name;
    private String englishName;
    private String email;
    private String phone;
    private String deptName;
    private String number;
    private long updateTime;
    private boolean isHardTerminal;
    private String vmrId;
    private String signature;
    private String title;
    private String thirdAccount;
    private String description;
    private boolean hidePhone;
    private String type;
    private String userType;
    private JSONArray deptCodes;
}
