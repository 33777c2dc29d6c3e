// Stand-in for Google Cast's MediaInfo (not the real library): what a cast device is told to play.
package com.google.android.gms.cast;

/**
 * A media item: its URL, content type and metadata; the stream type is not kept.
 */
public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    private final String contentType;
    private final MediaMetadata metadata;

    private MediaInfo(String contentId, String contentType, MediaMetadata metadata) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    /**
     * Builds a media item for a content URL.
     */
    public static class Builder {
        private final String contentId;
        private String contentType;
        private MediaMetadata metadata;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId, contentType, metadata);
        }
    }
}
