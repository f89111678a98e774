/*
 * Holds enterprise-level settings as flags and values: record permission, pstn and AI record
 * switches, sensitiveWord, the SMS switch, videoType, pstnNumber, and waiting-room and vad
 * support. Each setter returns this for chaining, every flag starts false, and both strings start
 * null.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 企业配置参数
 */
public class CorpConfigParam {

    private boolean hasRecordPerm;
    /**
     * enablePstn and pstnNumber are not linked; the flag can be true with no number set, or the
     * reverse.
     */
    private boolean enablePstn;
    private boolean enableAiConfRecord;
    private String sensitiveWord;
    private boolean isSMSEnable;
    /**
     * videoType is a raw int rather than an enum, so any value is accepted and it defaults to 0;
     * what each value means is decided by the code that reads it.
     */
    private int videoType;
    private String pstnNumber;
    private boolean supportWaitingRoom;
    private boolean supportVad;

    public boolean getHasRecordPerm() {
        return hasRecordPerm;
    }

    public CorpConfigParam setHasRecordPerm(boolean hasRecordPerm) {
        this.hasRecordPerm = hasRecordPerm;
        return this;
    }

    public boolean getEnablePstn() {
        return enablePstn;
    }

    public CorpConfigParam setEnablePstn(boolean enablePstn) {
        this.enablePstn = enablePstn;
        return this;
    }

    public boolean getEnableAiConfRecord() {
        return enableAiConfRecord;
    }

    public CorpConfigParam setEnableAiConfRecord(boolean enableAiConfRecord) {
        this.enableAiConfRecord = enableAiConfRecord;
        return this;
    }

    public String getSensitiveWord() {
        return sensitiveWord;
    }

    public CorpConfigParam setSensitiveWord(String sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
        return this;
    }

    public boolean getIsSMSEnable() {
        return isSMSEnable;
    }

    /**
     * The parameter is named sMSEnable but writes isSMSEnable, which is read back through
     * getIsSMSEnable.
     */
    public CorpConfigParam setIsSMSEnable(boolean sMSEnable) {
        this.isSMSEnable = sMSEnable;
        return this;
    }

    public int getVideoType() {
        return videoType;
    }

    public CorpConfigParam setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public String getPstnNumber() {
        return pstnNumber;
    }

    public CorpConfigParam setPstnNumber(String pstnNumber) {
        this.pstnNumber = pstnNumber;
        return this;
    }

    public boolean getSupportWaitingRoom() {
        return supportWaitingRoom;
    }

    public CorpConfigParam setSupportWaitingRoom(boolean supportWaitingRoom) {
        this.supportWaitingRoom = supportWaitingRoom;
        return this;
    }

    public boolean getSupportVad() {
        return supportVad;
    }

    public CorpConfigParam setSupportVad(boolean supportVad) {
        this.supportVad = supportVad;
        return this;
    }
}
