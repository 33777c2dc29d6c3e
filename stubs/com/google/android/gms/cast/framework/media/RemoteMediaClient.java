// Stand-in for Google Cast's RemoteMediaClient (not the real library): the device takes the media
// it is told to load.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

/**
 * Plays media on the cast device.
 */
public class RemoteMediaClient {
    private MediaInfo mediaInfo;

    /** The media the device has, or null. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long position) {
        this.mediaInfo = mediaInfo;
    }
}
