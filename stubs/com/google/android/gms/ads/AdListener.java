// Stand-in for AdMob's AdListener (not the real library).
package com.google.android.gms.ads;

/**
 * Told about an ad's events.
 */
public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }
}
