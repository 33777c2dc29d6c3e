// Stand-in for Google Cast's SessionManager (not the real library): there is no session until the
// run connects a device with startSession(), the part a real receiver plays.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the current cast session and tells its listeners.
 */
public class SessionManager {
    private final CastContext context;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession session;

    SessionManager(CastContext context) {
        this.context = context;
    }

    /** The current session, or null when no device has joined. */
    public CastSession getCurrentCastSession() {
        return session;
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.remove(listener);
    }

    /** A device joins: a new session starts and the listeners are told. */
    public CastSession startSession() {
        session = new CastSession();
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, UUID.randomUUID().toString());
        }
        context.setCastState(CastState.CONNECTED);
        return session;
    }

    /**
     * Ends the current session, if any; the device stays known but is no longer connected. The
     * device's media lives in the ended session, so stopCasting changes nothing more here.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession ended = session;
        if (ended == null) {
            return;
        }
        session = null;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(ended, 0);
        }
        context.setCastState(CastState.NOT_CONNECTED);
    }
}
