/*
 * A plain holder whose two maps are both keyed by department code: one leads to the department's
 * DepartmentInfoModel, the other to its DepartmentContactInfoModel.
 */
package com.huawei.hwmbiz.contact.cache.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The department tree of the corporation: every department by code, the root, the user's own
 * department, and the contact pages loaded so far per department code.
 */
public class DepartmentTreeInfoModel {

    /**
     * Both codes start as "", so reading them before they are set gives an empty code, not null.
     */
    private String rootDepartmentCode = "";

    private String myDepartmentCode = "";

    private Map<String, DepartmentInfoModel> departmentInfoModelHashMap = new HashMap<>();

    private Map<String, DepartmentContactInfoModel> contactMap = new HashMap<>();

    public String getRootDepartmentCode() {
        return rootDepartmentCode;
    }

    public void setRootDepartmentCode(String rootDepartmentCode) {
        this.rootDepartmentCode = rootDepartmentCode;
    }

    public String getMyDepartmentCode() {
        return myDepartmentCode;
    }

    public void setMyDepartmentCode(String myDepartmentCode) {
        this.myDepartmentCode = myDepartmentCode;
    }

    public Map<String, DepartmentInfoModel> getDepartmentInfoModelHashMap() {
        return departmentInfoModelHashMap;
    }

    public void setDepartmentInfoModelHashMap(Map<String, DepartmentInfoModel> departmentInfoModelHashMap) {
        this.departmentInfoModelHashMap = departmentInfoModelHashMap;
    }

    /**
     * Returns the live map, so callers add or replace a department's contacts in place. A HashMap
     * keeps one entry per code, so putting the same code again replaces the earlier model.
     */
    public Map<String, DepartmentContactInfoModel> getContactMap() {
        return contactMap;
    }

    public void setContactMap(Map<String, DepartmentContactInfoModel> contactMap) {
        this.contactMap = contactMap;
    }
}
