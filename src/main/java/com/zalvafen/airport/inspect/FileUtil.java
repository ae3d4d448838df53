package com.zalvafen.airport.inspect;

import android.content.Context;

import java.io.File;

/**
 * Where the inspection screens keep their photos.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The photo folder of the app (created when missing). */
    public static String getImageDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "inspect_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
