/*
 * Runs a service that captures the screen through MediaProjection and streams each frame to the
 * data conference. startProjection posts the foreground notification and then starts a worker
 * thread that owns a Looper, builds mHandler and creates a virtual display whose surface feeds an
 * ImageReader. Frames arrive on that thread, are throttled, cropped of row padding and pushed
 * through ConfInstance, with screen size, density and the frame lock taken from the shared
 * ScreenShareManager. When the reader's size stops matching the screen, the display is released
 * and rebuilt from onStopped. stopProjection and onDestroy tear everything down through
 * releaseProjectionLocked.
 */
package com.huawei.hwmconf.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.foregroundservice.HWNotificationManager;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.data.ConfInstance;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.locks.ReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共享传送屏幕数据的service
 *
 */

public class ScreenRecorderService extends Service {

    private static final String TAG = ScreenRecorderService.class.getSimpleName();

    /**
     * notification ID
     */
    public static final int NOTIFICATION_ID = 120;

    /**
     * 长按返回键广播 action
     */
    public static final String BROADCAST_LONGPRESS_BACK_KEY = "android.intent.action.LONGPRESS_BACK_KEY";

    /**
     * 广播发送和接收权限
     */
    private static final String BROADCAST_PERMISSION_DISC = "com.huawei.permission.BACK_TO_WELINK";

    /**
     * media projection
     */
    private MediaProjection mMediaProjection;

    /**
     * image reader
     */
    private ImageReader mImageReader;

    /**
     * rotated image reader
     */
    private ImageReader mImageReaderRotated;

    /**
     * virtual display
     */
    private VirtualDisplay mVirtualDisplay;

    /**
     * reload virtual display when rotate screen
     */
    private boolean mReloadingVirtualDisplay = false;

    /**
     * worker thread handler
     */
    private Handler mHandler;

    /**
     * image lock
     */
    private ReadWriteLock mImageLock;

    /**
     * virtual display callback
     */
    private VirtualDisplayCallback mVirtualDisplayCallback;

    /**
     * image available listener
     */
    private ImageAvailableListener mImageAvailableListener;

    /**
     * media projection manager
     */
    private MediaProjectionManager mProjectionManager;

    /**
     * screen recorder broadcast
     */
    private BroadcastReceiver mScreenBroadcastReceiver;

    /**
     * long press back listener broadcast
     */
    private BroadcastReceiver mLongPressBackBroadcastReceiver;

    /**
     * Shared singleton that supplies the projection result data, screen size and density, the
     * rotation check, the image lock and the buffer size last sent to the conference.
     */
    private ScreenShareManager screenShareManager;

    /**
     * Set by startProjection and cleared by stopProjection; the language-change handler reads it
     * both at once and after its delay to decide whether to rebuild the notification.
     */
    private boolean isInShare;

    @Override
    public void onCreate() {
        super.onCreate();
        HCLog.i(TAG, "onCreate");
        // On Android 8.0 and later the foreground notification is posted as soon as the service is
        // created, before any projection starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotification();
        }

        screenShareManager = ScreenShareManager.getInstance();
        mImageLock = screenShareManager.getImageLock();
        // EventBus registration depends on a notification handle being configured, and onDestroy
        // unregisters under the same test, so the two checks must stay in step.
        if (TupConfig.getScreenShareNotificationHandle() != null) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // 取消前台进程，即取消通知栏通知
        stopForeground(true);
        // Releases the display, projection, worker looper, receivers and readers before
        // super.onDestroy runs.
        releaseProjectionLocked();
        super.onDestroy();
        if (TupConfig.getScreenShareNotificationHandle() != null) {
            EventBus.getDefault().unregister(this);
        }
        HCLog.i(TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        HCLog.i(TAG, " start onBind ");
        // Each bind returns a new binder whose getService hands back this instance, so callers
        // drive sharing by calling startProjection and stopProjection directly.
        return new MyBinder();
    }
    public class MyBinder extends Binder {
        public ScreenRecorderService getService() {
            return ScreenRecorderService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent is ignored, and the system does not recreate the service after killing
        // it.
        return Service.START_NOT_STICKY;
    }

