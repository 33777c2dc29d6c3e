// Stand-in for Google Cast's CastStateListener (not the real library).
package com.google.android.gms.cast.framework;

/**
 * Told when the cast state changes.
 */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
