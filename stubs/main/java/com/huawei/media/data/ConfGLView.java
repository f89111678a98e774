/*
 * Stand-in for the data-conference engine's share view, which can't be had: the engine is closed
 * outside code that is not published on any package registry. It is a plain SurfaceView that
 * draws nothing; it keeps the view settings it is given and passes touches to the gesture
 * detector set on it.
 */
package com.huawei.media.data;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The view that shows a received share and takes annotation input.
 */
public class ConfGLView extends SurfaceView {
    private GestureDetector gestureDetector;

    private ConfInstance conf;

    private int viewType;

    private int mode;

    private int annotState;

    private int userId;

    /**
     * Builds the view.
     *
     * @param context context
     */
    public ConfGLView(Context context) {
        super(context);
    }

    /**
     * Sets the component the view shows.
     *
     * @param viewType component
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Sets the detector that gets this view's touches.
     *
     * @param gestureDetector detector
     */
    public void setGD(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /**
     * Attaches the conference whose share is shown.
     *
     * @param conf conference
     */
    public void setConf(ConfInstance conf) {
        this.conf = conf;
    }

    /**
     * Redraws the view.
     */
    public void update() {
        invalidate();
    }

    /**
     * Sets the input mode.
     *
     * @param mode mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets the annotation state (tool).
     *
     * @param annotState state
     */
    public void setAnnotState(int annotState) {
        this.annotState = annotState;
    }

    /**
     * Sets the annotation type.
     *
     * @param type    type
     * @param subType sub type
     * @param style   style
     */
    public void setAnnotType(int type, int subType, int style) {
    }

    /**
     * Sets the user whose annotations the eraser acts on.
     *
     * @param userId user id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Clears all annotations; the stand-in draws none.
     */
    public void clearAllAnnot() {
        invalidate();
    }

    /**
     * Clears one user's annotations; the stand-in draws none.
     *
     * @param userId user id
     */
    public void clearAllAnnot(int userId) {
        invalidate();
    }

    /**
     * The zoom factor; the stand-in never zooms.
     *
     * @return 1
     */
    public float GetScaleFactor() {
        return 1.0f;
    }

    /**
     * Which edge the view is scrolled to: 1 left, -1 right, 0 neither; the stand-in never scrolls.
     *
     * @return 0
     */
    public int GetOffsetBoundary() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public String toString() {
        return "ConfGLView{viewType=" + viewType + ", mode=" + mode + ", annotState=" + annotState + ", userId="
                + userId + ", conf=" + (conf != null) + "}";
    }
}
