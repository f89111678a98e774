package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * A vmr list with a separately stored size.
 */
public class UserVmrConfigInfo {
    /**
     * userVmrConfigList的大小
     */
    private int userVmrConfigSize;

    /**
     * vmr列表
     *
     * @see VmrInfo
     */
    private List<VmrInfo> userVmrConfigList;

    public UserVmrConfigInfo(){
    }

    /**
     * userVmrConfigList的大小
     *
     * @return userVmrConfigList的大小
     */
    public int getUserVmrConfigSize() {
        return userVmrConfigSize;
    }

    /**
     * userVmrConfigList的大小
     *
     * @param userVmrConfigSize userVmrConfigList的大小
     * @return UserVmrConfigInfo
     */
    public UserVmrConfigInfo setUserVmrConfigSize(final int userVmrConfigSize) {
        // Not derived from userVmrConfigList. A 2-item list leaves this at 0 until it is set to 2.
        this.userVmrConfigSize = userVmrConfigSize;

        return this;
    }

    /**
     * vmr列表
     *
     * @return vmr列表
     * @see VmrInfo
     */
    public List<VmrInfo> getUserVmrConfigList() {
        return userVmrConfigList;
    }

    /**
     * vmr列表
     *
     * @param userVmrConfigList vmr列表
     * @return UserVmrConfigInfo
     * @see VmrInfo
     */
    public UserVmrConfigInfo setUserVmrConfigList(final List<VmrInfo> userVmrConfigList) {
        // Keeps the caller's list itself, not a copy. Null is accepted.
        this.userVmrConfigList = userVmrConfigList;

        return this;
    }
}
