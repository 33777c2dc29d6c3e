// Stand-in for Google Cast's ExpandedControllerActivity (not the real library): a plain screen.
package com.google.android.gms.cast.framework.media.widget;

import android.support.v7.app.AppCompatActivity;

/**
 * The full-screen cast controls.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
}
