package com.ralvodor.tvincaperu.util;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Expanded cast controls screen, as provided by the cast library.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
