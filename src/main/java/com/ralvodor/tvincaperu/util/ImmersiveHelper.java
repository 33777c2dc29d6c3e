/*
 * Holds, as a Runnable the screen can run or post, the flags that hide the window's status and
 * navigation bars.
 */
package com.ralvodor.tvincaperu.util;

import android.app.Activity;
import android.view.View;

/**
 * Holds a task that hides the system bars of the activity's window (immersive full screen).
 */
public class ImmersiveHelper {
    public Runnable hideUiTask;

    public ImmersiveHelper(final Activity activity) {
        hideUiTask = new Runnable() {
            @Override
            public void run() {
                // The LAYOUT flags lay out the content as if the bars were hidden, and
                // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        };
    }
}
