/*
 * Runs an SDK network detection and reports its two phase results to a callback. startDetecting
 * resets the shared resultSet, registers mIUtilsNotifyCallback, starts netDetect on an io thread
 * and blocks on a latch of two. The notify callback counts the latch down once for the internet
 * phase (state 1) and once for the server phase (state 2). Completion, no network, a 10-second
 * timeout or any error all remove the notify callback and call onSuccess on the main thread with
 * whatever results arrived. Each notification is also logged and reported with the entrance and
 * confId from the latest start.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.annotation.SuppressLint;
import android.app.Application;

import com.huawei.hwmbiz.login.api.NetworkDetectionApi;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.UtilsNotifyCallback;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;
import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetworkDetectionApiImpl implements NetworkDetectionApi {
    /**
     * Named after the interface rather than this class.
     */
    public static final String TAG = NetworkDetectionApi.class.getSimpleName();

    private final Application application;
    /**
     * One instance is reused across runs and its fields are cleared at each start. A callback that
     * holds on to it will see a later run overwrite it.
     */
    private NetworkDetectionResultSet resultSet = new NetworkDetectionResultSet();
    /**
     * Replaced on each run. Notifications count down whichever latch is current.
     */
    private CountDownLatch isFinishLatch;
    private int entrance;
    private String confId;
    private HwmCallback<NetworkDetectionResultSet> callback;

    public NetworkDetectionApiImpl(Application application) {
        this.application = application;
    }

    public static synchronized NetworkDetectionApi getInstance(Application application) {
        return (NetworkDetectionApi) ApiFactory.getInstance().getApiInstance(NetworkDetectionApiImpl.class,
                application, true);
    }

    @SuppressLint("CheckResult")
    @Override
    public void startDetecting(int entrance, String confId, HwmCallback<NetworkDetectionResultSet> callback) {
        // These fields are overwritten on every call, so a second start redirects the reporting
        // and UT data of any run still in progress.
        this.entrance = entrance;
        this.confId = confId;
        this.callback = callback;
        Observable.fromCallable(() -> {
            resultSet.serverDetectionResult = null;
            resultSet.internetDetectionResult = null;
            // Two counts, one per detection phase.
            isFinishLatch = new CountDownLatch(2);
            // 有网才执行下面
            if (NetworkUtils.getNetworkType(application) == NetworkType.NETWORK_NO) {
                // The error path then reports a resultSet whose results are both null, without
                // calling netDetect.
                throw new RuntimeException("no network!");
            }
            NativeSDK.getUtilsApi().addUtilsNotifyCallback(mIUtilsNotifyCallback);
            NativeSDK.getUtilsApi().netDetect(0, null);
            try {
                // Blocks the io thread until both phases report. An interrupt falls through and
                // counts as success with partial results.
                isFinishLatch.await();
            } catch (InterruptedException e) {
                // doNothing
            }
            return true;
        }).subscribeOn(Schedulers.io())
          .timeout(10, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(success -> {
                HCLog.i(TAG, "network detecting succeed");
                NativeSDK.getUtilsApi().removeUtilsNotifyCallback(mIUtilsNotifyCallback);
                // Reads the field when the result arrives, so cancelDetecting silences a pending
                // run.
                if (this.callback != null) {
                    this.callback.onSuccess(resultSet);
                }
            },
            throwable -> {
                // Failure also reports through onSuccess. A phase that did not finish shows up as
                // a null result.
                HCLog.e(TAG, "network detecting fail: " + throwable.getMessage());
                NativeSDK.getUtilsApi().removeUtilsNotifyCallback(mIUtilsNotifyCallback);
                if (this.callback != null) {
                    this.callback.onSuccess(resultSet);
                }
            });
    }

    @Override
    public void cancelDetecting() {
        // Only drops the callback. The detection itself keeps running, and the notify callback is
        // removed when the run ends.
        this.callback = null;
    }

    private UtilsNotifyCallback mIUtilsNotifyCallback = new UtilsNotifyCallback() {
        @Override
        public void onNetDetectInfoNotify(UtilsNetDetectResult result) {
            // A null result is ignored and does not count down the latch.
            if (result == null) {
                return;
            }
            NetworkDetectionResult detectionResult = new NetworkDetectionResult();
            detectionResult.currentState = result.getCurrentState();
            detectionResult.averageDelay = result.getAverageDelay();
            detectionResult.result = result.getResult();
            // Only states 1 and 2 count down. For example, notifications with state 1 and then 2
            // take the latch from 2 to 1 to 0 and end the wait, while any other state is only
            // logged and reported.
            if (result.getCurrentState() == 1) {
                if (resultSet != null) {
                    resultSet.setInternetDetectionResult(detectionResult);
                }
                if (isFinishLatch != null) {
                    isFinishLatch.countDown();
                }
            } else if (result.getCurrentState() == 2) {
                if (resultSet != null) {
                    resultSet.setServerDetectionResult(detectionResult);
                }
                if (isFinishLatch != null) {
                    isFinishLatch.countDown();
                }
            }
            // Locks the callback object itself, so the log lines of one notification are not
            // interleaved with those of another.
            synchronized (this) {
                HCLog.i(TAG, "getAverage_delay: " + result.getAverageDelay());
                HCLog.i(TAG, "getCurrent_state: " + result.getCurrentState());
                HCLog.i(TAG, "getTotal_state: " + result.getTotalState());
                HCLog.i(TAG, "getDiscard: " + result.getDiscard());
                HCLog.i(TAG, "getIs_proxy: " + result.getIsProxy());
                HCLog.i(TAG, "getIs_return: " + result.getIsReturn());
                HCLog.i(TAG, "getSn: " + result.getSn());
                HCLog.i(TAG, "name: " + result.getResult().name());
            }
            // Every non-null notification is reported, including states other than 1 and 2.
            Foundation.getUTHandle().addUTNetworkDetect(entrance, confId,
                    result.getResult().name(),
                    result.getCurrentState(),
                    result.getAverageDelay(),
                    result.getMaxDelay(),
                    result.getMinDelay(),
                    result.getDiscard());
        }
    };

    /**
     * Holds one result per phase. A phase stays null until its notification arrives after the
     * reset in startDetecting.
     */
    public static class NetworkDetectionResultSet {
        private NetworkDetectionResult internetDetectionResult;
        private NetworkDetectionResult serverDetectionResult;

        public NetworkDetectionResult getInternetDetectionResult() {
            return internetDetectionResult;
        }

        public void setInternetDetectionResult(NetworkDetectionResult internetDetectionResult) {
            this.internetDetectionResult = internetDetectionResult;
        }

        public NetworkDetectionResult getServerDetectionResult() {
            return serverDetectionResult;
        }

        public void setServerDetectionResult(NetworkDetectionResult serverDetectionResult) {
            this.serverDetectionResult = serverDetectionResult;
        }
    }

    /**
     * A plain copy of three values from the SDK's notification.
     */
    public static class NetworkDetectionResult implements Serializable {
        public int currentState;
        public UtilsNetDetectQos result;
        public int averageDelay;

        private static final long serialVersionUID = -4234101834288700207L;
    }

}
