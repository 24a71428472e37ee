/*
 * Application subclass that, on process start, publishes itself, a RadioManager built on it and
 * the application context through static fields, so other classes reach one shared player; all
 * stay null until onCreate runs.
 */
package com.velrenix.fm.Controller;

import android.app.Application;
import android.content.Context;

import com.velrenix.fm.player.RadioManager;

public class App extends Application {
    public static App app;
    private static Context mContext;
    public static RadioManager radioManager;


    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        radioManager = RadioManager.with(this);
        mContext = getApplicationContext();
    }


    public static App getApp() {
        return app;
    }

    public static RadioManager getRadioManager() {
        return radioManager;
    }
    public static Context getAppContext() {
        return App.mContext;
    }
}
