/*
 * Holds one corporate contact record and converts it between three forms: a parsed server
 * JSONObject, a copy of another record, and the JSONObject built by getJSON. String fields start
 * as "" so most getters give no null for unset data, while contactId, thirdAccountId, countryInfo
 * and corpName start as null. Parsing and output use different key names. For example, the server
 * "id" becomes account and is written back as "account", and the server "account" becomes
 * showAccount and is written as "show_account". compareTo orders contacts by name, using pinyin
 * for names that start with a Chinese character.
 */
package com.huawei.hwmbiz.contact.cache.model;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmfoundation.base.BaseModel;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: CorporateContactInfoModel
 */
public class CorporateContactInfoModel extends BaseModel implements Serializable, Comparable<CorporateContactInfoModel> {
    /**
     * Fixed so that serialized instances stay readable after compatible field changes; changing it
     * makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -4681524887398979570L;

    private static final String TAG = CorporateContactInfoModel.class.getSimpleName();

    private String account = "";//账号
    private String address = "";
    private String name = "";//用户姓名
    private String englishName = "";//用户英文名
    private String email = "";//邮箱
    private String signature = "";//个性签名
    private String title = "";//职称
    private String description = "";//个性签名
    private String vmrId = "";//vmr号码
    private int isHardTerminal = 0;//（0-代表非硬终端，1-代表硬终端
    private Boolean hidePhone = false;
    private String showAccount = "";
    private String deptName = "";
    private String deptNameCn = "";
    private String deptNameEn = "";
    private String timeStamp = "";
    private String resultCode = "";
    private String pinYin = "";

    private String bindNum = ""; //绑定号
    private String mobile = "";
    private String shortPhone = ""; //小号
    private String officePhone = ""; //短号

    private String contactId;
    private boolean isExternalContact;
    private int externalType;
    private int id;
    private String thirdAccountId;
    /**
     * Starts as an empty array, so getJSON writes deptCodes even for records not built from JSON,
     * unless setDeptCodes was given null.
     */
    private JSONArray deptCodes = new JSONArray();

    private boolean isCollected = false;
    private String countryInfo;
    /**
     * Holds the raw statusCode from the server JSON, which is not limited to 0 and 3.
     */
    private int isRestrictedUser = 0;//(0-非限制联系人 3-限制联系人)

    /**
     * Stays non-null through setType, which maps every input to a constant.
     */
    private Type type = Type.NORMAL_USER;

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    /**
     * Starts null; getJSON writes it under "crop_name", and a null value leaves that key out.
     */
    private String corpName;


    /**
     * Each constant's string equals its own name. getJSON writes that string and setType matches
     * it back, so a new constant also needs a case in setType or it reads back as NORMAL_USER.
     */
    public enum Type {

        NORMAL_USER("NORMAL_USER"),
        HARD_TERMINAL("HARD_TERMINAL"),
        WHITE_BOARD("WHITE_BOARD"),
        IDEA_HUB_MEMBER("IDEA_HUB_MEMBER"),
        HW_VISION_MEMBER("HW_VISION_MEMBER");

        private String type;

        public String getType() {
            return type;
        }

