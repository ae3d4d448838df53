/*
 * Maps server file keys and URLs to local files, downloads the ones that are missing, and then
 * opens, shows or plays them. A persisted HashMap stored under "fileCache" links each normalized
 * URL to a saved path. getCachedPath reads that map, and FileDownloadCallback.onSuccess writes it
 * through putCachedPath. A lookup tries the cache first, then a file in BaseApplication.filepath
 * whose name may be bumped to name(2).ext, name(3).ext and so on. openFile, loadImage,
 * loadImageView and loadVoice each fall back to downloadFile when their local check misses, and
 * downloadFile hands the resulting File to a DownloadCallback.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.weight.MoviePlayerView;
import com.ellelix.collaboration.weight.UpgradeProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.base.core.common.ApiConfig;
import app.base.core.media.VoicePlayer;

/**
 *文件缓存工具类
 */
public class FileCacheHelper {
    /**
     * Receives the local file to open or show; FileDownloadCallback passes null after a failed
     * download, so the implementations here check for null.
     */
    public interface DownloadCallback {
        // 返回的路径是 要打开的文件路径 或者要加载的图片路径
        void onResult(File file);
    }

    /**
     * Walks dir depth first and deletes every plain file beneath it; the directories themselves
     * stay, so the folder structure remains. A null, missing or non-directory argument does
     * nothing.
     */
    public static void deleteRecursively(File dir) {
        if (null!=dir && dir.exists() && dir.isDirectory())
            for (File f : dir.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteRecursively(f);
                }
            }
    }

    /**
     * Appends the absolute path of every plain file under dir to list, recursing into subfolders;
     * directories add no entry. Nothing is added for a null, missing or non-directory argument.
     */
    public static void collectFilePaths(List list, File dir) {
        if (null!=dir && dir.exists() && dir.isDirectory())
            for (File f : dir.listFiles()) {
                if (f.isFile()) {
                    list.add(f.getAbsolutePath());
                } else if (f.isDirectory()) {
                    collectFilePaths(list, f);
                }
            }
    }

    /**
     * Shared scratch slot set by resolveDownloadPath, downloadFile and openFile; each call
     * overwrites it, so its value only means something within the call that just set it.
     * downloadFile gives the current value to its FileDownloadCallback at request time, so a later
     * overwrite does not move that download.
     */
    private static File currentFile;

    /**
     * Strips any directory part, so "docs/a/report.pdf" becomes "report.pdf" and files land
     * directly in the download folder; null passes through as null.
     */
    private static String localFileName(String name) {
        if (null == name) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * Returns a local path when the file is already on disk, else the full URL built from key. The
     * local candidate is the cached path for that URL or, failing that, fileName in
     * BaseApplication.filepath; the URL is returned when that candidate does not exist.
     */
    public static String resolveDownloadPath(String key, String fileName, Context context) {
        String url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + key;
        String path = getCachedPath((Activity) context, url);
        currentFile = null;
        fileName = localFileName(fileName);

        if (TextUtils.isEmpty(path)) {
            currentFile = new File(BaseApplication.filepath, fileName);
            // With report.PDF present, report(2).pdf is tried, then report(3).pdf, and the first
            // that is missing or empty is chosen, with the extension lowercased. If every numbered
            // name up to 99 holds data, report(99).pdf stays selected and, since it exists, its
            // path is returned.
            if (currentFile.exists() && null!=fileName && fileName.contains(".")) {
                String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.getDefault());
                for (int i = 2; i < 100; i++) {
                    File file = new File(BaseApplication.filepath, baseName + "(" + i + ")." + extension);
                    if (file.exists() && file.length() > 0) {
                        currentFile = file;
                    } else {
                        currentFile = file;
                        i = 100;
                    }
                }
            }
        } else currentFile = new File(path);

        LogUtils.warn("加载文件url", url);
        return currentFile.exists() ? currentFile.getPath() : url;

    }

    /**
     * Turns backslashes into forward slashes before the lookup, the same normalization
     * putCachedPath applies, so both sides use the same keys. On first use an empty map is stored;
     * null is returned when the URL has no entry.
     */
    public static String getCachedPath(Activity activity, String url) {
        url = url.replaceAll("\\\\", "/");
        HashMap map = (HashMap) CacheUtils.readCachedObject("fileCache");
        if (null==map) {
            map = new HashMap<String, String>();
            CacheUtils.cacheObject(map, "fileCache");
        }
        return (String) map.get(url);
    }

    /**
     * Ensures url is on disk, then calls callback with the file. The call is synchronous when a
     * local copy is found; otherwise it comes from FileDownloadCallback after the xUtils download.
     */
    public static void downloadFile(String url, String name,
                                    Context context, boolean showDialog, DownloadCallback callback) {

        // On Android 11 and later without all-files access, only the settings screen for granting
        // it is opened and the method returns. callback is not called, so the caller must retry
        // after access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            // Without a name, the file is stored under the MD5 hex of the URL, which has no dot.
            name = MD5.md5(url);
        }
        name = localFileName(name);

        // Relative paths such as attachment/x.pdf are resolved against the configured server;
        // anything starting with http is used unchanged.
        if (!url.startsWith("http")) {
            url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + url;
        }

        String path = getCachedPath((Activity) context, url);
        currentFile = null;

        if (TextUtils.isEmpty(path)) {
            currentFile = new File(BaseApplication.filepath, name);
            if (currentFile.exists()) {
                try {
                    // A name with no dot makes substring throw here. The catch then leaves
                    // currentFile as the existing plain-named file, which is handed to callback
                    // below without any download.
                    String baseName = name.substring(0, name.lastIndexOf("."));
                    String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase(Locale.getDefault());
                    for (int i = 2; i < 100; i++) {
                        File file = new File(BaseApplication.filepath, baseName + "(" + i + ")." + extension);
                        if (file.exists() && file.length() > 0) {
                            currentFile = file;
                        } else {
                            currentFile = file;
                            i = 100;
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else currentFile = new File(path);
        // Forward slashes are needed both for the request and for the cache key written on
        // success.
        url = url.replaceAll("\\\\", "/");
        LogUtils.warn("文件是否存在" + currentFile.exists(), "文件下载路径" + url + "文件名字=" + currentFile.getPath());

        if (!currentFile.exists()) {
            RequestParams params = new RequestParams(url);
            params.setSaveFilePath(currentFile.getAbsolutePath());
            // 设置重命名
            params.setAutoRename(true);
            // Only PrintFileingInfo requests carry the stored channelToken as the Authorization
            // header; when that preference is absent, null is passed as the value.
            if (url.contains("PrintFileingInfo")) {//通道需要添加定制请求头
                params.setHeader("Authorization", PrefsUtils.getStringPref(context,
                    "channelToken", null));
            }
            // The download is asynchronous. The callback is given currentFile, so on success
            // whatever file xUtils reports is renamed onto that exact path.
            x.http().get(params, new FileDownloadCallback(url, callback, currentFile, context, showDialog));
        } else {
            callback.onResult(currentFile);
        }

    }

    /**
     * Shows the MD5-named copy in BaseApplication.imagepath if present. Otherwise downloadFile
     * fetches the image with an empty name, so it is saved under the URL's MD5 in
     * BaseApplication.filepath; that file is then bound, and a toast appears on failure.
     */
    public static void loadImage(String url, Context context, ImageView imageView, boolean showDialog) {
        File file = new File(BaseApplication.imagepath, MD5.md5(url));
        if (file.exists()) {
            BaseApplication.bind(imageView, file.getAbsolutePath());

        } else {
            downloadFile(url, "", context, showDialog, new DownloadCallback() {
                @Override
                public void onResult(File f) {
                    if (null!=f) {
                        BaseApplication.bind(imageView, f.getAbsolutePath());
                    } else {
                        ViewUtils.showToastText("文件下载失败!", context);
                    }
                }
            });
        }
    }

    /**
     * Glide loads url straight into the player view with center crop and the tp placeholder;
     * nothing goes into the local file cache.
     */
    public static void loadVideoThumbnail(MoviePlayerView videoView, String url, Context context) {
        videoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DrawableRequestBuilder<String>
                request = Glide.with(context).load(url);
        request = request.placeholder(R.mipmap.tp).centerCrop();
        request.into(videoView);
    }

    /**
     * Delegates to openFile with the attachment's server path and file name; getRealName is only
     * logged.
     */
    public static void downloadAttachment(AttachmentBean attachment, Context context) {
        LogUtils.warn("下载附件" + attachment.getFileName(), attachment.getRealName());
        openFile(attachment.getPath(), attachment.getFileName(), context);
    }

    /**
     * Saves to file and records url to file in the persisted cache after a successful download. The
     * progress dialog is shown in the constructor, so it must be built on the UI thread with a
     * window-capable context.
     */
    public static class FileDownloadCallback implements Callback.ProgressCallback<File> {
        /**
         * May be null: onSuccess then only renames the download, and onError skips notification.
         */
        private DownloadCallback callback;
        /**
         * Target path chosen by downloadFile; it is deleted on error or cancel and becomes the
         * cache value on success.
         */
        private File file;
        private String url;
        private Context context;
        /**
         * Null when the constructor was told not to show progress; every use checks for null
         * first.
         */
        private UpgradeProgressDialog dialog;

        /**
         * Shows the progress dialog by default.
         */
        public FileDownloadCallback(String url, DownloadCallback callback, File file, Context context) {
            this(url, callback, file, context, true);
        }

        public FileDownloadCallback(String url, DownloadCallback callback, File file, Context context, boolean show) {
            this.callback = callback;
            this.url = url;
            this.context = context;
            this.file = file;
            if (show) {
                this.dialog = new UpgradeProgressDialog(context);// 进度条对话框
                dialog.show();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {
            // Removes any partial file and closes the dialog. Unlike onError it does not call
            // callback, so callers get no result on cancel.
            if (null!=file) {
                file.delete();
            }

            if (null!=dialog && dialog.isShowing()) {
                dialog.dismiss();
            }

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            LogUtils.warn(callback + "下载失败", "文件" + arg0.getMessage() + "--" + arg0.toString());
            // The partial file is deleted before callback receives null, so a later lookup does
            // not find a stale copy and treat it as downloaded.
            if (null!=file) {
                file.delete();
            }

            if (null!=callback) {
                callback.onResult(null);
            }

            if (null!=dialog && dialog.isShowing()) {
                dialog.dismiss();
            }

        }

        @Override
        public void onFinished() {
            // Closing the dialog here covers every outcome; the isShowing checks keep the repeated
            // dismiss calls from the other handlers harmless.
            if (null!=dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            LogUtils.warn("下载完成", "文件");
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
            LogUtils.warn("下载", "onLoading" + arg0 + "current:" + arg1 + " b:" + arg2);
            if (null!=dialog) {
                // Percent is current over total: 512 of 2048 bytes gives 25. Because the math is
                // float, a zero total yields NaN, which casts to 0, for zero progress, and
                // Integer.MAX_VALUE otherwise.
                dialog.setProgress((int) (arg1 * 1.0f * 100 / arg0 * 1.0f));
            }
        }

        @Override
        public void onStarted() {
            LogUtils.warn("下载", "onStarted");
        }

        @Override
        public void onWaiting() {
            LogUtils.warn("下载", "onWaiting");
        }

        @Override
        public void onSuccess(File arg0) {
            LogUtils.warn("下载成功后文件的路径:", arg0.getAbsolutePath());
            if (null!=callback) {
                if (null!=file) {
                    // The result of renaming to file is not checked. The caller is always handed file.
                    arg0.renameTo(file);
                    callback.onResult(file);
                } else
                    callback.onResult(arg0);

            } else {
                // Without a callback, the download is still moved onto file. The log shows the
                // path xUtils reported, since the File object keeps its old path.
                arg0.renameTo(file);
                LogUtils.warn("下载成功后保存文件的路径:", arg0.getAbsolutePath());
            }

            if (null!=dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The cache entry is written only after the callback has run and only when file is known.
            if (null!=file)
                putCachedPath((Activity) context, url, file.getAbsolutePath());
        }

    }

    /**
     * 打开附件(点击的类型是recyclerview的东西)
     */
    public static void openRecyclerImage(RecyclerImageBean imageItem, Context context) {
        // Backslashes from server paths become forward slashes; local items skip this and open
        // their full name directly.
        String path = imageItem.getPathStr().replace("\\", "/");
        if (imageItem.isFile()) { //本地文件
            FileOpenUtils.openFile(imageItem.getImgFullName(), context);
        } else {
            openFile(path, imageItem.getImgName(), context);
        }
    }

    public static void openFile(String path, String fileName, Context context) {
        String url = path;
        String oldUrl = url;
        if (url.startsWith("attachment")) {
            url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + url;
        } else if (url.contains("web/")) {
            url = url.split("web/")[1];
            // oldUrl is only used in the log line below.
            oldUrl = url;
            url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + url;
        }

        String cachedPath = getCachedPath((Activity) context, url);
        currentFile = null;
        fileName = localFileName(fileName);
        if (TextUtils.isEmpty(cachedPath)) {
            currentFile = new File(BaseApplication.filepath, fileName);
            LogUtils.warn("Map不存在" + oldUrl, fileName);
            // The probe only runs when a file with this name exists and fileName contains a dot;
            // a name without one keeps the plain name, as in resolveDownloadPath.
            if (currentFile.exists() && fileName.contains(".")) {
                String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.getDefault());
                LogUtils.warn("exists不存在" + baseName, extension);
                for (int i = 2; i < 100; i++) {
                    File file = new File(BaseApplication.filepath, baseName + "(" + i + ")." + extension);
                    if (file.exists() && file.length() > 0) {
                        currentFile = file;
                    } else {
                        currentFile = file;
                        i = 100;
                    }
                }
            }
        } else currentFile = new File(cachedPath);
        LogUtils.warn("打开文件url", url);
        // A cached path whose file has been deleted falls through to a fresh download into that
        // same path, and the cache entry is written again on success.
        if (currentFile.exists()) {

            FileOpenUtils.openFile(currentFile.getAbsolutePath(), context);

        } else
            downloadFile(url, fileName, context, true, new DownloadCallback() {
                @Override
                public void onResult(File file) {
                    if (null!=file) {
                        FileOpenUtils.openFile(file.getAbsolutePath(), context);

                    } else {
                        ViewUtils.showToastText("文件下载失败!", context);
                    }
                }
            });
    }

    /**
     * Like loadImage, but a hit or a finished download opens the image preview through
     * displayImage instead of binding into an ImageView.
     */
    public static void loadImageView(String url, Context context, View view, boolean showDialog) {
        File file = new File(BaseApplication.imagepath, MD5.md5(url));
        if (file.exists()) {
            displayImage(file.getAbsolutePath(), context, view);

        } else {
            downloadFile(url, "", context, showDialog, new DownloadCallback() {
                @Override
                public void onResult(File f) {
                    if (null!=f) {
                        displayImage(f.getAbsolutePath(), context, view);
                    } else {
                        ViewUtils.showToastText("文件下载失败!", context);
                    }
                }
            });

        }

    }

    /**
     * The cast requires R.drawable.play to be an animation drawable. The animation runs until
     * playback completes, when the static adj icon replaces it.
     */
    public static void playVoice(File f, View view, Context context) {
        view.setBackgroundResource(R.drawable.play);
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        animationDrawable.start();
        VoicePlayer.play(f.getAbsolutePath(), view, context, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                view.setBackgroundResource(R.mipmap.adj);
            }
        });
    }

    /**
     * Plays the MD5-named copy in BaseApplication.voicepath, or downloads the clip with no
     * progress dialog and plays it when done.
     */
    public static void loadVoice(String url, View view, Context context, boolean showDialog) {
        File file = new File(BaseApplication.voicepath, MD5.md5(url));
        if (file.exists()) {
            playVoice(file, view, context);

        } else {
            downloadFile(url, "", context, false, new DownloadCallback() {
                @Override
                public void onResult(File f) {
                    if (null!=f) {
                        playVoice(f, view, context);
                    } else {
                        ViewUtils.showToastText("文件下载失败!", context);
                    }
                }
            });
        }
    }

    /**
     * 缓存下载的url和本地路径的对应关系
     */
    public static void putCachedPath(Activity activity, String url, String path) {
        // Read-modify-write of the whole map: the stored map is loaded, the entry is added or
        // replaced, and the map is saved again, so a repeat download of the same URL overwrites
        // the earlier path.
        url = url.replaceAll("\\\\", "/");
        HashMap map = (HashMap) CacheUtils.readCachedObject("fileCache");
        if (null==map) map = new HashMap<String, String>();
        map.put(url, path);
        CacheUtils.cacheObject(map, "fileCache");
    }

    public static void displayImage(String path, Context context, View view) {
        ViewUtils.previewImages(context, path);
    }


}
