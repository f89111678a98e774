package com.huawei.hwmbiz.contact;

/**
 * 企业通讯录搜索常量
 */
public class CorporateContactSearchConstant {

    private CorporateContactSearchConstant() {
    }

    /**
     * 搜索的人员类型; the describe is the searchScope parameter sent to the server.
     */
    public enum CorporateContactSearchScope {
        // 全部
        ALL("all"),
        // 普通用户
        NORMAL_USER("normalUser"),
        // 硬终端
        HARD_TERMINAL("hardTerminal");

        private final String describe;

        CorporateContactSearchScope(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
