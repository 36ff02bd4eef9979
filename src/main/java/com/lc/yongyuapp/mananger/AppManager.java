/*
 * Keeps a weak reference to the most recently resumed activity, so callers can reach the screen in
 * front without keeping it alive. The first get() creates the single instance and registers it for
 * lifecycle callbacks, so activities resumed before that are missed until one resumes again. A
 * destroyed activity clears the reference only if it is the one held.
 */
package com.lc.yongyuapp.mananger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.app.common.BaseApp;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in front (from the first get() on), for views drawn over it such as LoadingDialog.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static AppManager sInstance;
    private WeakReference<Activity> mCurrent;

    public static synchronized AppManager get() {
        if (sInstance == null) {
            sInstance = new AppManager();
            // With no application instance, nothing is registered, and this instance never sees an
            // activity.
            if (BaseApp.getInstance() != null) {
                BaseApp.getInstance().registerActivityLifecycleCallbacks(sInstance);
            }
        }
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return mCurrent == null ? null : mCurrent.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            mCurrent = null;
        }
    }
}