        Type(String type) {
            this.type = type;
        }
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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
        // Returns "" for any value StringUtil.isEmpty treats as empty, so getJSON receives ""
        // rather than the stored empty value.
        if (StringUtil.isEmpty(email)) {
            return "";
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVmrId() {
        return vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }

    /**
     * The JSON constructor sets only 1 (hard terminal) or 0; other values set through
     * setHardTerminal pass through unchanged.
     */
    public int getHardTerminal() {
        return isHardTerminal;
    }

    public void setHardTerminal(int hardTerminal) {
        isHardTerminal = hardTerminal;
    }

    public Boolean getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(Boolean hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getShowAccount() {
        return showAccount;
    }

    public void setShowAccount(String showAccount) {
        this.showAccount = showAccount;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNameCn() {
        return deptNameCn;
    }

    public void setDeptNameCn(String deptNameCn) {
        this.deptNameCn = deptNameCn;
    }

    public String getDeptNameEn() {
        return deptNameEn;
    }

    public void setDeptNameEn(String deptNameEn) {
        this.deptNameEn = deptNameEn;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getBindNum() {
        return bindNum;
    }

    public void setBindNum(String bindNum) {
        this.bindNum = bindNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShortPhone() {
        return shortPhone;
    }

    public void setShortPhone(String shortPhone) {
        this.shortPhone = shortPhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isExternalContact() {
        return isExternalContact;
    }

    public void setExternalContact(boolean externalContact) {
        isExternalContact = externalContact;
    }

    public int getExternalType() {
        return externalType;
    }

    public void setExternalType(int externalType) {
        this.externalType = externalType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
    }

    public void setDeptCodes(JSONArray array) {
        deptCodes = array;
    }

    public JSONArray getDeptCodes() {
        return deptCodes;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(String countryInfo) {
        this.countryInfo = countryInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Type getType() {
        return type;
    }

    /**
     * Empty, null or unknown strings give NORMAL_USER.
     */
    public void setType(String type) {
        if (TextUtils.isEmpty(type)) {
            this.type = Type.NORMAL_USER;
            return;
        }
        switch (type) {
            case "NORMAL_USER":
                this.type = Type.NORMAL_USER;
                break;
            case "HARD_TERMINAL":
                this.type = Type.HARD_TERMINAL;
                break;
            case "WHITE_BOARD":
                this.type = Type.WHITE_BOARD;
                break;
            case "IDEA_HUB_MEMBER":
                this.type = Type.IDEA_HUB_MEMBER;
                break;
            case "HW_VISION_MEMBER":
                this.type = Type.HW_VISION_MEMBER;
                break;
            default:
                this.type = Type.NORMAL_USER;
                break;
        }

    }

    /**
     * Leaves every field at its declared default, so resultCode stays "" here, unlike the JSON
     * path.
     */
    public CorporateContactInfoModel() {
    }

    /**
     * Copies every field. deptCodes is the same JSONArray
     * instance, so a change to it shows in both objects.
     */
    public CorporateContactInfoModel(CorporateContactInfoModel corporateContactInfo) {
        this.account = corporateContactInfo.account;
        this.name = corporateContactInfo.name;
        this.englishName = corporateContactInfo.englishName;
        this.email = corporateContactInfo.email;
        this.signature = corporateContactInfo.signature;
        this.title = corporateContactInfo.title;
        this.description = corporateContactInfo.description;
        this.vmrId = corporateContactInfo.vmrId;
        this.isHardTerminal = corporateContactInfo.isHardTerminal;
        this.hidePhone = corporateContactInfo.hidePhone;
        this.showAccount = corporateContactInfo.showAccount;
        this.deptName = corporateContactInfo.deptName;
        this.deptNameCn = corporateContactInfo.deptNameCn;
        this.deptNameEn = corporateContactInfo.deptNameEn;
        this.timeStamp = corporateContactInfo.timeStamp;
        this.resultCode = corporateContactInfo.resultCode;
        this.pinYin = corporateContactInfo.pinYin;
        this.bindNum = corporateContactInfo.bindNum;
        this.mobile = corporateContactInfo.mobile;
        this.shortPhone = corporateContactInfo.shortPhone;
        this.officePhone = corporateContactInfo.officePhone;
        this.contactId = corporateContactInfo.contactId;
        this.isExternalContact = corporateContactInfo.isExternalContact;
        this.externalType = corporateContactInfo.externalType;
        this.id = corporateContactInfo.id;
        this.thirdAccountId = corporateContactInfo.thirdAccountId;
        this.deptCodes = corporateContactInfo.deptCodes;
        this.isCollected = corporateContactInfo.isCollected;
        this.countryInfo = corporateContactInfo.countryInfo;
        this.address = corporateContactInfo.address;
        this.type = corporateContactInfo.type;
        this.corpName = corporateContactInfo.corpName;
        this.isRestrictedUser = corporateContactInfo.isRestrictedUser;
    }

    /**
     * Reads a server contact object. "statusCode" is required: getInt throws JSONException when it
     * is missing or not numeric, and construction fails. A null object leaves every field at its
     * default.
     */
    public CorporateContactInfoModel(JSONObject object) throws JSONException {
        if (object != null) {
            // Both branches store the same status code; the value 3 only adds a log line.
            if (object.getInt("statusCode") == 3) {
                HCLog.i(TAG, "restricted Contact");
                setIsRestrictedUser(object.getInt("statusCode"));
            } else {
                setIsRestrictedUser(object.getInt("statusCode"));
            }
            // The server "id" fills account, while the server "account" fills showAccount.
            setAccount(StringUtil.optJsonString(object, "id", ""));
            setShowAccount(StringUtil.optJsonString(object, "account", ""));
            setName(StringUtil.optJsonString(object, "name", ""));
            setEnglishName(StringUtil.optJsonString(object, "englishName", ""));
            setEmail(StringUtil.optJsonString(object, "email", ""));
            setSignature(StringUtil.optJsonString(object, "signature", ""));
            setTitle(StringUtil.optJsonString(object, "title", ""));
            setDescription(StringUtil.optJsonString(object, "description", ""));
            setVmrId(StringUtil.optJsonString(object, "vmrId", ""));
            setDeptName(StringUtil.optJsonString(object, "deptName", ""));
            setDeptNameCn(StringUtil.optJsonString(object, "deptName", ""));
            setDeptNameEn(StringUtil.optJsonString(object, "deptName", ""));
            setTimeStamp(StringUtil.optJsonString(object, "updateTime", ""));
            setHidePhone(object.optBoolean("hidePhone", false));
            setExternalContact(object.optBoolean("isExternalContact", false));
            setExternalType(object.optInt("externalType", 0));
            // A hard terminal's "number" goes to shortPhone and officePhone; for any other contact
            // "number" goes to bindNum and "phone" to mobile. A missing isHardTerminal counts as
            // false, while a present non-boolean value makes getBoolean throw.
            if (object.has("isHardTerminal") && object.getBoolean("isHardTerminal")) {
                setHardTerminal(1);
                setShortPhone(StringUtil.optJsonString(object, "number", ""));
                setOfficePhone(StringUtil.optJsonString(object, "number", ""));
            } else {
                setHardTerminal(0);
                setBindNum(StringUtil.optJsonString(object, "number", ""));
                setMobile(StringUtil.optJsonString(object, "phone", ""));
            }
            // "bindno" overrides bindNum on both paths when present and non-null; isNull is also
            // true for a missing key, so absence keeps the earlier value.
            if (!object.isNull("bindno")) {
                setBindNum(object.getString("bindno"));
            }

            setThirdAccountId(StringUtil.optJsonString(object, "thirdAccount", ""));

            setContactId(StringUtil.optJsonString(object, "contactid", ""));
            // A non-empty "q_pin_yin" is used as given. Otherwise pinyin is built from the name
            // set above, with no separator, and lowercased, so "Ann Lee" gives "ann lee"; this
            // step must stay after setName.
            if (object.has("q_pin_yin") && !TextUtils.isEmpty(object.getString("q_pin_yin"))) {
                setPinYin(object.getString("q_pin_yin"));
            } else {
                String pinyin = Pinyin.toPinyin(name, "");
                setPinYin(pinyin.toLowerCase());
            }

            // optString returns "" for a missing key, which setType maps to NORMAL_USER.
            setType(object.optString("type"));
            // getJSONArray throws JSONException if "deptCodes" exists but is not an array, which
            // aborts construction.
            setDeptCodes(object.has("deptCodes") ? object.getJSONArray("deptCodes") : new JSONArray());

            // Set only on this path; records from the no-arg constructor keep "", and the copy
            // constructor carries the source value.
            setResultCode("50000");
        }
    }

    @Override
    public int compareTo(CorporateContactInfoModel another) {
        // A null argument returns 0; an empty name sorts before any non-empty name.
        if (another == null) return 0;
        boolean thisEmpty = TextUtils.isEmpty(this.getName());
        boolean anotherEmpty = TextUtils.isEmpty(another.getName());
        if (thisEmpty || anotherEmpty) {
            // Example: this name empty and the other "Ann" gives Boolean.compare(false, true) =
            // -1; both names empty gives 0.
            return Boolean.compare(anotherEmpty, thisEmpty);
        }
        // Only the first character picks the form: a name starting with a Chinese character is
        // converted whole to pinyin, any other name is uppercased, and the two strings are
        // compared with String.compareTo. For example, "bob" and "Alice" become "BOB" and "ALICE",
        // so Alice sorts first.
        String pinyin1;
        if (Pinyin.isChinese(this.getName().charAt(0))) {
            pinyin1 = Pinyin.toPinyin(this.getName(), "");
        } else {
            pinyin1 = this.getName().toUpperCase();
        }
        String pinyin2;
        if (Pinyin.isChinese(another.getName().charAt(0))) {
            pinyin2 = Pinyin.toPinyin(another.getName(), "");
        } else {
            pinyin2 = another.getName().toUpperCase();
        }
        return pinyin1.compareTo(pinyin2);
    }


    /**
     * Returns the text of getJSON, so a failed build gives "{}".
     */
    public String getString() {
        return getJSON().toString();
    }

    /**
     * The keys written here differ from those the JSON constructor reads, and no "statusCode" is
     * written, so passing this output to that constructor throws JSONException. A null value, such
     * as an unset contactId, countryInfo or corpName, leaves its key out, because JSONObject.put
     * removes the mapping for null.
     */
    public JSONObject getJSON() {
        try {
            JSONObject object = new JSONObject()
                    .put("account", this.getAccount())
                    .put("name", this.getName())
                    .put("englishName", this.getEnglishName())
                    .put("email", this.getEmail())
                    .put("signature", this.getSignature())
                    .put("title", this.getTitle())
                    .put("description", this.getDescription())
                    .put("vmrId", this.getVmrId())
                    .put("isHardTerminal", this.getHardTerminal())
                    .put("hidePhone", this.getHidePhone())
                    .put("show_account", this.getShowAccount())
                    .put("dept_name", this.getDeptName())
                    .put("dept_name_cn", this.getDeptNameCn())
                    .put("dept_name_en", this.getDeptNameEn())
                    .put("time_stamp", this.getTimeStamp())
                    .put("result_code", this.getResultCode())
                    .put("q_pin_yin", this.getPinYin())
                    .put("bind_no", this.getBindNum())
                    .put("mobile", this.getMobile())
                    .put("short_phone", this.getShortPhone())
                    .put("office_phone", this.getOfficePhone())
                    .put("office_phone2", this.getOfficePhone())
                    .put("contactid", this.getContactId())
                    .put("id", this.getId())
                    .put("deptCodes", this.getDeptCodes())
                    .put("isCollect", this.isCollected())
                    .put("isExternalContact", this.isExternalContact())
                    .put("externalType", this.getExternalType())
                    .put("countryInfo", this.getCountryInfo())
                    .put("address", this.getAddress())
                    .put("crop_name", this.getCorpName())
                    .put("type", this.getType().type);
            return object;
        } catch (JSONException e) {
            // The error is logged and an empty object is returned, so callers never receive null
            // from this method.
            HCLog.w(TAG, "[getJSON] failed: " + e.toString());
            return new JSONObject();
        }
    }

    public int getIsRestrictedUser() {
        return isRestrictedUser;
    }

    public void setIsRestrictedUser(int isRestrictedUser) {
        this.isRestrictedUser = isRestrictedUser;
    }


}
