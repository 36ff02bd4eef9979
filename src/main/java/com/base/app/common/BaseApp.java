package com.base.app.common;

import android.app.Application;

/**
 * Application base that keeps the running application for app-wide helpers.
 */
public class BaseApp extends Application {

    /**
     * Null until setApp runs, so helpers reading getInstance before that get null.
     */
    private static Application sApp;

    public static void setApp(Application app) {
        sApp = app;
    }

    public static Application getInstance() {
        return sApp;
    }
}
