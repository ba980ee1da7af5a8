package com.app.aibroadband;

import android.app.Application;

/**
 * The application; it keeps its context for VolleySingleton.
 */
public class AppController extends Application {
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }
}
