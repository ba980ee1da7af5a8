/*
 * Lazily builds one shared Volley queue on the application context and an ImageLoader that checks
 * a small in-memory bitmap cache before fetching.
 */
package com.app.aibroadband.modal;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.app.aibroadband.AppController;

/**
 * One Volley RequestQueue on the application context, and an ImageLoader over it that keeps the
 * last images in memory.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final ImageLoader imageLoader;

    private VolleySingleton() {
        RequestQueue requestQueue = Volley.newRequestQueue(AppController.getInstance());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // Since sizeOf is not overridden, the 20 counts entries: at most 20 bitmaps are kept,
            // and the least recently used is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the first call needs
     * AppController.onCreate to have run.
     */
    public static synchronized VolleySingleton getInstance() {
        if (instance == null)
            instance = new VolleySingleton();
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
