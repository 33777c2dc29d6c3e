/*
 * Keeps one screen's view of the shared cast context. The session listener updates the current
 * session as sessions start, resume or end. The state listener shows the intro hint on the cast
 * menu button once the cast state leaves no-devices. Neither listener does anything until the
 * screen registers it, and the hint waits until menuItem is set.
 */
package com.ralvodor.tvincaperu.util;

import android.app.Activity;
import android.view.MenuItem;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Cast state for one screen. The screen registers both listeners in onResume, removes them in
 * onPause and sets menuItem once its menu is built.
 */
public class CastHelper {
    private final Activity activity;
    public CastContext castContext;
    public CastSession castSession;
    public CastStateListener stateListener;
    public SessionManagerListener<CastSession> sessionListener;
    public MenuItem menuItem;

    public CastHelper(Activity activity) {
        this.activity = activity;
        castContext = CastContext.getSharedInstance(activity);
        // Takes any session already running when the screen is created; the listener below only
        // tracks later changes.
        castSession = castContext.getSessionManager().getCurrentCastSession();

        stateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                // Any state other than no devices, such as devices available or connected, tries
                // the hint; showCastOverlay checks the state and the menu item again.
                if (newState != CastState.NO_DEVICES_AVAILABLE) {
                    showCastOverlay();
                }
            }
        };

        sessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                castSession = session;
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                castSession = session;
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                castSession = null;
            }
        };
    }

    /**
     * Shows the one-time cast hint on the menu button while a device is available.
     */
    public void showCastOverlay() {
        // Nothing is shown without a menu item, with the item hidden, or with no device;
        // setSingleTime has the library show the hint only once.
        if (menuItem != null && menuItem.isVisible()
                && castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            new IntroductoryOverlay.Builder(activity, menuItem)
                    .setTitleText("Toca aquí para ver los canales en tu televisor")
                    .setSingleTime()
                    .build()
                    .show();
        }
    }
}
