/*
 * Reads and writes boolean, string and int values, and removes keys, in one private preferences
 * file named "config". Every method first opens the shared static handle if it is still null, so
 * whichever Context arrives first opens the file and later calls reuse that handle. Each write
 * opens a fresh editor and commits it at once.
 */
package com.lc.yongyuapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    /**
     * Stays null until the first call of any method. After that every method uses it, and the
     * Context passed in is no longer used.
     */
    private static SharedPreferences sharedPreferences;

    public static void putBoolean(Context ctx, String key, Boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // commit() writes synchronously on the calling thread, and its success result is dropped.
        // A null value throws NullPointerException when it is unboxed.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key, Boolean defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Returns defValue when the key is absent. A null defValue throws on unboxing before the
        // lookup runs.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(Context ctx, String key, String defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Example: with no "count" key stored, getInt(ctx, "count", 0) returns 0.
        return sharedPreferences.getInt(key, defValue);
    }

    public static void remove(Context ctx, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Removing a key that is absent still commits and leaves the file as it was.
        sharedPreferences.edit().remove(key).commit();
    }
}
