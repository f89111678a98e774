/*
 * Result object for network detection that carries a count of test addresses and a list of them.
 * The count and the list are set independently, and neither setter changes the other.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * 网络检测的测试服务器地址
 */
public class UtilsNetDetectSrvs {
    /**
     * 测试地址个数
     */
    private int numOfSrvs;

    /**
     * 测试地址列表
     */
    private List<String> srvs;

    public int getNumOfSrvs() {
        return numOfSrvs;
    }

    public UtilsNetDetectSrvs setNumOfSrvs(int numOfSrvs) {
        this.numOfSrvs = numOfSrvs;
        return this;
    }

    public List<String> getSrvs() {
        return srvs;
    }

    public UtilsNetDetectSrvs setSrvs(List<String> srvs) {
        this.srvs = srvs;
        return this;
    }
}
