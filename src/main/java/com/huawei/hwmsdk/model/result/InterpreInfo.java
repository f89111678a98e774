/*
 * Holds one interpreter's source and destination languages as two strings, each null until set
 * through its chained setter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 同声传译译员信息
 */
public class InterpreInfo {
    /**
     * 源语言
     */
    private String srcLanguage;

    /**
     * 目标语言
     */
    private String dstLanguage;

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public InterpreInfo setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
        return this;
    }

    /**
     * Nothing here rejects a destination equal to the source; the class only stores what it is
     * given.
     */
    public String getDstLanguage() {
        return dstLanguage;
    }

    public InterpreInfo setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
        return this;
    }
}
