/*
 * Describes a head portrait by a uuid, three etag strings for small, middle and large sizes, and a
 * path. It can be built empty, from the five values, or by copying another instance. isEqual
 * compares it field by field, and getJSON and getString serialize it to JSON or JSON text.
 */
package com.huawei.hwmbiz.contact.cache.model;

import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadPortraitInfoModel {
    private final static String TAG = HeadPortraitInfoModel.class.getSimpleName();

    private String uuid = "";
    private String etagSmall = "";
    private String etagMiddle = "";
    private String etagLarge = "";
    private String path = "";

    public HeadPortraitInfoModel() {
    }

    /**
     * Values are stored as given, so passing null replaces the empty-string defaults with null.
     */
    public HeadPortraitInfoModel(String uuid, String etagSmall, String etagMiddle, String etagLarge, String path) {
        this.uuid = uuid;
        this.etagSmall = etagSmall;
        this.etagMiddle = etagMiddle;
        this.etagLarge = etagLarge;
        this.path = path;
    }

    /**
     * Copies the five references; Strings are immutable, so later setter calls on either instance
     * do not affect the other, and a null argument throws NullPointerException.
     */
    public HeadPortraitInfoModel(HeadPortraitInfoModel headPortraitInfoModel) {
        this.uuid = headPortraitInfoModel.uuid;
        this.etagSmall = headPortraitInfoModel.etagSmall;
        this.etagMiddle = headPortraitInfoModel.etagMiddle;
        this.etagLarge = headPortraitInfoModel.etagLarge;
        this.path = headPortraitInfoModel.path;
    }

    /**
     * Returns false for a null argument; otherwise all five fields must match, and equals is
     * called on the argument's values, so those must be non-null.
     */
    public Boolean isEqual(HeadPortraitInfoModel headPortraitInfoModel) {
        return headPortraitInfoModel != null
            && headPortraitInfoModel.getUuid().equals(this.uuid)
            && headPortraitInfoModel.getEtagSmall().equals(this.etagSmall)
            && headPortraitInfoModel.getEtagMiddle().equals(this.etagMiddle)
            && headPortraitInfoModel.getEtagLarge().equals(this.etagLarge)
            && headPortraitInfoModel.getPath().equals(this.path);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEtagSmall() {
        return etagSmall;
    }

    public void setEtagSmall(String etagSmall) {
        this.etagSmall = etagSmall;
    }

    public String getEtagMiddle() {
        return etagMiddle;
    }

    public void setEtagMiddle(String etagMiddle) {
        this.etagMiddle = etagMiddle;
    }

    public String getEtagLarge() {
        return etagLarge;
    }

    public void setEtagLarge(String etagLarge) {
        this.etagLarge = etagLarge;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Delegates to getJSON, so a failed build gives "{}".
     */
    public String getString() {
        return getJSON().toString();
    }

    public JSONObject getJSON() {
        JSONObject json;

        // A null field is left out of the object, because JSONObject.put with a null value removes
        // the key.
        try {
            json = new JSONObject()
                .put("uuid", this.getUuid())
                .put("etagSmall", this.getEtagSmall())
                .put("etagMiddle", this.getEtagMiddle())
                .put("etagLarge", this.getEtagLarge())
                .put("path", this.getPath());
        } catch (JSONException e) {
            // Only a short message is logged at error level; the exception text goes to the debug
            // log, and an empty object is returned.
            HCLog.e(TAG, "[getJSON] failed.");
            HCLog.d(TAG, "[getJSON] failed: " + e.toString());
            json = new JSONObject();
        }

        return json;
    }
}
