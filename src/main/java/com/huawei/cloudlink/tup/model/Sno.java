/*
 * Hands out increasing serial numbers under a class-wide lock, starting at 1.
 */
package com.huawei.cloudlink.tup.model;

public class Sno {
    private static int sno = 0;

    public static synchronized int buildSno() {
        if (sno >= Integer.MAX_VALUE) {
            sno = 1;
        }
        sno++;
        return sno;
    }
}
