/*
 * Stores the application context in a static field in onCreate, which runs before any activity, so
 * AppUtils.preferences can use it.
 */
package com.pridarel.musicaanime.application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no screen at hand, such as AdManager.
 */
public class ApplicationManager extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
