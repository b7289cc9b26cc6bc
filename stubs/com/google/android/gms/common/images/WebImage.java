// Stand-in for outside code that can't be had here: play-services-cast is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager).
package com.google.android.gms.common.images;

import android.net.Uri;

/**
 * An image on the web, with the size it is shown at.
 */
public class WebImage {

    private final Uri mUrl;
    /**
     * No getter; real WebImage has getWidth.
     */
    private final int mWidth;
    private final int mHeight;

    public WebImage(Uri url, int width, int height) {
        mUrl = url;
        mWidth = width;
        mHeight = height;
    }

    public Uri getUrl() {
        return mUrl;
    }

    public int getHeight() {
        return mHeight;
    }
}
