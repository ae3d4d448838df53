package com.ellelix.collaboration.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.ellelix.collaboration.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures (chart screenshots) and shrinking photos before upload.
 */
public class BitmapUtils {
    /** Longest side of an uploaded photo, in pixels. */
    public static final int MAX_SIDE = 1600;
    /** Photos smaller than this are uploaded as they are. */
    public static final long MAX_BYTES = 300 * 1024;

    /**
     * Saves the picture as PNG under the app's image folder with the given file name and returns
     * its path, or null if it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        String dir = BaseApplication.imagepath != null ? BaseApplication.imagepath
                : BaseApplication.context.getExternalFilesDir(null) + "/image";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        return write(bitmap, file, Bitmap.CompressFormat.PNG, 100) ? file.getAbsolutePath() : null;
    }

    /**
     * A copy of the photo, turned upright and scaled so its longest side is at most MAX_SIDE, as
     * JPEG (quality 80) in the app's cache folder. Small photos, and files that are no picture,
     * are returned as they are.
     */
    public static File compressImage(String path) {
        File source = new File(path);
        if (!source.exists() || source.length() <= MAX_BYTES) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(readRotation(path));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String dir = BaseApplication.cachepath != null ? BaseApplication.cachepath
                : BaseApplication.context.getCacheDir().getAbsolutePath();
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(folder, (dot > 0 ? name.substring(0, dot) : name) + "_c.jpg");
        boolean ok = write(result, target, Bitmap.CompressFormat.JPEG, 80);
        if (result != bitmap) {
            result.recycle();
        }
        bitmap.recycle();
        return ok ? target : source;
    }

    private static int readRotation(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
