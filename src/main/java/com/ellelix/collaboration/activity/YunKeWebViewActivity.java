/*
 * Shows the page named by the intent's URL extra in a WebView and sends a stored channel token as
 * the Authorization header when one exists. A progress bar follows the page load, and the back key
 * steps back through web history. When the page asks for a file, the activity opens the
 * gallery/camera helper and passes the picked path back through the pending ValueCallback. A long
 * press on an image offers save or share. SaveImageTask then does the work and reports back
 * through the handler as message 666.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.base.ui.listener.CallbackListener;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ShareUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunKeWebViewActivity extends Base2Activity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Intent extra key whose value is the page loaded in onViewReady.
     */
    public static final String URL = "url";

    /**
     * Pending callback from onShowFileChooser; each one is answered once and then set to null, so
     * a later chooser request starts clean.
     */
    private ValueCallback<Uri[]> fileArrayCallback;
    /**
     * Single-Uri form, answered for request code 2 and by the gallery callback.
     */
    private ValueCallback<Uri> fileCallback;
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Reported as the result when a RESULT_OK reply to request 1 carries no Intent data.
     */
    private String cameraPhotoPath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yun_ke_web_view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onViewReady() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.warn("webview progress", newProgress + "%");
                progressBar.setProgress(newProgress);
                // The bar is hidden only at exactly 100; every other value, including 0 when a
                // load starts, shows it again.
                if (newProgress > 0 && newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> uriCallback, FileChooserParams fileChooserParams) {
                // An earlier request that is still pending is answered with null first, because
                // WebView expects every callback to receive a value.
                if (fileArrayCallback != null) {
                    fileArrayCallback.onReceiveValue(null);
                }
                fileArrayCallback = uriCallback;
                // The picked file comes back through callback, not onActivityResult; returning
                // true tells WebView that the chooser is handled here.
                GalleryHelper.openCameraWithConfig(YunKeWebViewActivity.this, GalleryHelper.createConfig(true, false, true, callback));
                return true;
            }

        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even if it is stale; the network is used only
        // when the cache misses.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webView.canGoBack(); //是否可以后退
        webView.canGoForward(); //是否可以前进

        // TEXT_AUTOSIZING needs KitKat or later; older devices use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Returning the helper's result lets presses that are not on images fall through to the
        // default long-press handling.
        webView.setOnLongClickListener(v -> {
            return handleImageLongClick(v);
        });
        String url = getIntent().getStringExtra(URL);
        // Token stored under "channelToken"; when it is null, the page loads without the extra
        // header.
        String token = PrefsUtils.getStringPref(this, "channelToken", null);
        LogUtils.warn("url:", url);
        if (token != null) {
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("Authorization", token);
            webView.loadUrl(url, additionalHttpHeaders);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result;
        if (requestCode == 2) {
            if (fileCallback == null) {
                return;
            }
            result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                String path = ViewUtils.getFilePathFromUri(this, result);
                if (!TextUtils.isEmpty(path)) {
                    result = Uri.parse("file:///" + path);
                }
            }
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestCode == INPUT_FILE_REQUEST_CODE && fileArrayCallback != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraPhotoPath != null) {
                        LogUtils.warn("camera_photo_path", cameraPhotoPath);
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }

                }
            }

            fileArrayCallback.onReceiveValue(results);
            fileArrayCallback = null;
        } else {
            // Other request codes go to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history to return to; otherwise the superclass
        // handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public CallbackListener callback = new CallbackListener() {

        @Override
        public void onResult(List<String> paths) {
            super.onResult(paths);
            int size = 0;
            if (paths != null) {
                size = paths.size();
            }
            if (fileCallback != null) {
                Uri[] results = null;
                results = new Uri[1];
                results[0] = Uri.parse("file:///" + paths.get(0));
                fileCallback.onReceiveValue(results[0]);
                fileCallback = null;
            }
            if (fileArrayCallback != null) {
                Uri[] results = null;
                results = new Uri[1];
                results[0] = Uri.parse("file:///" + paths.get(0));
                fileArrayCallback.onReceiveValue(results);
                fileArrayCallback = null;
            }

        }
    };

    /**
     * Created with the activity, so messages from the background image work are handled on the UI
     * thread. Message 666 carries the file in obj and the menu position in arg1. Position 1 (the
     * share item) opens sharing, any other position shows a success toast, and a null file shows
     * an error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 666) {
                File file = (File) msg.obj;
                int position = msg.arg1;
                if (file != null) {
                    if (position == 1) {
                        ShareUtils.shareImage(YunKeWebViewActivity.this, file.getAbsolutePath());
                    } else {
                        ViewUtils.showCustomToast(YunKeWebViewActivity.this, "保存成功!");
                    }
                } else {
                    ViewUtils.showCustomToast(YunKeWebViewActivity.this, "操作异常!");
                }
            }
        }
    };

    /**
     * 处理图片长按事件
     */
    private boolean handleImageLongClick(View v) {
        // Reads the hit test of the latest touch; only plain images and linked images are handled,
        // and any other press returns false.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String imageUrl = result.getExtra();
            LogUtils.warn("获取到的webview图片地址为", imageUrl);
            // On Android 11 and later without all-files access, the user is sent to the settings
            // screen for that permission instead of the menu and must long-press again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                );
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                SearchListDialog dialog = new SearchListDialog(this);
                // The item order sets the position that ImageMenuListener passes on: 0 saves and 1
                // shares.
                List<String> picList = new ArrayList<>();
                picList.add("保存图片");
                picList.add("分享图片");
                dialog.showStringItems(picList);
                dialog.show();
                dialog.setItemClickListener(new ImageMenuListener(this, imageUrl));
            }
            return true;
        }
        return false;
    }

    /**
     * Gives the base class no handler; the handler field above is the one the image tasks post to.
     */
    @Override
    public Handler bindHandler() {
        return null;
    }
}
