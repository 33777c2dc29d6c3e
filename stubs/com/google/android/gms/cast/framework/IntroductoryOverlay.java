// Stand-in for Google Cast's IntroductoryOverlay (not the real library): shows its title as a
// Toast; a single-time overlay only the first time for this install.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * The overlay that points the user at the cast button.
 */
public class IntroductoryOverlay {
    private final Activity activity;
    private final String title;
    private final boolean singleTime;

    private IntroductoryOverlay(Activity activity, String title, boolean singleTime) {
        this.activity = activity;
        this.title = title;
        this.singleTime = singleTime;
    }

    /** Shows the title, unless it is single-time and was shown before. */
    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences("cast_overlay", Context.MODE_PRIVATE);
        if (singleTime && prefs.getBoolean("shown", false)) {
            return;
        }
        prefs.edit().putBoolean("shown", true).apply();
        Toast.makeText(activity, title, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds an overlay for a menu item.
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private boolean singleTime;

        public Builder(Activity activity, MenuItem item) {
            this.activity = activity;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** The overlay is shown only once. */
        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(activity, title, singleTime);
        }
    }
}
