// Stand-in for AdMob's AdView (not the real library): a banner space that shows itself when an ad
// is loaded; no ad is fetched, so there is nothing to resume, pause or destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner view for layouts.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the banner space. */
    public void loadAd(AdRequest request) {
        setVisibility(VISIBLE);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
