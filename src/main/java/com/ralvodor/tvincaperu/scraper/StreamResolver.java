package com.ralvodor.tvincaperu.scraper;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Turns a source URL into a playable stream URL. The lookup runs off the main thread and the
 * callback runs on it; when nothing is found or a fetch fails, the callback gets url unchanged.
 */
public abstract class StreamResolver {
    /** An http(s) URL of an .m3u8 stream, with its query string if any. */
    protected static final Pattern M3U8 = Pattern.compile("https?://[^\\s\"'<>]+?\\.m3u8(\\?[^\\s\"'<>]*)?");

    public interface UrlCallback {
        void onUrlFound(String url);
    }

    protected final String url;
    protected final String referer;

    /** The context is not needed by the lookups; referer is sent as the Referer header unless empty. */
    public StreamResolver(Context context, String url, String referer) {
        this.url = url;
        this.referer = referer;
    }

    public void resolve(final UrlCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return findStream();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String found) {
                callback.onUrlFound(found != null ? found : url);
            }
        }.execute();
    }

    /** Returns the stream URL, or null when there is none. Runs off the main thread. */
    protected abstract String findStream() throws Exception;

    /** Fetches a page or file whatever its content type; an HTTP error status throws. */
    protected Connection.Response fetch(String pageUrl) throws IOException {
        Connection connection = Jsoup.connect(pageUrl).ignoreContentType(true);
        if (!TextUtils.isEmpty(referer)) {
            connection.referrer(referer);
        }
        return connection.execute();
    }

    /** The first .m3u8 URL in text, or null. */
    protected static String findM3u8(String text) {
        Matcher matcher = M3U8.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
