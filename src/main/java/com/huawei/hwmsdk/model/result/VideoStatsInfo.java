/*
 * Holds one set of video statistics as a mutable bean of twelve fields, each read by a getter and
 * written by a setter that returns this for chaining. No value is computed from another:
 * resolution is a separate string and is not rebuilt from width and height, so a caller that sets
 * one must set the others itself to keep them consistent.
 */
package com.huawei.hwmsdk.model.result;

public class VideoStatsInfo {
    /**
     * Defaults to false, so an instance whose setIsLocalData was never called reads as not local.
     */
    private boolean isLocalData;
    private String name;
    private String codecName;
    private String resolution;
    /**
     * Width, height and the rate, loss, delay and jitter values accept any int, including
     * negatives, since no setter checks its argument.
     */
    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private int packetLoss;
    private int delay;
    private int jitter;
    private int userId;

    public boolean getIsLocalData() {
        return isLocalData;
    }

    /**
     * Assigns the field without this. because the parameter name localData differs from the field
     * name.
     */
    public VideoStatsInfo setIsLocalData(boolean localData) {
        isLocalData = localData;
        return this;
    }

    public String getName() {
        return name;
    }

    public VideoStatsInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getCodecName() {
        return codecName;
    }

    public VideoStatsInfo setCodecName(String codecName) {
        this.codecName = codecName;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    public VideoStatsInfo setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VideoStatsInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VideoStatsInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    public VideoStatsInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public VideoStatsInfo setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public VideoStatsInfo setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
        return this;
    }

    public int getDelay() {
        return delay;
    }

    public VideoStatsInfo setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public int getJitter() {
        return jitter;
    }

    public VideoStatsInfo setJitter(int jitter) {
        this.jitter = jitter;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public VideoStatsInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}
