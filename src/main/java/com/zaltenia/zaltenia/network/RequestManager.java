/*
 * Process-wide holder for one Volley RequestQueue and one ImageLoader backed by BitmapLruCache.
 * The first getInstance call creates both using that call's context; later calls return the same
 * instance and ignore their context. Requests go through addToRequestQueue, and adapters fetch
 * images through getImageLoader.
 */
package com.zaltenia.zaltenia.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static RequestManager instance;
    /**
     * Static, so the context from the first getInstance call is kept for the life of the process.
     */
    private static Context appContext;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue,
                new BitmapLruCache(this));
    }

    /**
     * synchronized so two threads calling at the same time cannot create two managers and two
     * queues.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * Creates the queue lazily from the application context, not the passed context, so the queue
     * is not bound to a single screen.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            System.out.println(appContext);
            System.out.println(appContext.getApplicationContext());
            if (appContext != null && appContext.getApplicationContext() != null) {
                // If the application context is null, requestQueue stays null, and
                // addToRequestQueue would then fail on the null queue.
                requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
            }
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
