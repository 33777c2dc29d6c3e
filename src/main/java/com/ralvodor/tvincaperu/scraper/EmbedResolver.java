package com.ralvodor.tvincaperu.scraper;

import android.content.Context;

/**
 * Resolves an embed page to the first .m3u8 URL written in it.
 */
public class EmbedResolver extends StreamResolver {

    public EmbedResolver(Context context, String url, String referer) {
        super(context, url, referer);
    }

    @Override
    protected String findStream() throws Exception {
        return findM3u8(fetch(url).body());
    }
}
