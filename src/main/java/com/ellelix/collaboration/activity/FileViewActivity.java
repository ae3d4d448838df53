/*
 * Shows a server-side preview of an attachment in a WebView and offers a download button. initView
 * configures the WebView, reads the AttachmentBean passed in the intent under "attachmentBean",
 * builds a preview URL from the saved base URL and loads it. When a page finishes loading, the
 * title bar shows either the page title or a fixed label. The right title button downloads the
 * file through FileCacheHelper and opens the result with FileOpenUtils.
 */
package com.ellelix.collaboration.activity;

import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FileViewActivity extends Base3Activity {

    private AttachmentBean attachment = null;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.webView)
    WebView webView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_view;
    }

    @Override
    protected void initView() {
        titleRight.setText("下载");
        // This local lookup shadows the bound webView field; both refer to the view with the same
        // id.
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (title != null) {
                    // A title starting with "http" or containing "filePre" is replaced with the
                    // fixed label instead of being shown.
                    if (title.startsWith("http") || title.contains("filePre")) {
                        titleText.setText("文件预览");
                    } else {
                        titleText.setText(title);
                    }
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode fits the page width to the screen at load
        // time.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // TEXT_AUTOSIZING is only offered from KitKat on; older versions fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // attachment is also used by the download button; if the extra is missing it stays null
        // and building the URL below throws.
        attachment = (AttachmentBean) getIntent().getSerializableExtra("attachmentBean");


        // The single-argument URLEncoder.encode uses the platform default charset, so a path "a
        // b/c.pdf" becomes "a+b%2Fc.pdf"; suffix is appended without encoding.
        String url = ApiConfig.protocol + PrefsUtils.getBaseUrl(FileViewActivity.this) + "/cv/filePreview?path=" + URLEncoder.encode(attachment.getPath()) + "&suffix=" + attachment.getSuffix()+"&encoding=utf-8";
        LogUtils.warn("附件的url", url);
        Map extraHeaders = new HashMap();
        webView.loadUrl(url);
    }

    @Override
    protected void onViewReady() {

    }


    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Guards the download against an attachment that was never set.
                if(attachment == null){
                    return;
                }
                // The callback receives the downloaded File and opens it by its path.
                FileCacheHelper.downloadFile(attachment.getPath(), attachment.getFileName(), FileViewActivity.this, true, new FileCacheHelper.DownloadCallback() {
                    @Override
                    public void onResult(File file) {
                        FileOpenUtils.openFile(file.getPath(), FileViewActivity.this);
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestFail(Message msg) {

    }

    @Override
    public void onRequestSuccess(Message msg) {

    }
}
