/*
 * Stand-in for the TUP call engine's Java entry, which can't be had: the call engine is closed
 * outside code that is not published on any package registry. It loads nothing; it only records
 * the setup steps it is asked to do.
 */
package confsdk;

import android.content.Context;

/**
 * Sets the call engine up on Android.
 */
public class TupCallManager {
    private final Context context;

    private boolean isLibLoadedForTe;

    private boolean isAndroidObjectsSet;

    /**
     * Builds the manager.
     *
     * @param context context
     */
    public TupCallManager(Context context) {
        this.context = context;
    }

    /**
     * Loads only the libraries the old media component needs.
     */
    public void onlyLoadLibForTE() {
        isLibLoadedForTe = true;
    }

    /**
     * Hands the Android objects (context, audio and video devices) to the call engine.
     */
    public void setAndroidObjects() {
        isAndroidObjectsSet = context != null;
    }
}
