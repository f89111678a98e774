/*
 * Stand-in for the audio router library's route listener, which can't be had: the audio router
 * is closed outside code that is not published on any package registry.
 */
package com.huawei.hwrouter.audiorouter;

/**
 * Told when the audio route changes.
 */
public interface AudioRouterChangeReceiver {
    /**
     * The route changed.
     *
     * @param curRoute the new route, as HWAudioManager.getAudioRouter returns it
     */
    void onAudioRouterChanged(int curRoute);
}
