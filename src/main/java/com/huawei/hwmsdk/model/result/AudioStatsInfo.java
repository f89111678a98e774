/*
 * Carries the statistics of one audio stream: local or remote side, stream and codec names, bit
 * rate, packet loss, delay and jitter. Each value is stored as given, with no unit conversion, and
 * each setter returns this.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 统计音频信息数据
 *
 */
public class AudioStatsInfo {
    /**
     * 是否是本端（true表示本端，false表示远端）
     */
    private boolean isLocalData;

    /**
     * 流名称
     */
    private String name;

    /**
     * 编码名称
     */
    private String codecName;

    /**
     * 比特率（单位：bps）
     */
    private int bitRate;

    /**
     * 音频丢包率（取值范围：0~100）
     */
    private int packetLoss;

    /**
     * 音频延时（单位：毫秒）
     */
    private int delay;

    /**
     * 抖动
     */
    private int jitter;

    public boolean getIsLocalData() {
        return isLocalData;
    }

    public AudioStatsInfo setIsLocalData(boolean isLocalData) {
        this.isLocalData = isLocalData;
        return this;
    }

    public String getName() {
        return name;
    }

    public AudioStatsInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getCodecName() {
        return codecName;
    }

    public AudioStatsInfo setCodecName(String codecName) {
        this.codecName = codecName;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * No conversion is made: 64000 means 64 kbps, which is 8000 bytes per second.
     */
    public AudioStatsInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    /**
     * The setter does not clamp to the 0 to 100 range, so the caller has to keep the value inside
     * it.
     */
    public AudioStatsInfo setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
        return this;
    }

    public int getDelay() {
        return delay;
    }

    public AudioStatsInfo setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public int getJitter() {
        return jitter;
    }

    /**
     * Jitter is stored as given; this class fixes no unit for it.
     */
    public AudioStatsInfo setJitter(int jitter) {
        this.jitter = jitter;
        return this;
    }
}
