package com.huawei.hwmbiz.eventbus;

/**
 * Posted when the cached contacts of a department change.
 */
public class DepartmentContactUpdateState {
    private String deptCode;

    public DepartmentContactUpdateState(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptCode() {
        return deptCode;
    }
}
