/*
 * Names the language of one interpretation channel as a string, null until its chained setter is
 * called.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 同声传译语言通道信息
 */
public class ConfLanguageChannelInfo {
    /**
     * 通道语言
     */
    private String language;

    public String getLanguage() {
        return language;
    }

    public ConfLanguageChannelInfo setLanguage(String language) {
        this.language = language;
        return this;
    }
}