    /**
     * 开始投影的方法
     */
    public void startProjection() {
        // The notification is posted again before the projection is obtained, so the service is in
        // the foreground while capturing.
        createNotification();
        isInShare = true;
        // isInShare is set before the projection starts, so a language change arriving during
        // setup still rebuilds the notification.
        startProjectionLocked();
    }

    /**
     * 停止投影的方法
     */
    public void stopProjection() {
        releaseProjectionLocked();
        // Cleared after release; a delayed rebuild queued by the language handler checks this flag
        // again and skips once sharing has ended.
        isInShare = false;
    }

    /**
     * Sticky subscription delivered on the main thread: on registration the most recent
     * LanguageChangeEvent already posted is delivered at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberLanguageChangeEvent(LanguageChangeEvent event) {
        if (TupConfig.getScreenShareNotificationHandle() == null) {
            return;
        }
        if (isInShare) {
            // 延迟重建共享通知
            HwmContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isInShare) {
                        createNotification();
                    } else {
                        HCLog.i(TAG, "no need to rebuild share notification since share end after delay");
                    }
                }
            }, 500L);
        }
    }

    /**
     * Needs screenShareManager.mScreenInfoData to hold the projection permission result; if the
     * projection manager service is unavailable, no thread is started and no receiver is
     * registered.
     */
    private void startProjectionLocked() {
        HCLog.i(TAG, " enter startProjectionLocked");
        mImageAvailableListener = new ImageAvailableListener();
        mVirtualDisplayCallback = new VirtualDisplayCallback();
        mProjectionManager = (MediaProjectionManager) Utils.getApp()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mProjectionManager != null) {
            mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, screenShareManager.mScreenInfoData);
            // Android 14 and later make no virtual display until a callback is registered.
            if (mMediaProjection != null) {
                mMediaProjection.registerCallback(new MediaProjection.Callback() { }, null);
            }
            // ScreenShareThread copies mMediaProjection in its field initializer, so it must be
            // constructed after the projection is assigned; a null projection makes the thread
            // exit without a handler or display.
            ScreenShareThread screenShareThread = new ScreenShareThread();
            screenShareThread.setName("screenshare");
            // The virtual display is created on this thread's own Looper, and the reader and display
            // callbacks run on that thread through mHandler.
            screenShareThread.start();
            // 发布的是带权限的全局广播，只由持有指定权限的组件可以接收
            mLongPressBackBroadcastReceiver = new LongPressBackBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BROADCAST_LONGPRESS_BACK_KEY);
            // Unregistered again in releaseProjectionLocked.
            Utils.getApp().registerReceiver(mLongPressBackBroadcastReceiver, filter, BROADCAST_PERMISSION_DISC, null);
        }
    }

    /**
     * Synchronized on the service, the same monitor ScreenShareThread holds while it sets mHandler
     * and creates the display, so release and setup cannot interleave; a thread that starts after
     * release finds mMediaProjection null and returns.
     */
    private synchronized void releaseProjectionLocked() {
        HCLog.i(TAG, " enter releaseProjectionLocked ");
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mHandler != null) {
            // quitSafely lets already-due messages run and then ends Looper.loop in
            // ScreenShareThread, so the worker thread finishes.
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
        if (mScreenBroadcastReceiver != null) {
            Utils.getApp().unregisterReceiver(mScreenBroadcastReceiver);
            mScreenBroadcastReceiver = null;
        }
        if (mLongPressBackBroadcastReceiver != null) {
            Utils.getApp().unregisterReceiver(mLongPressBackBroadcastReceiver);
            mLongPressBackBroadcastReceiver = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mImageReaderRotated != null) {
            mImageReaderRotated.close();
            mImageReaderRotated = null;
        }
        mProjectionManager = null;
        // Resetting the frame timestamp lets the first frame of the next share pass the throttle
        // at once.
        mLastTimeInMilis = 0;
        screenShareManager.mIsScreenAnnotating = false;
    }

    /**
     * Runs on the worker thread, first from ScreenShareThread and later from onStopped after a
     * rotation-triggered release.
     */
    private void createVirtualDisplay() {
        if (mMediaProjection == null) {
            HCLog.e(TAG, " mMediaProjection is null ");
            return;
        }
        createImageReader();
        try {
            // Two readers exist, one width×height and one height×width, and the display is bound
            // to the one whose width matches the screen. E.g. readers built in portrait as
            // 1080×2340 and 2340×1080: after rotating to 2340×1080, mImageReader's width 1080
            // differs, so the rotated reader is used.
            if (mImageReader.getWidth() == screenShareManager.mWidthPixels) {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                        screenShareManager.mWidthPixels, screenShareManager.mHeightPixels, screenShareManager.mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                        mImageReader.getSurface(), mVirtualDisplayCallback, mHandler);
            } else {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                        screenShareManager.mWidthPixels, screenShareManager.mHeightPixels, screenShareManager.mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                        mImageReaderRotated.getSurface(), mVirtualDisplayCallback, mHandler);
            }
        } catch (RuntimeException e) {
            // A failure leaves mVirtualDisplay null, so no frames arrive; only this log records
            // it.
            HCLog.e(TAG, " createVirtualDisplay error. " + e.toString());
        }
    }

    private void createImageReader() {
        // Updates the manager's width and height to the current screen before the readers are
        // checked against them.
        screenShareManager.adjustDisplayMetrics();
        // Existing readers are kept when the screen size matches either of them, which covers a
        // plain rotation; any other size closes both and builds a fresh pair.
        if (mImageReader != null && mImageReaderRotated != null) {
            if (screenShareManager.mWidthPixels == mImageReader.getWidth()
                    && screenShareManager.mHeightPixels == mImageReader.getHeight()) {
                return;
            } else if (screenShareManager.mWidthPixels == mImageReaderRotated.getWidth()
                    && screenShareManager.mHeightPixels == mImageReaderRotated.getHeight()) {
                return;
            }
            mImageReader.close();
            mImageReaderRotated.close();
            mImageReader = null;
            mImageReaderRotated = null;
        }

        if (mImageReader == null) {
            // With room for a single image, each frame must be closed before the reader can hand
            // out another, so every path in onImageAvailable and processImage closes what it
            // acquired.
            mImageReader = ImageReader.newInstance(screenShareManager.mWidthPixels, screenShareManager.mHeightPixels,
                    PixelFormat.RGBA_8888, 1);
            // Both readers report to the same listener on mHandler, the worker thread's looper.
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }

        if (mImageReaderRotated == null) {
            mImageReaderRotated = ImageReader.newInstance(screenShareManager.mHeightPixels, screenShareManager.mWidthPixels,
                    PixelFormat.RGBA_8888, 1);
            mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }
    }

    /**
     * Time of the last frame let through by isNeedControlFrameRate; 0 means none yet.
     */
    private long mLastTimeInMilis = 0;

    private boolean isNeedControlFrameRate() {
        Calendar c = Calendar.getInstance();
        long t = c.getTimeInMillis();
        // Frames closer than 1000 / frame rate ms to the last kept one are dropped. At a rate of
        // 10 the gap is 100 ms: a frame at 1050 after one kept at 1000 is dropped, one at 1100 is
        // kept and becomes the new mark. A difference of zero or less lets the frame through.
        if ((t - mLastTimeInMilis > 0) && t - mLastTimeInMilis < 1000 / ConfConfig.getScreenShareFrameRate()) {
            return true;
        }
        mLastTimeInMilis = t;
        return false;
    }

    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        private VirtualDisplayCallback() {
            HCLog.i(TAG, "virtualDisplay init");
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStopped() {
            HCLog.i(TAG, " onStopped: " + mReloadingVirtualDisplay);
            // Only a release made by reCreateVirtualDisplay sets the flag, so a stop from any
            // other cause does not rebuild the display.
            if (mReloadingVirtualDisplay) {
                mReloadingVirtualDisplay = false;
                createVirtualDisplay();
            }
        }
    }

    class ScreenShareThread extends Thread {
        /**
         * Initialized when the thread object is constructed, so it holds the projection current at
         * that moment.
         */
        private final MediaProjection mProjection = mMediaProjection;

        ScreenShareThread() {
            HCLog.i(TAG, "screen share thread init");
        }
        @Override
        public void run() {
            Looper.prepare();
            synchronized (ScreenRecorderService.this) {
                // If release or a newer start replaced the projection before this thread ran, it
                // returns without a handler and never reaches Looper.loop.
                if (mProjection == null || mProjection != mMediaProjection) {
                    return;
                }
                // The handler must exist before createVirtualDisplay, because the readers and the
                // display callback are bound to it.
                mHandler = new Handler(Looper.myLooper());
                createVirtualDisplay();
            }
            // Processes reader and display callbacks until releaseProjectionLocked quits this
            // looper.
            Looper.loop();
        }
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        private ImageAvailableListener() {
            HCLog.i(TAG, "image availablelister init");
        }
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            if (mImageLock == null) {
                HCLog.e(TAG, "mImageLock is null");
                return;
            }
            // The manager's read lock is held for the whole frame, so its write lock cannot be
            // taken until the frame is done.
            mImageLock.readLock().lock();
            try {
                // Frames are ignored while the manager reports that sharing is off.
                if (imageReader == null || !screenShareManager.mIsScreenSharing) {
                    HCLog.e(TAG, "onImageAvailable: imageReader is null or mIsScreenSharing is false ");
                    return;
                }

                Image image = imageReader.acquireLatestImage();
                if (image == null) {
                    return;
                }

                // When the reader's size no longer fits the screen orientation, the frame is
                // dropped and the display released; onStopped then rebuilds it against the
                // matching reader.
                if (screenShareManager.screenRotated(imageReader.getWidth(), imageReader.getHeight())) {
                    reCreateVirtualDisplay();
                    image.close();
                    return;
                }
                processImage(image);
            } catch (RuntimeException e) {
                HCLog.e(TAG, " onImageAvailable error " + e.toString());
            } finally {
                // Unlocking in finally keeps an exception or early return from leaving the read
                // lock held.
                mImageLock.readLock().unlock();
            }
        }
    }

    private void processImage(Image image) {
        if (image == null) {
            HCLog.e(TAG, " processImage image is null");
            return;
        }

        // Throttled and annotating frames are closed at once so the single-slot reader can deliver
        // the next one.
        if (isNeedControlFrameRate()) {
            image.close();
            return;
        }

        boolean mIsScreenAnnotating = ScreenShareManager.getInstance().isScreenAnnotating();
        if (mIsScreenAnnotating) {
            image.close();
            return;
        }

        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Buffer rows can be longer than the visible width. E.g. width 1080, pixelStride 4,
        // rowStride 4352: rowPadding is 4352 − 4320 = 32 bytes, or 8 pixels, so the first bitmap
        // is 1088 wide and copyPixelsFromBuffer fills it row for row.
        int rowPadding = rowStride - pixelStride * screenShareManager.mWidthPixels;

        // create bitmap
        Bitmap bitmap = Bitmap.createBitmap(screenShareManager.mWidthPixels + rowPadding / pixelStride,
                screenShareManager.mHeightPixels, Bitmap.Config.ARGB_8888);
        // The bitmap's width including padding must match rowStride, or the copied rows would
        // shift against each other.
        bitmap.copyPixelsFromBuffer(buffer);

        // 裁剪掉行填充，保留屏幕大小的 bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, screenShareManager.mWidthPixels, screenShareManager.mHeightPixels);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final int[] sendDatas = BitmapUtil.getPixelsBytes(bitmap);
        ConfInstance conf = DataConfManager.getIns().getConfInstance();
        // update resolution when size changed
        if (screenShareManager.mCurrentBufferWidth != width || screenShareManager.mCurrentBufferHeight != height) {
            screenShareManager.mCurrentBufferWidth = width;
            screenShareManager.mCurrentBufferHeight = height;
            screenShareManager.mCurrentBufferBytesPixel = pixelStride;

            if (conf != null) {
                conf.asResolutionChanged(screenShareManager.mCurrentBufferWidth, screenShareManager.mCurrentBufferHeight,
                        screenShareManager.mCurrentBufferBytesPixel << 3, 1);
            }
        }

        if (conf != null) {
            // Every kept frame is sent with the current buffer size; with no conference instance
            // the frame is dropped.
            conf.asViewUpdateData(sendDatas, screenShareManager.mCurrentBufferWidth, screenShareManager.mCurrentBufferHeight, screenShareManager.mCurrentBufferBytesPixel << 3, 0, 0);
        }
        if (bitmap != null) {
            // The cropped bitmap's pixels are freed once sendDatas has been extracted from it.
            bitmap.recycle();
        }

        // Closing the image frees the reader's only slot for the next frame.
        image.close();
    }

    private void reCreateVirtualDisplay() {
        if (mVirtualDisplay != null) {
            // The flag is set before release so that a following onStopped rebuilds the display;
            // with no display, nothing is released and no rebuild follows.
            mReloadingVirtualDisplay = true;
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    // 构建前台服务通知
    public void createNotification() {
        HCLog.i(TAG, "Screen Record createNotification start " + System.currentTimeMillis());
        // Without a configured handle a plain notification on its own channel is used, with no
        // title, text or tap action.
        if (TupConfig.getScreenShareNotificationHandle() == null) {
            HCLog.i(TAG, " createNotification getScreenShareNotificationHandle is null ");
            Notification notification = createDefaultNotification();
            startForeground(NOTIFICATION_ID, notification);
            return;
        }
        // The tap action opens the activity this route resolves to; if none is found, no
        // notification is posted here.
        String activityName = RouterMap.getInstance().getActivityPackageName("cloudlink://hwmeeting/conf?action=inmeeting");
        HCLog.i(TAG, "activity Name : " + activityName);
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        try {
            // The handle supplies title, text and icon; if the activity class cannot be loaded,
            // only a log records it and startForeground is not called here.
            Message message = TupConfig.getScreenShareNotificationHandle().configNotification();
            Intent nfIntent = new Intent(this, Class.forName(activityName));
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            //设置通知样式
            builder.setContentTitle(message.getContentTitle())
                    .setContentText(message.getContentText())
                    .setContentIntent(PendingIntent.getActivity(this, 0x01, nfIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(message.getSmallIcon())
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_CALL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(HWNotificationManager.notificationChannelMeeting);
            }
            Notification notification = builder.build();
            // Assigning defaults directly leaves only the default sound enabled.
            notification.defaults = Notification.DEFAULT_SOUND;
            startForeground(NOTIFICATION_ID, notification);
        } catch (ClassNotFoundException e) {
            HCLog.e(TAG, " create notification error " + e.toString());
        }
    }

    private Notification createDefaultNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Foreground Service Notification";
            String chanelId = "ScreenCapture";
            NotificationChannel notificationChannel = new NotificationChannel(chanelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Channel description");
            if (notificationManager != null) {
                // Creating a channel with an id that already exists does not add a second channel,
                // so repeated calls are harmless.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId(chanelId);
        }
        builder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setOnlyAlertOnce(true);
        return builder.build();
    }

    static class LongPressBackBroadcastReceiver extends BroadcastReceiver {
        private LongPressBackBroadcastReceiver() {
            HCLog.i(TAG, "long press back broadcast init");
        }

        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramContext != null || paramIntent != null) {
                if (BROADCAST_LONGPRESS_BACK_KEY.equals(paramIntent.getAction())) {
                    HCLog.i(TAG, " Receive " + BROADCAST_LONGPRESS_BACK_KEY);
                    // The long-press back action ends the whole share through the manager, not
                    // just this service's projection.
                    ScreenShareManager.getInstance().stopShareScreen();
                }
            }
        }
    }
}
