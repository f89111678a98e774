package com.huawei.hwmconf.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting helpers.
 */
public class BaseDateUtil {
    private BaseDateUtil() {
    }

    /**
     * Formats a time stamp in seconds as a GMT date, e.g. 0 with "yyyy-MM-dd HH:mm" gives
     * "1970-01-01 00:00". Conference times from the native side are in seconds.
     *
     * @param timeStamp seconds since 1970-01-01 00:00:00 UTC
     * @param pattern a SimpleDateFormat pattern
     * @return the formatted date
     */
    public static String timeStamp2GMTDate(long timeStamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date(timeStamp * 1000L));
    }
}
