// Stand-in for Google Cast's SessionManagerListener (not the real library).
package com.google.android.gms.cast.framework;

/**
 * Told when a cast session starts, resumes or ends.
 */
public interface SessionManagerListener<T> {
    void onSessionStarted(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionEnded(T session, int error);
}
