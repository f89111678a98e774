package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * Interpretation language setup: a count and a list of channels.
 */
public class SimuInterpretInfo {
    /**
     * 同传语言数量
     */
    private int languageChannelNum;

    /**
     * 同传语言池配置
     */
    private List<ConfLanguageChannelInfo> languageChannel;

    public SimuInterpretInfo(){
    }

    /**
     * 同传语言数量
     *
     * @return 同传语言数量
     */
    public int getLanguageChannelNum() {
        return languageChannelNum;
    }

    /**
     * 同传语言数量
     *
     * @param languageChannelNum 同传语言数量
     * @return SimuInterpretInfo
     */
    public SimuInterpretInfo setLanguageChannelNum(final int languageChannelNum) {
        // Not synced with languageChannel. A 3-item list leaves this at 0 until it is set to 3.
        this.languageChannelNum = languageChannelNum;

        return this;
    }

    /**
     * 同传语言池配置
     *
     * @return 同传语言池配置列表
     * @see ConfLanguageChannelInfo
     */
    public List<ConfLanguageChannelInfo> getLanguageChannel() {
        return languageChannel;
    }

    /**
     * 同传语言池配置
     *
     * @param languageChannel 同传语言池配置列表
     * @return SimuInterpretInfo
     * @see ConfLanguageChannelInfo
     */
    public SimuInterpretInfo setLanguageChannel(final List<ConfLanguageChannelInfo> languageChannel) {
        // Keeps the caller's list itself, so later changes to that list show through
        // getLanguageChannel.
        this.languageChannel = languageChannel;

        return this;
    }
}
