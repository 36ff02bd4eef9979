/*
 * Both public overloads open a stream from their source and pass it to copy(), which writes it
 * under the given name in getCacheDir() and returns that file; the result is null when the stream
 * is null or any IOException occurs.
 */
package com.lc.yongyuapp.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies picked media (a content uri or a file path) into the app cache, for uploading.
 */
public class FileUtil {

    public static File copyToCache(Context context, Uri uri, String name) {
        try {
            // A missing uri throws FileNotFoundException, an IOException, so the method returns
            // null; a null stream from the resolver is also turned into null inside copy().
            return copy(context.getContentResolver().openInputStream(uri), context, name);
        } catch (IOException e) {
            return null;
        }
    }

    public static File copyToCache(Context context, String path, String name) {
        try {
            // A missing or unreadable path throws FileNotFoundException here and the method
            // returns null.
            return copy(new FileInputStream(path), context, name);
        } catch (IOException e) {
            return null;
        }
    }

    private static File copy(InputStream in, Context context, String name) throws IOException {
        if (in == null) {
            return null;
        }
        // An existing cache file with the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        // Try-with-resources closes both the source stream and the output even when a read or
        // write fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, and only the n bytes actually read are written.
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
