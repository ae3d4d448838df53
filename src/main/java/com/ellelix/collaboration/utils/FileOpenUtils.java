package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.ellelix.collaboration.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import app.base.core.common.ApiConfig;

/**
 * File kinds by extension, opening a local file in an app of the phone, and saving a picture.
 */
public class FileOpenUtils {
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "m4v"};
    private static final String[] AUDIO = {"amr", "mp3", "wav", "aac", "m4a", "ogg", "wma"};
    private static final String[] WORD = {"doc", "docx", "wps"};
    private static final String[] EXCEL = {"xls", "xlsx", "et"};
    private static final String[] PPT = {"ppt", "pptx", "dps"};
    private static final String[] PDF = {"pdf"};

    /** The lower-case extension of a name or path, without the dot: "a/b.JPG" gives "jpg". */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        if (dot <= slash) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean is(String path, String[] kinds) {
        String ext = getExtension(path);
        for (String k : kinds) {
            if (k.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImageFile(String path) {
        return is(path, IMAGE);
    }

    public static boolean isVideoFile(String path) {
        return is(path, VIDEO);
    }

    public static boolean isAudioFile(String path) {
        return is(path, AUDIO);
    }

    public static boolean isWordFile(String path) {
        return is(path, WORD);
    }

    public static boolean isExcelFile(String path) {
        return is(path, EXCEL);
    }

    public static boolean isPptFile(String path) {
        return is(path, PPT);
    }

    public static boolean isPdfFile(String path) {
        return is(path, PDF);
    }

    /** Word, Excel, PowerPoint or PDF. */
    public static boolean isOfficeFile(String path) {
        return isWordFile(path) || isExcelFile(path) || isPptFile(path) || isPdfFile(path);
    }

    /** The MIME type for the file's extension, a wildcard type when unknown. */
    public static String getMimeType(String path) {
        String ext = getExtension(path);
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            if (isImageFile(path)) {
                type = "image/*";
            } else if (isVideoFile(path)) {
                type = "video/*";
            } else if (isAudioFile(path)) {
                type = "audio/*";
            } else if (isPdfFile(path)) {
                type = "application/pdf";
            } else if (isWordFile(path)) {
                type = "application/msword";
            } else if (isExcelFile(path)) {
                type = "application/vnd.ms-excel";
            } else if (isPptFile(path)) {
                type = "application/vnd.ms-powerpoint";
            } else {
                type = "*/*";
            }
        }
        return type;
    }

    /**
     * Opens a local file in the phone app that handles its kind (through the app's FileProvider).
     * A missing file or no app for it is told by a toast.
     */
    public static void openFile(String path, Context context) {
        if (path == null || context == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ViewUtils.showToastText("文件不存在", context);
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, ApiConfig.fileProvider, file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.showToastText("没有可以打开此文件的应用", context);
        }
    }

    /**
     * Saves the picture as a PNG in the app's photo folder (time-stamped name) and lets the media
     * scanner know, so it shows in the gallery. Returns the file, or null if it could not be written.
     */
    public static File saveBitmapToFile(Activity activity, Bitmap bitmap) {
        String dir = BaseApplication.photopath != null ? BaseApplication.photopath
                : activity.getExternalFilesDir(null) + "/photo";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
