// Stand-in for the Facebook SDK's FacebookSdk (not the real library): keeps the app context.
package com.facebook;

import android.content.Context;

/**
 * SDK set-up.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
