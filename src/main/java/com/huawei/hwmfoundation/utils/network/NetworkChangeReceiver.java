/*
 * Turns connectivity broadcasts into observer calls. registerReceiver creates the single receiver
 * and registers it for CONNECTIVITY_ACTION on the application context. Each broadcast then
 * re-reads the network kind through NetworkUtils.getNetworkType, and only a change from the last
 * kind seen reaches the observers in the shared static list that registerObserver fills.
 * NETWORK_NO becomes onNetworkDisconnected and every other kind becomes onNetworkConnected.
 * Observers can be added before or after the receiver is registered.
 */
package com.huawei.hwmfoundation.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化广播接收者: tells the registered observers when the network connects, changes kind
 * or disconnects. One receiver serves the whole process.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";

    /**
     * Copy-on-write, so onReceive can iterate over the observers while another thread registers
     * one.
     */
    private static final List<NetworkChangeObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    private static NetworkChangeReceiver sReceiver;

    /**
     * Null until the first broadcast, and getNetworkType never returns null, so the first
     * broadcast always notifies the observers.
     */
    private NetworkType lastType;

    /**
     * 注册观察者. Null and already registered observers are ignored.
     *
     * @param observer observer
     */
    public static void registerObserver(NetworkChangeObserver observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    /**
     * 注册网络变化广播 on the application context, once per process.
     *
     * @param context context
     */
    public static synchronized void registerReceiver(Context context) {
        if (context == null || sReceiver != null) {
            return;
        }
        sReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // From TIRAMISU on, the flagged form marks the receiver as not exported, so other apps
        // cannot deliver broadcasts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(sReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(sReceiver, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = NetworkUtils.getNetworkType(context);
        // A repeated kind, e.g. WIFI then WIFI, stops here; WIFI then MOBILE passes on and
        // observers get onNetworkConnected(NETWORK_MOBILE).
        if (type == lastType) {
            return;
        }
        lastType = type;
        HCLog.i(TAG, "network changed: " + type);
        for (NetworkChangeObserver observer : OBSERVERS) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetworkDisconnected();
            } else {
                observer.onNetworkConnected(type);
            }
        }
    }
}
