/*
 * Keeps Volley ImageLoader bitmaps in memory, keyed by the loader's cache keys, evicting the least
 * recently used entry when full.
 */
package com.zaltenia.zaltenia.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapLruCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap>
            cache;
    /**
     * Held for the cache's owner; not read inside this class.
     */
    final RequestManager manager;

    BitmapLruCache(RequestManager manager) {
        this.manager = manager;
        // Keeps at most 20 bitmaps.
        cache = new LruCache<>(20);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
