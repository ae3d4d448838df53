/*
 * Loads the page named by the url extra in a WebView with JavaScript and DOM storage on, and puts
 * each non-empty page title in the title bar, which shows a loading text until then.
 */
package com.ellelix.collaboration.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;

/**
 * Shows the web page of the "url" extra (the service agreement and the privacy policy) under a
 * title bar that takes the page's title.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        BaseApplication.addActivity(this);
        findViewById(R.id.title_leftlinear).setOnClickListener(this);
        titleText = findViewById(R.id.title_Text);
        titleText.setText(R.string.web_loading_me);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped, so the loading text stays until the page names itself.
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing loads, and the loading text remains.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Back steps back in the page history first, then closes the page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back area is registered with this listener, so any click here
        // closes the screen without stepping back through the page history.
        finish();
    }

    @Override
    public Handler bindHandler() {
        return null;
    }
}
