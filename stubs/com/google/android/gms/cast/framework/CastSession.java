// Stand-in for Google Cast's CastSession (not the real library): a connection to a device.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * A session with a cast device.
 */
public class CastSession {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    /** Controls the device's playback. */
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
