package com.huawei.hwmbiz.contact.eventbus;

/**
 * Posted when the list of my favourite contacts has changed.
 */
public class MyFavouriteContactChange {
}
