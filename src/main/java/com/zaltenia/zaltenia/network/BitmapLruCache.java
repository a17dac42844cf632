package com.zaltenia.zaltenia.network;

import android.graphics.Bitmap;
import android.support.v4.f.f;

import com.a.a.a.s;

/**
 * Image cache for the loader, keyed by string and bounded by entry count.
 */
class BitmapLruCache implements s {
    private final f<String, Bitmap>
            cache;
    final RequestManager manager;

    BitmapLruCache(RequestManager manager) {
        this.manager = manager;
        // Keeps at most 20 bitmaps.
        cache = new f<>(20);
    }

    @Override
    public Bitmap a(String key) {
        return cache.a(key);
    }

    @Override
    public void a(String key, Bitmap bitmap) {
        cache.a(key, bitmap);
    }
}
