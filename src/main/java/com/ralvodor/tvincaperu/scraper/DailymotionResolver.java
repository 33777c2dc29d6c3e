/*
 * Finds the video id in url, asks the same scheme and host for that id's player metadata, and
 * returns the first auto-quality stream URL. A URL without an id yields null, and any missing JSON
 * key throws.
 */
package com.ralvodor.tvincaperu.scraper;

import android.content.Context;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Resolves a Dailymotion video URL ({@code .../video/<id>}) through the player metadata of that
 * id on the same host: its qualities.auto[0].url.
 */
public class DailymotionResolver extends StreamResolver {
    private static final Pattern VIDEO_ID = Pattern.compile("/video/([^/?#]+)");

    public DailymotionResolver(Context context, String url, String referer) {
        super(context, url, referer);
    }

    @Override
    protected String findStream() throws Exception {
        Matcher matcher = VIDEO_ID.matcher(url);
        if (!matcher.find()) {
            return null;
        }
        URI uri = new URI(url);
        String metadataUrl = uri.getScheme() + "://" + uri.getRawAuthority()
                + "/player/metadata/video/" + matcher.group(1);
        JSONObject metadata = new JSONObject(fetch(metadataUrl).body());
        return metadata.getJSONObject("qualities").getJSONArray("auto").getJSONObject(0).getString("url");
    }
}
