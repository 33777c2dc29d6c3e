// Stand-in for AdMob's AdRequest (not the real library): a request that is never sent anywhere.
package com.google.android.gms.ads;

/**
 * An ad request.
 */
public class AdRequest {

    /**
     * Builds a request.
     */
    public static class Builder {

        /** Names a test device; no ad is fetched, so nothing is kept. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
