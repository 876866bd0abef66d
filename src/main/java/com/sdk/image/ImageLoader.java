/*
 * Wraps the global Universal Image Loader singleton: init must run once with a context before the
 * other two, since the library refuses to display images while unconfigured. loadRoundImage caches
 * each loaded bitmap in memory, and clear empties that cache.
 */
package com.sdk.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The SDK's image loading, handed on to Universal Image Loader.
 */
public class ImageLoader {

    /**
     * createDefault uses the library's stock cache and thread settings.
     */
    public static void init(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Loads url off the main thread and sets it on imageView with its corners rounded by radius
     * pixels.
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, float radius) {
        // The radius is truncated to int, so 7.9 pixels becomes 7.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer((int) radius))
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Releases the images held in memory.
     */
    public static void clear(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }
}
