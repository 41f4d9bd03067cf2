/*
 * Checks whether external storage is mounted for reading and writing.
 */
package com.zenronex.bestywallpapers;

import android.os.Environment;

public class CheckForSDCard {

    public static boolean isSDCardPresent() {
        // A read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
