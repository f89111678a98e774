package com.huawei.hwmfoundation.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.huawei.hwmfoundation.Foundation;

/**
 * Screen and window form helpers: tablet, TV, foldable, split and free-form windows.
 */
public class LayoutUtil {
    /**
     * An unfolded foldable screen is nearly square; a folded one or a tablet is longer.
     */
    private static final float LARGE_SCREEN_MAX_RATIO = 1.5f;

    private LayoutUtil() {
    }

    /**
     * 是否平板
     *
     * @param context context
     * @return true when the screen is of size large or above
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否大屏电视
     *
     * @param context context
     * @return true in television UI mode
     */
    public static boolean isTVScreen(Context context) {
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * 是否折叠屏设备 (Matex): the vendor's device with a hinge sensor.
     *
     * @return true on such a foldable
     */
    public static boolean isMatex() {
        Context context = Foundation.getContext();
        return context != null && DeviceUtil.isHuawei()
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /**
     * 折叠屏是否展开 (大屏模式)
     *
     * @param context context
     * @return true when the screen is nearly square, as an unfolded foldable is
     */
    public static boolean isMatexLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide < LARGE_SCREEN_MAX_RATIO;
    }

    /**
     * 是否处于平行视界 (magic window): an activity shown in a split window on a large screen.
     *
     * @param context context; only an activity can be in such a window
     * @return true when it is
     */
    public static boolean isUseMagicWindow(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof Activity
                && ((Activity) context).isInMultiWindowMode() && isTablet(context);
    }

    /**
     * 是否处于PC自由窗口模式: a desktop UI mode on a device with free-form windows.
     *
     * @param context context
     * @return true in that mode
     */
    public static boolean isUsePcfreeform(Context context) {
        if (context == null) {
            return false;
        }
        int uiModeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiModeType == Configuration.UI_MODE_TYPE_DESK
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FREEFORM_WINDOW_MANAGEMENT);
    }
}
