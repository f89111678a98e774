/*
 * Creates and holds the GL surface that renders shared content from the data conference, and
 * routes single taps on it to a registered listener. getView builds a new ConfGLView on each call
 * and sets it up either for local screen sharing or for the DataConfManager share type. It then
 * attaches a gesture detector backed by the inner listener and binds the view to the current
 * ConfInstance. The zoom and edge queries and the visibility and enabled setters act on the latest
 * view and return false or do nothing when there is none.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.data.ConfGLView;
import com.huawei.media.data.ConfInstance;

public class ShareView {

    private static final String TAG = ShareView.class.getSimpleName();

    /**
     * Only the view from the latest getView call is held; earlier views are no longer reachable
     * from here.
     */
    private ConfGLView mConfGLView;
    private OnClickListener mOnClickListener;

    public SurfaceView getView() {
        if (mConfGLView != null) {
            mConfGLView = null;
        }

        // Sharing state is read once per call, so a view built before local sharing started keeps
        // its settings until getView runs again.
        boolean sharing = ScreenShareManager.getInstance().isScreenSharing();

        HCLog.i(TAG, "start getDataView shareType: "
                + DataConfManager.getIns().getShareType() + " isScreenSharing: " + sharing);

        // A RuntimeException in this block is only logged, so the return is null if the
        // constructor threw, or a partly set-up view if a later step threw.
        try {
            mConfGLView = new ConfGLView(Utils.getApp());
            ConfInstance confInstance = DataConfManager.getIns().getConfInstance();
            if (sharing) {
                // 本端屏幕共享时，置顶显示并使用透明格式
                mConfGLView.setZOrderOnTop(true);
                mConfGLView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                // A fixed view type is used while sharing locally, instead of the share type
                // reported by DataConfManager.
                mConfGLView.setViewType(2);
            } else {
                mConfGLView.setViewType(DataConfManager.getIns().getShareType());
            }

            // The gesture listener reads mOnClickListener at tap time, so a listener set after
            // getView still takes effect.
            MyGestureListener ml = new MyGestureListener();
            GestureDetector SGD = new GestureDetector(Utils.getApp(), ml);
            mConfGLView.setGD(SGD);

            if (confInstance != null) {
                // asFlush runs before the instance is attached; with no instance the view is
                // returned unbound.
                confInstance.asFlush();
                mConfGLView.setConf(confInstance);
            }else {
                HCLog.w(TAG, " getDataView conf is null ");
            }
        } catch (RuntimeException e) {
            HCLog.i(TAG, "start reloadConfGLView catch exception : " + e.toString() + e.toString());
        }
        return mConfGLView;
    }

    /**
     * 单击事件回调
     *
     * @param clickListener clickListener
     */
    public void setOnClickListener(final OnClickListener clickListener) {
        HCLog.i(TAG, " setOnClickListener clickListener: " + clickListener);
        mOnClickListener = clickListener;
    }

    /**
     * 是否已缩放
     *
     * @return boolean
     */
    public boolean isZoom() {
        if (mConfGLView != null) {
            // Values within 0.001 of 1 count as not zoomed, absorbing float drift: 1.0005 gives
            // false, while 1.5 or 0.8 gives true.
            return mConfGLView.GetScaleFactor() <= 0.999 || mConfGLView.GetScaleFactor() >= 1.001;
        }

        return false;
    }

    /**
     * 是否在左边界
     *
     * @return boolean
     */
    public boolean isLeftEdge() {
        if (mConfGLView != null) {
            // A boundary value of 1 is read as the left edge and -1 as the right edge; any other
            // value is neither.
            return mConfGLView.GetOffsetBoundary() == 1;
        }

        return false;
    }

    /**
     * 是否在右边界
     *
     * @return boolean
     */
    public boolean isRightEdge() {
        if (mConfGLView != null) {
            return mConfGLView.GetOffsetBoundary() == -1;
        }

        return false;
    }

    public void setVisibility(int visibility) {
        if (mConfGLView != null) {
            mConfGLView.setVisibility(visibility);
        }
    }

    public void setEnabled(boolean enabled) {
        if (mConfGLView != null) {
            mConfGLView.setEnabled(enabled);
        }
    }

    /**
     * 清理控件
     */
    void clearView() {
        HCLog.i(TAG, " enter clearView ");
        // After this the queries return false and the setters do nothing until getView is called
        // again.
        mConfGLView = null;
        mOnClickListener = null;
    }

    ConfGLView getCurrentView() {
        return mConfGLView;
    }

    class MyGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            HCLog.i(TAG, " onSingleTapUp ");
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * 单击事件回调
     */
    public interface OnClickListener {
        void onClick();
    }
}
