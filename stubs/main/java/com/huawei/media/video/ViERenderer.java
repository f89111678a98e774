/*
 * Stand-in for the media engine's video renderer registry, which can't be had: the media engine
 * is closed outside code that is not published on any package registry. It creates plain
 * SurfaceViews that nothing is drawn into and hands out the index the engine would render to.
 * Indexes start at 1 and are not reused.
 */
package com.huawei.media.video;

import android.content.Context;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates video views and maps them to render indexes.
 */
public class ViERenderer {
    private static final String TAG = "ViERenderer";

    private static final Map<Integer, SurfaceView> SURFACES = new HashMap<>();

    private static int lastIndex = 0;

    private static SurfaceView localRenderer;

    private ViERenderer() {
    }

    /**
     * Creates a view for decoded video and gives it a render index.
     *
     * @param context   context
     * @param isUseOpenGl whether the view is meant for OpenGL drawing (the stand-in draws nothing)
     * @return the view
     */
    public static synchronized SurfaceView createRenderer(Context context, boolean isUseOpenGl) {
        SurfaceView view = new SurfaceView(context);
        lastIndex++;
        SURFACES.put(lastIndex, view);
        LogUtils.i(TAG, "createRenderer index: " + lastIndex);
        return view;
    }

    /**
     * Creates the hidden view the camera preview is captured through.
     *
     * @param context context
     * @return the view
     */
    public static synchronized SurfaceView createLocalRenderer(Context context) {
        localRenderer = new SurfaceView(context);
        return localRenderer;
    }

    /**
     * Frees the hidden camera view.
     */
    public static synchronized void freeLocalRenderResource() {
        localRenderer = null;
    }

    /**
     * The render index of a view.
     *
     * @param view view
     * @return its index, or -1 for a view that has none
     */
    public static synchronized int getIndexOfSurface(SurfaceView view) {
        if (view != null) {
            for (Map.Entry<Integer, SurfaceView> entry : SURFACES.entrySet()) {
                if (entry.getValue() == view) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    /**
     * The view of a render index.
     *
     * @param index index
     * @return the view, or null
     */
    public static synchronized SurfaceView getSurfaceFromIndex(int index) {
        return SURFACES.get(index);
    }

    /**
     * Frees the view of a render index.
     *
     * @param index index
     */
    public static synchronized void setSurfaceNullFromIndex(int index) {
        SURFACES.remove(index);
    }

    /**
     * Frees a view's render index.
     *
     * @param view view
     */
    public static synchronized void setSurfaceNull(SurfaceView view) {
        int index = getIndexOfSurface(view);
        if (index != -1) {
            SURFACES.remove(index);
        }
    }
}
