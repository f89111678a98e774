/*
 * Runs one screen-share session of a data conference from a lazily created singleton. The
 * two-argument startShareScreen stores the projection intent and callback, sizes and creates the
 * conference's shared-view buffer from display metrics, then requests a share token. Later,
 * handleScreenShareStateChanged with TYPE_START calls the no-argument startShareScreen, which
 * starts the conference sharing and binds ScreenRecorderService to begin projection. Start, stop
 * and annotation changes all hold mImageLock's write lock and use mIsScreenSharing so that a
 * repeated start or stop does nothing. waitingStop, mService and the ServiceConnection coordinate
 * a stop that arrives before the service has bound.
 */
package com.huawei.hwmconf.sdk;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.ConfShareUtHelper;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.media.data.ConfInstance;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The TargetApi annotation marks the class for Lollipop and above; adjustDisplayMetrics still
 * checks for Marshmallow itself before calling Display.getMode.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenShareManager {

    public static final int VIRTUAL_DISPLAY_FLAGS = 8;

    private static final String TAG = ScreenShareManager.class.getSimpleName();

    private static final int MIN_CAPTURE_RESOTION = 540;

    private static final String BROADCAST_LONGPRESS_BACK_KEY =
        "android.intent.action.LONGPRESS_BACK_KEY";

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile ScreenShareManager mInstance = null;

    /**
     * Every start, stop and annotation change takes the write lock on this lock, so those state
     * changes never interleave; getImageLock exposes it to other classes in the package.
     */
    private final ReadWriteLock mImageLock = new ReentrantReadWriteLock();

    /**
     * The guard that turns repeated starts and stops into no-ops. It is written only under the
     * write lock, but isScreenSharing reads it without the lock.
     */
    public boolean mIsScreenSharing = false;

    public int mHeightPixels;

    public int mWidthPixels;

    public int mScreenDensity;

    public Intent mScreenInfoData;

    /**
     * The buffer size handed to asViewCreate, copied from mWidthPixels and mHeightPixels when the
     * view is created, so later metric recalculations do not change it.
     */
    public int mCurrentBufferWidth;

    public int mCurrentBufferHeight;

    public int mCurrentBufferBytesPixel;

    public boolean mIsScreenAnnotating = false;

    private ScreenRecorderService mService;

    /**
     * Set when a release happens before the service has bound; onServiceConnected then unbinds
     * instead of starting projection.
     */
    private boolean waitingStop = false;

    /**
     * Gets onSuccess from the no-argument startShareScreen. It stays set after success, so a later
     * TYPE_START call reports success again.
     */
    SdkCallback<Void> mStartShareCallBack = null;

    private ScreenShareManager() {
    }

    public static ScreenShareManager getInstance() {
        if (mInstance == null) {
            synchronized (ScreenShareManager.class) {
                if (mInstance == null) {
                    mInstance = new ScreenShareManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the screen density and picks the capture size, halving it for large high-density
     * screens or low memory class. Example: 1080x2340 at density 2.75 gives min 1080 / 2 = 540 >=
     * 540, so the size is 540x1170. Example: 720x1520 at density 2.0 gives 360 < 540, so the size
     * is 360x760 if memoryClass <= 128, otherwise the full 720x1520.
     */
    public void adjustDisplayMetrics() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        WindowManager localWindowManager =
            (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (localWindowManager == null) {
            HCLog.e(TAG, "localWindowManager is null");
            return;
        }
        if (LayoutUtil.isTablet(Utils.getApp()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display display = localWindowManager.getDefaultDisplay();
            Display.Mode mode = display.getMode();
            display.getRealMetrics(localDisplayMetrics);
            // In magic-window or PC free-form mode on a tablet, the window metrics do not show the
            // whole panel. Width and height are taken from the physical display mode with the axes
            // swapped.
            if (LayoutUtil.isUseMagicWindow(Utils.getApp())
                || LayoutUtil.isUsePcfreeform(Utils.getApp())) {
                localDisplayMetrics.widthPixels = mode.getPhysicalHeight();
                localDisplayMetrics.heightPixels = mode.getPhysicalWidth();
            } else {
                localWindowManager.getDefaultDisplay().getRealMetrics(localDisplayMetrics);
            }
        } else {
            localWindowManager.getDefaultDisplay().getRealMetrics(localDisplayMetrics);
        }
        mScreenDensity = localDisplayMetrics.densityDpi;
        // The integer division happens before the comparison, so the shorter side must be at least
        // 1080 pixels for the halving branch.
        if (Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels) / 2
            >= MIN_CAPTURE_RESOTION
            && localDisplayMetrics.density >= 2.0F) {
            mWidthPixels = localDisplayMetrics.widthPixels / 2;
            mHeightPixels = localDisplayMetrics.heightPixels / 2;
        } else {
            ActivityManager activityManager =
                (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null
                && 128 >= activityManager.getMemoryClass()) {
                mWidthPixels = localDisplayMetrics.widthPixels / 2;
                mHeightPixels = localDisplayMetrics.heightPixels / 2;
                HCLog.i(TAG, "memoryClass=" + activityManager.getMemoryClass());
            } else {
                mWidthPixels = localDisplayMetrics.widthPixels;
                mHeightPixels = localDisplayMetrics.heightPixels;
            }
        }
    }

    /**
     * Recomputes the metrics and reports whether the given size no longer matches. Example:
     * 540x1170 against freshly computed 1170x540 after a turn returns true.
     */
    public boolean screenRotated(int width, int height) {
        adjustDisplayMetrics();
        return width != mWidthPixels || height != mHeightPixels;
    }

    public boolean isScreenSharing() {
        return mIsScreenSharing;
    }

    public boolean isScreenAnnotating() {
        return mIsScreenAnnotating;
    }

    /**
     * A null intent fails at once with SDKERR_UNKOWN and changes no state. Otherwise the view is
     * created before the token request, so the buffer exists when sharing later starts.
     */
    public void startShareScreen(Intent data, SdkCallback<Void> callback) {
        if (data == null) {
            if (callback != null) {
                callback.onFailed(SDKERR.SDKERR_UNKOWN);
            }
            return;
        }
        mStartShareCallBack = callback;
        mScreenInfoData = data;
        DataConfManager.getIns().setDataCodecVersion();

        setDataConfAsViewCreate();
        DataConfManager.getIns().requestScreenShareToken();
    }

    /**
     * Idempotent under the write lock: if sharing is already on, only the callback runs. A
     * RuntimeException is logged and tracked but never reported to the callback, and the flag
     * stays true once set.
     */
    public void startShareScreen() {
        HCLog.i(TAG, " enter startShareScreen mIsScreenSharing: " + mIsScreenSharing);
        mImageLock.writeLock().lock();
        try {
            if (mIsScreenSharing == false) {
                mIsScreenSharing = true;
                // Conference sharing is started before the recorder service is bound, so the
                // conference is running before projection begins.
                startDataConfAsShareLocked();
                startProjectionLocked();
                DataConfManager.getIns().notifyStartScreenShare();
            }
            if (mStartShareCallBack != null) {
                mStartShareCallBack.onSuccess(null);
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, " startShareScreen error " + e.toString());
            ConfShareUtHelper.addStartShareScreenFailedTrack(
                DataConfConstant.ConfShareErrorCode.START_MEDIA_PROJECTION_FAILED.getErrorCode());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    private void startProjectionLocked() {
        startProjectionLockedService();
    }

    /**
     * Clears waitingStop so that a stop requested during an earlier session does not make this new
     * bind unbind at once. Binding is asynchronous, and projection starts only in
     * onServiceConnected.
     */
    private void startProjectionLockedService() {
        HCLog.i(TAG, "startProjectionLockedService");
        waitingStop = false;

        // bind service
        Context context = Utils.getApp();
        Intent intent = new Intent(context, ScreenRecorderService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void releaseProjectionLockedService() {
        HCLog.i(TAG, "releaseProjectionLockedService");
        Intent intent = new Intent(Utils.getApp(), ScreenRecorderService.class);
        // If the service has not connected yet, projection cannot be stopped directly. waitingStop
        // makes the pending connection undo the bind when it arrives.
        if (mService != null) {
            mService.stopProjection();
            Utils.getApp().unbindService(connection);
        } else {
            waitingStop = true;
            HCLog.i(TAG, "releaseProjectionLockedService mService is null");
        }
        Utils.getApp().stopService(intent);
    }

    private void startDataConfAsShareLocked() {
        HCLog.i(TAG, " enter startDataConfAsShareLocked");
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        // With no conference instance, nothing is started, yet startShareScreen still sets the
        // flag and binds the service.
        if (conf == null) {
            HCLog.i(TAG, " startDataConfAsShareLocked conf is null ");
            return;
        }
        DataConfManager.getIns().setDataCodecVersion();
        conf.asSetParam(9L, 6L);
        conf.asSetParam(24L, 1L);
        conf.asStart();
    }

    /**
     * The bit depth passed is bytes per pixel shifted left by 3, that is 4 * 8 = 32 bits per
     * pixel.
     */
    public void setDataConfAsViewCreate() {
        HCLog.i(TAG, " enter setDataConfAsViewCreate ");
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null) {
            HCLog.i(TAG, " startDataConfAsShare conf is null ");
            return;
        }
        adjustDisplayMetrics();
        mCurrentBufferWidth = mWidthPixels;
        mCurrentBufferBytesPixel = 4;
        mCurrentBufferHeight = mHeightPixels;
        HCLog.i(TAG, " mCurrentBufferWidth: " + mCurrentBufferWidth + " mCurrentBufferHeight: "
            + mCurrentBufferHeight);
        conf.asViewCreate(mCurrentBufferWidth, mCurrentBufferHeight,
            mCurrentBufferBytesPixel << 3);
    }

    /**
     * Returns SDKERR_SUCCESS even when nothing was sharing. Only a RuntimeException during release
     * yields SDKERR_UNKOWN, and the finally block still frees the lock before that return.
     */
    public SDKERR stopShareScreen() {
        HCLog.i(TAG, " enter stopShareScreen mIsScreenSharing: " + mIsScreenSharing);
        mImageLock.writeLock().lock();
        try {
            if (mIsScreenSharing == true) {
                // Projection is released before the conference view is destroyed and the token
                // released, so the service stops capturing before the buffer is freed.
                releaseProjectionLocked();
                releaseScreenShareLocked();
                mIsScreenSharing = false;
                DataConfManager.getIns()
                    .notifyStopScreenShare(ScreenShareStoppedReason.ACTIVE_STOP);
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, " stopShareScreen error " + e.toString());
            return SDKERR.SDKERR_UNKOWN;
        } finally {
            mImageLock.writeLock().unlock();
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    public void releaseProjectionLocked() {
        releaseProjectionLockedService();
    }

    /**
     * Used for conference-driven changes. Only TYPE_STOP destroys the conference view and releases
     * the token; other events stop only the projection. The UI is notified only when isNotifyUi is
     * set, with NETWORK_ERROR as the reason for TYPE_NETWORK_ERROR and ACTIVE_STOP for anything
     * else.
     */
    public void stopShareScreen(DataConfConstant.ChangeShareScreenEvent state,
        boolean isNotifyUi) {
        HCLog.i(TAG, " enter stopShareScreen mIsScreenSharing: " + mIsScreenSharing
            + " state: " + state);
        mImageLock.writeLock().lock();
        try {
            if (mIsScreenSharing == true) {
                releaseProjectionLocked();
                if (state == DataConfConstant.ChangeShareScreenEvent.TYPE_STOP) {
                    releaseScreenShareLocked();
                }
                mIsScreenSharing = false;
                if (isNotifyUi) {
                    ScreenShareStoppedReason screenShareStoppedReason =
                        ScreenShareStoppedReason.ACTIVE_STOP;
                    if (state == DataConfConstant.ChangeShareScreenEvent.TYPE_NETWORK_ERROR) {
                        screenShareStoppedReason = ScreenShareStoppedReason.NETWORK_ERROR;
                    }
                    DataConfManager.getIns().notifyStopScreenShare(screenShareStoppedReason);
                }
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, " stopShareScreen error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    /**
     * Stops conference sharing before destroying its view, then releases the token that the start
     * path requested.
     */
    private void releaseScreenShareLocked() {
        HCLog.i(TAG, " enter releaseScreenShareLocked ");
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        if (conf == null) {
            HCLog.i(TAG, " releaseScreenShareLocked conf is null ");
            return;
        }
        conf.asStop();
        conf.asViewDestroy();
        DataConfManager.getIns().releaseScreenShareToken();
    }

    /**
     * If there is no conference instance, the method returns with mIsScreenAnnotating unchanged,
     * and the finally block still releases the lock.
     */
    public void asBeginAnnot() {
        HCLog.i(TAG, " enter asBeginAnnotation ");
        mImageLock.writeLock().lock();
        try {
            ConfInstance conf = DataConfManager.getIns().getConfInstance();
            if (conf == null) {
                HCLog.e(TAG, "conf is null ");
                return;
            }

            mIsScreenAnnotating = true;
            conf.asBeginAnnot();
        } catch (RuntimeException e) {
            HCLog.e(TAG, " asBeginAnnotation error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    /**
     * Mirrors asBeginAnnot: the flag is cleared only when a conference instance exists.
     */
    public void asEndAnnot() {
        HCLog.i(TAG, " enter asEndAnnotation ");
        mImageLock.writeLock().lock();
        try {
            ConfInstance conf = DataConfManager.getIns().getConfInstance();
            if (conf == null) {
                HCLog.e(TAG, "conf is null ");
                return;
            }

            mIsScreenAnnotating = false;
            conf.asEndAnnot();
        } catch (RuntimeException e) {
            HCLog.e(TAG, " asEndAnnotation error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    /**
     * On the long-press-back broadcast, it stops sharing through the no-argument stopShareScreen,
     * so the UI gets an ACTIVE_STOP notification.
     */
    static class LongPressBackBroadcastReceiver extends BroadcastReceiver {
        private LongPressBackBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == context && null == intent) {
                return;
            }
            if (BROADCAST_LONGPRESS_BACK_KEY.equals(intent.getAction())) {
                HCLog.i(TAG, " Receive " + BROADCAST_LONGPRESS_BACK_KEY);
                ScreenShareManager.getInstance().stopShareScreen();
            }
        }
    }

    /**
     * Each branch checks the sharing flag first, so a duplicate event does nothing. TYPE_START
     * starts, TYPE_USER_EJECTED stops silently, and every other event stops and notifies the UI.
     */
    public void handleScreenShareStateChanged(DataConfConstant.ChangeShareScreenEvent state) {
        switch (state) {
            case TYPE_START:
                if (!this.isScreenSharing()) {
                    this.startShareScreen();
                }
                break;
            case TYPE_USER_EJECTED:
                // stop sharing without notifying the application layer
                if (this.isScreenSharing()) {
                    this.stopShareScreen(state, false);
                }
                break;
            default:
                // need notifying Application layer when other case.
                if (this.isScreenSharing()) {
                    this.stopShareScreen(state, true);
                }
                break;
        }
    }

    /**
     * Completes the asynchronous bind. With waitingStop set it only unbinds; otherwise it starts
     * projection on the service. A null binder is logged and leaves mService unchanged.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder != null) {
                mService = ((ScreenRecorderService.MyBinder) binder).getService();
                if (waitingStop) {
                    Utils.getApp().unbindService(connection);
                } else {
                    mService.startProjection();
                }
            } else {
                HCLog.e(TAG, "bind ScreenRecorderService return null binder");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing mService makes a later release set waitingStop instead of calling into a
            // service that is gone.
            mService = null;
        }
    };

    protected ReadWriteLock getImageLock() {
        return mImageLock;

    }
}
