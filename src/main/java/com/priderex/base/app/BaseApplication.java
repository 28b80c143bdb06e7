/*
 * Application subclass that stores the application context in a static field for code without its
 * own Context.
 */
package com.priderex.base.app;

import android.app.Application;
import android.content.Context;

/**
 * 描述：应用入口，保存全局的 Application Context
 */
public class BaseApplication extends Application {

    /**
     * Stays null until onCreate runs; getContext returns null if it is called earlier.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
