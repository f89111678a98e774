/*
 * A contact is built empty or from a server JSONObject, edited through plain setters, turned back
 * into a request body by getJsonToAdd, and ordered by compareTo. The JSON constructor and
 * getJsonToAdd use keys spelled exactly like the field names. id, type and updateTime are read
 * from the server but never sent back, and isExternalContact is neither read nor written.
 */
package com.huawei.hwmbiz.contact.cache.model;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmfoundation.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部联系人. The server record of an external contact (personal, or "CORP" for the
 * corporation's), also kept in the local contact database. Sorted by name, Chinese names by their
 * pinyin, like CorporateContactInfoModel.
 */
public class ExternalContactInfoModel implements Comparable<ExternalContactInfoModel> {

    private String id = "";

    private String name = "";

    private String phone = "";

    private String email = "";

    private String corpName = "";

    private String deptName = "";

    private String position = "";

    private String address = "";

    private String customNumber = "";

    private String otherNumber = "";

    private String country = "";

    private String type = "";

    private long updateTime;

    private boolean isExternalContact = true;

    /**
     * Leaves every string "" and updateTime 0, the same state as the JSON constructor given null.
     */
    public ExternalContactInfoModel() {
    }

    /**
     * Reads a server record; missing keys stay "" (updateTime 0).
     */
    public ExternalContactInfoModel(JSONObject object) {
        // A null record returns before any lookup, so no method is called on a null object and the
        // defaults stay.
        if (object == null) {
            return;
        }
        this.id = StringUtil.optJsonString(object, "id", "");
        this.name = StringUtil.optJsonString(object, "name", "");
        this.phone = StringUtil.optJsonString(object, "phone", "");
        this.email = StringUtil.optJsonString(object, "email", "");
        this.corpName = StringUtil.optJsonString(object, "corpName", "");
        this.deptName = StringUtil.optJsonString(object, "deptName", "");
        this.position = StringUtil.optJsonString(object, "position", "");
        this.address = StringUtil.optJsonString(object, "address", "");
        this.customNumber = StringUtil.optJsonString(object, "customNumber", "");
        this.otherNumber = StringUtil.optJsonString(object, "otherNumber", "");
        this.country = StringUtil.optJsonString(object, "country", "");
        this.type = StringUtil.optJsonString(object, "type", "");
        // optLong also falls back to 0 when the value is present but cannot be read as a number,
        // so 0 cannot be told apart from a missing time.
        this.updateTime = object.optLong("updateTime", 0L);
    }

    /**
     * The body of an add or modify request: every field the user can edit, without id, type and
     * updateTime, which the server sets.
     */
    public JSONObject getJsonToAdd() throws JSONException {
        // A field set to null through its setter is left out of the body, because org.json's put
        // with a null value removes the key.
        return new JSONObject()
                .put("name", name)
                .put("phone", phone)
                .put("email", email)
                .put("corpName", corpName)
                .put("deptName", deptName)
                .put("position", position)
                .put("address", address)
                .put("customNumber", customNumber)
                .put("otherNumber", otherNumber)
                .put("country", country);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomNumber() {
        return customNumber;
    }

    public void setCustomNumber(String customNumber) {
        this.customNumber = customNumber;
    }

    public String getOtherNumber() {
        return otherNumber;
    }

    public void setOtherNumber(String otherNumber) {
        this.otherNumber = otherNumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Defaults to true and is set by neither constructor, so a model read from the server reports
     * true until setExternalContact changes it.
     */
    public boolean isExternalContact() {
        return isExternalContact;
    }

    public void setExternalContact(boolean externalContact) {
        isExternalContact = externalContact;
    }

    /**
     * An empty name on either side counts as equal.
     */
    @Override
    public int compareTo(ExternalContactInfoModel another) {
        // A null other also gives 0, and so does a null name, since TextUtils.isEmpty treats null
        // as empty.
        if (another == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(another.name)) {
            return 0;
        }
        // For example, "bob" against "Alice" compares "BOB" with "ALICE", so Alice comes first
        // whatever the case of the letters.
        return sortKey(name).compareTo(sortKey(another.name));
    }

    private static String sortKey(String name) {
        // Needs a non-empty name, which compareTo ensures. Only the first character picks the
        // path: a name starting with a Chinese character is converted whole to pinyin with no
        // separator, while any other name is only upper-cased.
        return Pinyin.isChinese(name.charAt(0)) ? Pinyin.toPinyin(name, "") : name.toUpperCase();
    }
}
