package com.huawei.hwmconf.sdk;

import android.content.Context;

import java.io.File;

/**
 * Process-wide settings of the conference helpers: where the data conference writes its log,
 * where the annotation resources are unpacked, and the screen share frame rate.
 */
public class ConfConfig {
    /**
     * Screen frames sent per second while sharing; frames coming faster are dropped.
     */
    private static final int SCREEN_SHARE_FRAME_RATE = 10;

    /**
     * Folder, under the app's files folder, that AnnoRes.zip is unpacked into.
     */
    private static final String ANNOTATE_RESOURCE_FOLDER = "AnnoRes";

    /**
     * Stays null until set at SDK start.
     */
    private static String dataConfLogPath;

    private ConfConfig() {
    }

    public static String getDataConfLogPath() {
        return dataConfLogPath;
    }

    public static void setDataConfLogPath(String dataConfLogPath) {
        ConfConfig.dataConfLogPath = dataConfLogPath;
    }

    /**
     * Returns the folder of the annotation resources, e.g. /data/data/pkg/files/AnnoRes.
     *
     * @param context any context of the app
     * @return the folder path
     */
    public static String getAnnotateResourcePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + ANNOTATE_RESOURCE_FOLDER;
    }

    public static int getScreenShareFrameRate() {
        return SCREEN_SHARE_FRAME_RATE;
    }
}
