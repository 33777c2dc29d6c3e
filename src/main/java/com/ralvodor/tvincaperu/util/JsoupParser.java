package com.ralvodor.tvincaperu.util;

import android.app.Activity;

import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Fetches a JSON document. Must run off the main thread.
 */
public class JsoupParser {

    /**
     * Returns the body at url as a JSONObject, whatever content type the server sends. A fetch or
     * parse failure throws.
     */
    public static JSONObject fetchJson(String url, Activity activity) throws Exception {
        String body = Jsoup.connect(url).ignoreContentType(true).execute().body();
        return new JSONObject(body);
    }
}
