package com.lc.yongyuapp.utils.clearCache;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's internal and external cache folders.
 */
public class CacheManager {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // dir is null when the external cache is unavailable, and listFiles returns null for a
        // plain file, which ends the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty folder; the two cache
            // roots themselves are kept.
            deleteContents(file);
            file.delete();
        }
    }
}
