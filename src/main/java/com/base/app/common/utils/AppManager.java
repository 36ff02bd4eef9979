package com.base.app.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Queries about the app's running activities.
 */
public class AppManager {

    /**
     * Whether the activity class named className is at the top of the running task.
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0 this lists only the app's own tasks. One entry is enough to read the
        // top activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
