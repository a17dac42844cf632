package com.zaltenia.zaltenia.network;

import android.content.Context;

import com.a.a.a.n;
import com.a.a.a.x;
import com.a.a.p;
import com.a.a.s;

/**
 * Process-wide singleton holding one request queue and one image loader built on that queue.
 */
public class RequestManager {
    private static RequestManager instance;
    private static Context appContext;
    private s requestQueue;
    private n imageLoader;

    private RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        // The queue must exist before the image loader is built on it.
        imageLoader = new n(requestQueue,
                new BitmapLruCache(this));
    }

    /**
     * Only the first caller's context is kept. Later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * The queue is created lazily from the application context. It stays null if
     * getApplicationContext() returns null.
     */
    public s getRequestQueue() {
        if (requestQueue == null) {
            System.out.println(appContext);
            System.out.println(appContext.getApplicationContext());
            if (appContext != null && appContext.getApplicationContext() != null) {
                requestQueue = x.a(appContext.getApplicationContext());
            }
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(p<T> req) {
        getRequestQueue().a(req);
    }

    public n getImageLoader() {
        return imageLoader;
    }
}
