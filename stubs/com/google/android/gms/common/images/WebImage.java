// Stand-in for Google Play services' WebImage (not the real library): an image at a URL.
package com.google.android.gms.common.images;

import android.net.Uri;

/**
 * An image on the web.
 */
public class WebImage {
    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
