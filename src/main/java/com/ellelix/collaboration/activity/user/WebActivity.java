/*
 * Displays a title and an HTML fragment passed in as the title and value extras, showing a null
 * extra as empty text. Tapping the back area closes the screen.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;

/**
 * Shows one rich-text field: the "title" extra in the title bar and the "value" extra, an HTML
 * fragment, in a web view.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        BaseApplication.addActivity(this);
        findViewById(R.id.title_leftlinear).setOnClickListener(this);
        TextView titleText = findViewById(R.id.title_Text);
        String title = getIntent().getStringExtra("title");
        titleText.setText(title == null ? "" : title);
        String value = getIntent().getStringExtra("value");
        WebView webView = findViewById(R.id.webView);
        // With a null base URL the page loads as about:blank, so relative links and images in the
        // fragment have nothing to resolve against.
        webView.loadDataWithBaseURL(null, value == null ? "" : value, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public Handler bindHandler() {
        // This screen uses no message handler.
        return null;
    }
}
