/*
 * Holds one department node of a tree: its code and name, leaf and self flags, child codes and
 * names, and a link to the parent. getJSON serializes a subset of these fields and toString
 * returns that JSON text. isEqual compares two nodes by that text, so fields left out of getJSON
 * do not affect equality.
 */
package com.huawei.hwmbiz.contact.cache.model;

import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentInfoModel {
    private static final String TAG = DepartmentInfoModel.class.getSimpleName();

    /**
     * Strings and collections start empty, so getters return non-null values unless a setter
     * passes null.
     */
    private String deptCode = "";
    private String deptName = "";
    /**
     * A new node counts as a leaf and not as the self node until a setter changes it.
     */
    private Boolean isLeafNode = true;
    private Boolean isSelfNode = false;
    private List<String> childDeptsCode = new ArrayList<>();
    private String parentCode = "";
    private String parentName = "";
    private Map<String, String> childDeptsNameMap = new HashMap<>();
    /**
     * Direct reference to the parent object, set separately from parentCode and parentName;
     * nothing here keeps the three in step.
     */
    private DepartmentInfoModel parentDeptInfoModel;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Boolean getLeafNode() {
        return isLeafNode;
    }

    public void setLeafNode(Boolean leafNode) {
        isLeafNode = leafNode;
    }

    public Boolean getSelfNode() {
        return isSelfNode;
    }

    public void setSelfNode(Boolean selfNode) {
        isSelfNode = selfNode;
    }

    public List<String> getChildDeptsCode() {
        return childDeptsCode;
    }

    public void setChildDeptsCode(List<String> childDeptsCode) {
        this.childDeptsCode = childDeptsCode;
    }

    public Map<String, String> getChildDeptsNameMap() {
        return childDeptsNameMap;
    }

    public void setChildDeptsNameMap(Map<String, String> childDeptsNameMap) {
        this.childDeptsNameMap = childDeptsNameMap;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public DepartmentInfoModel getParentDeptInfoModel() {
        return parentDeptInfoModel;
    }

    /**
     * 设置父部门信息
     *
     * @param parentDeptInfoModel 父部门
     */
    public void setParentDeptInfoModel(DepartmentInfoModel parentDeptInfoModel) {
        // Stores the reference as given; the parent's child code list and name map are not
        // updated.
        this.parentDeptInfoModel = parentDeptInfoModel;
    }

    /**
     * Two nodes are equal when their JSON strings match, which covers deptCode, deptName, both
     * flags, child codes and parentCode; parentName, the child name map and the parent object are
     * ignored, and a null argument gives false.
     */
    public Boolean isEqual(DepartmentInfoModel departmentInfoModel) {
        return departmentInfoModel != null && this.toString().equals(departmentInfoModel.toString());
    }

    public JSONObject getJSON() {
        JSONObject json;

        try {
            json = new JSONObject()
                .put("deptCode", this.getDeptCode())
                .put("deptName", this.getDeptName())
                .put("isSelfNode", this.getSelfNode())
                .put("isLeafNode", this.getLeafNode())
                .put("childDeptsCode", this.getChildDeptsCode())
                .put("parentCode", this.getParentCode());
        } catch (JSONException e) {
            // On failure a warning is logged and an empty object is returned, so toString yields
            // "{}" instead of throwing.
            HCLog.w(TAG, "[getJSON] failed: " + e.toString());
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public String toString() {
        return getJSON().toString();
    }
}
