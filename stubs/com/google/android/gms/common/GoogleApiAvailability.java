// Stand-in for Google Play services' GoogleApiAvailability (not the real library): the stand-ins
// are always present, so making them available always succeeds.
package com.google.android.gms.common;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Checks that Play services can be used.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return new Task<>(true);
    }
}
