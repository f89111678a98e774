/*
 * Names the one language channel a listener picks, set through a chained setter and null until
 * set.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 语言通道参数
 */
public class LanguageChannelParam {
    /**
     * 选择收听的语言
     */
    private String language;

    public String getLanguage() {
        return language;
    }

    public LanguageChannelParam setLanguage(String language) {
        this.language = language;
        return this;
    }
}
