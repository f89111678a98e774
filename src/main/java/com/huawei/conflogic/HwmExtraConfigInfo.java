package com.huawei.conflogic;

/**
 * Extra configuration of one conference list entry, carried by HwmConfListInfo. The native side
 * defines its content; nothing in this SDK reads it.
 */
public class HwmExtraConfigInfo {
}
