/*
 * Keeps the SDK's local IP in step with network connectivity. On connect it starts a timer that
 * polls NetworkUtils.getIpAddress at once and then every second. The first non-empty address goes
 * to the network API, and also to the data conference while in a conference, and then the timer
 * stops. On disconnect the timer is stopped and an empty IP is passed to the network API. The task
 * field lets a posted result check that its task is still the current one.
 */
package com.huawei.hwmsdk.common;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkObserver implements NetworkChangeObserver {

    static final String TAG = NetworkObserver.class.getSimpleName();

    private Application application;

    /**
     * At most one timer and task exist at a time; stopTimerTask cancels and nulls both.
     */
    private Timer timer = null;

    private TimerTask task;

    public NetworkObserver(Application application) {
        this.application = application;
    }

    @Override
    public void onNetworkConnected(NetworkType networkType) {
        HCLog.i(TAG, "network connect, network type: " + networkType);
        startGetIpTimerTask();
    }

    @Override
    public void onNetworkDisconnected() {
        HCLog.i(TAG, "network disconnect.");
        stopTimerTask();
        NativeSDK.getNetworkApi().setLocalIp("");
    }


    private void startGetIpTimerTask() {
        HCLog.i(TAG, " enter startTimer ");
        // Cancels any earlier poll, so repeated connect events never leave two timers running side
        // by side.
        stopTimerTask();

        task = new TimerTask() {
            @Override
            public void run() {
                String ip = NetworkUtils.getIpAddress(application);
                HCLog.i(TAG, "getIpAddress: " + StringUtil.formatIp(ip));
                if (!TextUtils.isEmpty(ip)) {
                    // Setting the IP and stopping happen on the main thread. A post from a task
                    // that was stopped or replaced before it runs sets nothing.
                    HwmContext.getInstance().runOnMainThread(() -> {
                        if (task != this) {
                            return;
                        }
                        HCLog.i(TAG, "get ip success, set to sdk.");
                        NativeSDK.getNetworkApi().setLocalIp(ip);
                        if (NativeSDK.getConfMgrApi().isInConf()) {
                            DataConfHelper.setLocalIp(ip);
                        }
                        stopTimerTask();
                    });
                }
            }
        };

        timer = new Timer("app_get_ipaddress");
        // Delay 0 and period 1000 ms: the first attempt runs at once, and retries follow each
        // second while the address stays empty.
        timer.schedule(task, 0, 1000);
    }

    private void stopTimerTask() {
        HCLog.i(TAG, " enter stopTimer ");
        // purge drops cancelled tasks and cancel ends the timer thread; nulling the fields makes a
        // repeat call do nothing and makes a stale post fail the task check.
        if (null != timer) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }
    }


}
