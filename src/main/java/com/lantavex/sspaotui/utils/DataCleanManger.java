package com.lantavex.sspaotui.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches: the internal and external cache directories, plus the contents of the
 * folders the caller names. The folders themselves are kept, since the app writes into them again.
 * Preferences, databases and the login are left alone.
 */
public class DataCleanManger {

    public static void cleanApplicationData(Context context, String... filepaths) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (filepaths == null) {
            return;
        }
        for (String filepath : filepaths) {
            if (filepath != null) {
                deleteContents(new File(filepath));
            }
        }
    }

    /**
     * Deletes everything inside dir, sub-folders included, and keeps dir.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
