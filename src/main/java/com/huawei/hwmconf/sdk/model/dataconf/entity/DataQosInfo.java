/*
 * Turns a ConfExtendAsParamMsg into display-ready quality figures for shared content. transform
 * maps the message's numbered parameters by position: 1 to frame rate, 2 to byte rate, 3 and 4 to
 * width and height, 5 through the nested enum to a codec version label, and 6 to codec type.
 * Parameters 3 and 4 are also joined into the resolution text. Every field except byteRate, which
 * stays a long, holds text.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

import com.huawei.media.data.ConfExtendAsParamMsg;

/**
 * 数据会议qos信息
 *
 */
public class DataQosInfo {
    // 帧率
    private String frameRate;
    // 码率
    private long byteRate;
    // 宽度
    private String width;
    // 高度
    private String height;
    // 编码版本
    private String codecVersion;
    // 编码类型
    private String codecType;
    // 分辨率
    private String resolution;

    /**
     * decodeVersion枚举类
     */
    public enum DataConfDecodeVersionEnum {
        /**
         * decodeVersion
         */
        CONF_DECODE_VER_1_0(0L, "--"),
        CONF_DECODE_VER_BOARD(2L, "--"),
        CONF_DECODE_VER_H264(3L, "H.264"),
        CONF_DECODE_VER_H265(4L, "H.265"),
        CONF_DECODE_VER_H265_SCC(5L, "H.265 SCC"),;

        private long decodeVersion;
        private String decodeVersionDesc;
        

        DataConfDecodeVersionEnum(long decodeVersion, String decodeVersionDesc) {
            this.decodeVersion = decodeVersion;
            this.decodeVersionDesc = decodeVersionDesc;
        }

        /**
         * Searches the constants in order; a code with no match falls back to the label of
         * CONF_DECODE_VER_1_0. So 4 gives "H.265", and 1 or 9 give "--".
         */
        public static String versionOfDesc(long decodeVersion) {
            DataConfDecodeVersionEnum contactPageType = CONF_DECODE_VER_1_0;

            for (DataConfDecodeVersionEnum DataConfDecodeVersion : DataConfDecodeVersionEnum.values()) {
                if (DataConfDecodeVersion.decodeVersion == decodeVersion) {
                    contactPageType = DataConfDecodeVersion;
                    break;
                }
            }

            return contactPageType.decodeVersionDesc;
        }
    }

    /**
     * qos转换
     *
     * @param asParamMsg qos消息
     * @return DataQos
     */
    public static DataQosInfo transform(ConfExtendAsParamMsg asParamMsg) {
        // A null message yields null rather than an empty info object.
        if (asParamMsg == null) {
            return null;
        }

        DataQosInfo dataQosInfo = new DataQosInfo();
        // Concatenating with "" turns the parameter into its text form, e.g. 30 becomes "30".
        dataQosInfo.setFrameRate(asParamMsg.getUlParam1() + "");
        dataQosInfo.setByteRate(asParamMsg.getUlParam2());
        dataQosInfo.setWidth(asParamMsg.getUlParam3() + "");
        dataQosInfo.setHeight(asParamMsg.getUlParam4() + "");
        dataQosInfo.setCodecVersion(DataConfDecodeVersionEnum.versionOfDesc(asParamMsg.getUlParam5()));
        dataQosInfo.setCodecType(asParamMsg.getUlParam6() + "");
        // Width and height are joined with "*", so 1280 and 720 give "1280*720".
        dataQosInfo.setResolution(asParamMsg.getUlParam3() + "*" + asParamMsg.getUlParam4());
        return dataQosInfo;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public long getByteRate() {
        return byteRate;
    }

    public void setByteRate(long byteRate) {
        this.byteRate = byteRate;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCodecVersion() {
        return codecVersion;
    }

    public void setCodecVersion(String codecVersion) {
        this.codecVersion = codecVersion;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
