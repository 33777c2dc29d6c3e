package com.ralvodor.tvincaperu.scraper;

import android.content.Context;

import org.jsoup.nodes.Element;

/**
 * Resolves a page whose player lives in script files: the first .m3u8 URL found in its
 * {@code <script src>} files, read in page order.
 */
public class ScriptFileResolver extends StreamResolver {

    public ScriptFileResolver(Context context, String url, String referer) {
        super(context, url, referer);
    }

    @Override
    protected String findStream() throws Exception {
        for (Element script : fetch(url).parse().select("script[src]")) {
            String found = findM3u8(fetch(script.absUrl("src")).body());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
