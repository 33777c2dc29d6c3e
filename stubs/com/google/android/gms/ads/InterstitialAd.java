// Stand-in for AdMob's InterstitialAd (not the real library): loading marks an ad ready; showing
// it closes it at once, as no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** True when an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad, which closes at once and is used up. */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
