package com.huawei.hwmfoundation.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * Reads every pixel of the bitmap, row by row, as ARGB ints.
     *
     * @param bitmap bitmap
     * @return width * height pixels, or an empty array for a null or recycled bitmap
     */
    public static int[] getPixelsBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new int[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
