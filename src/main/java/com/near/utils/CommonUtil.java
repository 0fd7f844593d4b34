/*
 * Gives a picture file in app-specific external storage, creating the folder on demand.
 */
package com.near.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class CommonUtil {

    /**
     * Creates (empty) name + suffix in the app's external pictures directory.
     */
    public static File createImageFile(Context context, String name, String suffix) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; that case and a
        // failed mkdirs both end in IOException.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("no pictures directory");
        }
        File file = new File(dir, name + suffix);
        // The boolean result is ignored, so an existing file of that name is returned with its
        // contents kept.
        file.createNewFile();
        return file;
    }
}
