package com.lc.yongyuapp.utils;

import android.os.Environment;

import java.io.File;

/**
 * Makes the file a downloaded PDF is saved to, in the public Download folder.
 */
public class PdfFileUtil {

    public File createFile(String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result is ignored; mkdirs returns false when the folder already exists.
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
