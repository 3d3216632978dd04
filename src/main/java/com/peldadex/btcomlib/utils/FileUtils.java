/*
 * Creates a directory tree when needed and returns the external storage root path.
 */
package com.peldadex.btcomlib.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean makeDir(File dir) {
        if (dir == null) return false;
        // Returns true when the path already exists, even as a plain file, or when mkdirs created
        // it.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 外部存储根目录,不带结尾的 "/"
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
