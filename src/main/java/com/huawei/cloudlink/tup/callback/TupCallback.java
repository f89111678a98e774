package com.huawei.cloudlink.tup.callback;

/**
 * Receives one JSON message from the native side: a reply to a command or a notification.
 */
public interface TupCallback {
    /**
     * Called with the message key and the JSON text, which TupResult.newInstance parses.
     *
     * @param key the message key given by the native side
     * @param ret the JSON text of the reply or notification
     */
    void onCallback(int key, String ret);
}
