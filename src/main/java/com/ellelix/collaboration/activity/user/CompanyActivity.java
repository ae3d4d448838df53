/*
 * Shows a fixed company page under a title bar: a web view is created in code, pointed at a fixed
 * URL and inserted into the layout.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.tencent.smtt.sdk.WebView;

public class CompanyActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout backButton;
    TextView titleText;

    protected void initView(){
        backButton=findViewById(R.id.title_leftlinear);
        backButton.setOnClickListener(this);
        titleText=findViewById(R.id.title_Text);
        titleText.setText("关于公司");
        // The WebView comes from com.tencent.smtt.sdk, not android.webkit. It is added at index 1
        // of the linear layout, right after the first child.
        WebView webView = new WebView(this);
        webView.loadUrl("http://www.company.example");
        ((LinearLayout) findViewById(R.id.linear)).addView(webView,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        BaseApplication.addActivity(this);
        initView();
    }

    /**
     * Only the back button registers this listener, so any click here finishes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public Handler bindHandler() {
        return null;
    }


}
