package com.ralvodor.tvincaperu.stream.server;

import android.content.Context;

import java.io.FilterInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Local HTTP server on port 8080 for the cast device. GET /stream remuxes the stream url with
 * files/ffmpeg/ffmpeg into fragmented MP4 and sends ffmpeg's output while it runs. The AAC filter is
 * needed because the empty moov is written before ffmpeg would add it by itself.
 */
public class CastServer extends NanoHTTPD {
    private final Context context;
    private String streamUrl;

    public CastServer(Context context) {
        super(8080);
        this.context = context;
    }

    public void setStreamUrl(String url) {
        streamUrl = url;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (streamUrl == null || session.getMethod() != Method.GET || !"/stream".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            final Process ffmpeg = new ProcessBuilder(context.getFilesDir().getAbsolutePath() + "/ffmpeg/ffmpeg",
                    "-i", streamUrl, "-c", "copy", "-bsf:a", "aac_adtstoasc", "-f", "mp4",
                    "-movflags", "frag_keyframe+empty_moov", "pipe:1")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            // Closing the response (the client is gone or the stream ended) ends ffmpeg.
            return newChunkedResponse(Response.Status.OK, "video/mp4",
                    new FilterInputStream(ffmpeg.getInputStream()) {
                        @Override
                        public void close() throws IOException {
                            ffmpeg.destroy();
                            super.close();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "ffmpeg failed");
        }
    }
}
