/*
 * Stand-in for the audio router library, which can't be had: the audio router is closed outside
 * code that is not published on any package registry. It routes through Android's AudioManager:
 * the route is the speakerphone when that is on, otherwise a Bluetooth headset, a wired headset
 * or the handset, whichever is present first. Routes are 0 handset, 1 speaker, 2 wired headset,
 * 3 Bluetooth headset.
 */
package com.huawei.hwrouter.audiorouter;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads and switches the audio route, and tells listeners when it changes.
 */
public class HWAudioManager {
    private static final String TAG = "HWAudioManager";

    private static final int ROUTE_HANDSET = 0;

    private static final int ROUTE_SPEAKER = 1;

    private static final int ROUTE_WIRED_HEADSET = 2;

    private static final int ROUTE_BLUETOOTH = 3;

    private static final HWAudioManager INSTANCE = new HWAudioManager();

    private final List<AudioRouterChangeReceiver> listeners = new CopyOnWriteArrayList<>();

    private volatile IAudioRouterLogger logger;

    private volatile AudioManager audioManager;

    private HWAudioManager() {
    }

    /**
     * The single instance.
     *
     * @return HWAudioManager
     */
    public static HWAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the logger; it replaces any earlier one.
     *
     * @param newLogger logger
     */
    public void setLogger(IAudioRouterLogger newLogger) {
        logger = newLogger;
    }

    /**
     * Starts the router.
     *
     * @param context context
     * @param type    router type
     * @throws IllegalStateException when the system has no audio service
     */
    public void init(Context context, int type) {
        AudioManager manager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            throw new IllegalStateException("no audio service");
        }
        audioManager = manager;
        log("init type: " + type + " route: " + getAudioRouter());
    }

    /**
     * Adds a route listener.
     *
     * @param listener listener
     */
    public void addRouterChangeListener(AudioRouterChangeReceiver listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Enters or leaves call mode.
     *
     * @param type   call type
     * @param inCall true when a call starts, false when it ends
     */
    public void setInCall(int type, boolean inCall) {
        AudioManager manager = audioManager;
        if (manager == null) {
            return;
        }
        manager.setMode(inCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        log("setInCall type: " + type + " inCall: " + inCall);
    }

    /**
     * The current route.
     *
     * @return 0 handset, 1 speaker, 2 wired headset, 3 Bluetooth headset
     */
    public int getAudioRouter() {
        AudioManager manager = audioManager;
        if (manager == null) {
            return ROUTE_HANDSET;
        }
        if (manager.isSpeakerphoneOn()) {
            return ROUTE_SPEAKER;
        }
        if (isBluetoothHeadSetConnected()) {
            return ROUTE_BLUETOOTH;
        }
        if (isWireHeadSetConnected()) {
            return ROUTE_WIRED_HEADSET;
        }
        return ROUTE_HANDSET;
    }

    /**
     * Switches between the speaker and the other route (headset or handset), and tells the
     * listeners the new route.
     */
    public void changeAudioRouter() {
        AudioManager manager = audioManager;
        if (manager == null) {
            return;
        }
        manager.setSpeakerphoneOn(!manager.isSpeakerphoneOn());
        int route = getAudioRouter();
        log("changeAudioRouter route: " + route);
        for (AudioRouterChangeReceiver listener : listeners) {
            listener.onAudioRouterChanged(route);
        }
    }

    /**
     * Whether a Bluetooth headset carries the audio.
     *
     * @return true when one is connected
     */
    public boolean isBluetoothHeadSetConnected() {
        AudioManager manager = audioManager;
        return manager != null && (manager.isBluetoothScoOn() || manager.isBluetoothA2dpOn());
    }

    /**
     * Whether a wired headset is plugged in.
     *
     * @return true when one is plugged in
     */
    public boolean isWireHeadSetConnected() {
        AudioManager manager = audioManager;
        return manager != null && manager.isWiredHeadsetOn();
    }

    private void log(String msg) {
        IAudioRouterLogger current = logger;
        if (current != null) {
            current.i(TAG, msg);
        }
    }
}
