/*
 * Window, MMV rendering and display-mode constants for video views.
 */
package com.huawei.hwmconf.sdk.constant;

public class VideoConstants {

    public static final String IMAGE_STATUS_KEY = "IMAGE_STATUS_KEY";
    /**
     * Switch values 0 to 2 pick one mode each, unlike the control values below.
     */
    public static final int MMV_SWITCH_INACTIVE = 0;         //不展示窗口
    public static final int MMV_SWITCH_RMTRENDER = 1;        //展示视窗口，且启用远端渲染（音视频联合渲染）
    public static final int MMV_SWITCH_LCLRENDER = 2;        //展示窗口，始终启用本地渲染（自己软渲染）
    /**
     * Control values are single bits 1, 2, 4 and 8, so they combine with |; open plus start gives
     * 5.
     */
    public static final int MMV_CONTROL_OPEN = 1;     //打开MMV
    public static final int MMV_CONTROL_CLOSE = 2;    //关闭MMV
    public static final int MMV_CONTROL_START = 4;    //开始MMV，即开始远端渲染
    public static final int MMV_CONTROL_STOP = 8;     //停止MMV，退出远端渲染

    public static class DisplayType {
        public static final int DISPLAY_TYPE_NONE = 0;          //只显示视频镜像
        public static final int DISPLAY_TYPE_BORDER = 1;        //背景黑色，视频窗口由底层自适应
        public static final int DISPLAY_TYPE_CLIPPING = 2;      //窗口裁剪
        public static final int DISPLAY_TYPE_ADAPTIVE = 6;      //自适应
    }

    public static class VideoWndType {
        /**
         * Window types skip 2: remote 0, local 1, BFCP 3.
         */
        public static final int REMOTE = 0;
        public static final int LOCAL = 1;
        public static final int BFCP = 3;
    }
}
