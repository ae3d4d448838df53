/*
 * Runs a splash screen that decides where the app goes on launch. On every launch it stores a
 * default server address if none is saved and resets some preferences. Only after the privacy
 * agreement is accepted does it read push data, clear caches on the first run, load a splash image
 * and take login settings from a VIEW link. Without agreement it shows the agreement dialog and
 * never schedules the timer. With agreement the timer task runs after three seconds, opens
 * SetUrlActivity or LoginActivity and finishes this activity, and onDestroy cancels the timer.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.UserAgreementDialog;

import app.base.core.common.ApiConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// 如果本地没有设置Base Url, 默认给一个Base URL
public class WelcomeActivity extends BaseActivity {

    private ImageView welcomeImage;
    private Intent loginIntent;
    private Timer timer;
    private TimerTask timerTask;
    private Intent launchIntent;
    private String username;
    private String password;
    private BaseVO pushInfo;

    /**
     * Result 3 opens LoginActivity. Any other result only closes the dialog and finishes. The
     * dialog is dismissed before finish in both cases.
     */
    private void onAgreementResult(UserAgreementDialog userAgreementDialog, int result) {
        if (result == 3) {
            loginIntent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }
        userAgreementDialog.dismiss();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        boolean privacyAgreed = PrefsUtils.getBooleanPref(WelcomeActivity.this, "privacy", false);
        // The logged-in flag is reset to false on every launch.
        PrefsUtils.putBooleanPref(WelcomeActivity.this, "isLogin", false);
        final String bgImage = PrefsUtils.getStringPref(WelcomeActivity.this, "flash", "");
        welcomeImage = findViewById(R.id.iv_welcome);
        TextView versionTv = (TextView) findViewById(R.id.versionTv);
        versionTv.setText("版本号 v " + ViewUtils.getAppVersionName(this));
        if (TextUtils.isEmpty(PrefsUtils.getBaseUrl(WelcomeActivity.this))) {
            PrefsUtils.setBaseUrl(WelcomeActivity.this, "demo.example:6071");
        }
        // The stored message count restarts at 0 on every launch.
        PrefsUtils.putPref(WelcomeActivity.this, "messageCount", 0);
        if (privacyAgreed) {
            Serializable push = getIntent().getSerializableExtra("push");
            if (push instanceof BaseVO) {
                pushInfo = (BaseVO) push;
            }

            // The flag is set before the work, so the empty caches and cache clearing happen once
            // per install after agreement.
            if(!PrefsUtils.getBooleanPref(WelcomeActivity.this, "newfirst", false)){
                PrefsUtils.putBooleanPref(WelcomeActivity.this, "newfirst", true);
                CacheUtils.cacheObject(new ArrayList(), "a.rim");
                CacheUtils.cacheObject(new ArrayList(), "u.rim");
                ViewUtils.clearAllCaches(this);
            }

            if (!TextUtils.isEmpty(bgImage)) {
                // The URL is protocol, base address, "/" and the stored path with backslashes
                // turned into slashes. For example, "upload\splash.png" loads
                // ".../upload/splash.png".
                BitmapTypeRequest<?> request = Glide.with(this)
                        .load(ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/" + bgImage.replace("\\", "/"))
                        .asBitmap();
                request.centerCrop();
                request.into(welcomeImage);
            } else if ("com.ellelix.monkey".equals(ApiConfig.packageName)) {
                BitmapTypeRequest<?> request = Glide.with(this).load(R.mipmap.ico_monkey_welcome).asBitmap();
                request.centerCrop();
                request.into(welcomeImage);
            }

            // 通过链接启动时读取自动登录参数
            launchIntent = getIntent();
            // Only VIEW-action launches change autologin. Other launches keep whatever value was
            // saved before.
            if (Intent.ACTION_VIEW.equals(launchIntent.getAction())) {
                String data = null;
                Uri uri = launchIntent.getData();
                if (uri != null) {
                    username = uri.getQueryParameter("username");
                    password = uri.getQueryParameter("password");
                    data = uri.getQueryParameter("url");
                    LogUtils.warn("login info", username + "-" + data);
                }

                // A username and a url are both required. The password may be empty and is stored
                // as given. If either is missing, autologin is turned off.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(data)) {
                    PrefsUtils.putStringPref(WelcomeActivity.this, "username", username);
                    PrefsUtils.putStringPref(WelcomeActivity.this, "password", password);
                    PrefsUtils.setBaseUrl(WelcomeActivity.this, data);
                    PrefsUtils.putBooleanPref(WelcomeActivity.this, "autologin", true);
                } else {
                    PrefsUtils.putBooleanPref(WelcomeActivity.this, "autologin", false);
                }
            }

        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                    // Package-specific addresses are applied only when no address is stored.
                    if ("com.ellelix.airport".equals(ApiConfig.packageName) && TextUtils.isEmpty(PrefsUtils.getBaseUrl(WelcomeActivity.this))) {
                        PrefsUtils.setBaseUrl(WelcomeActivity.this, "portal.example");
                    }

                if ("com.ellelix.monkey".equals(ApiConfig.packageName) && TextUtils.isEmpty(PrefsUtils.getBaseUrl(WelcomeActivity.this))) {
                    PrefsUtils.setBaseUrl(WelcomeActivity.this, "203.0.113.10:8090");
                }
                    // An empty address sends the user to SetUrlActivity. Otherwise login follows,
                    // carrying the push data only if the extra was a BaseVO.
                    if (TextUtils.isEmpty(PrefsUtils.getBaseUrl(WelcomeActivity.this))) {
                        Intent baseIntent = new Intent(WelcomeActivity.this, SetUrlActivity.class);
                        startActivity(baseIntent);
                    } else {
                        loginIntent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        if (pushInfo != null)
                            loginIntent.putExtra("push", pushInfo);
                        LogUtils.warn("push", pushInfo != null ? pushInfo.getName() : "推送信息为空");
                        startActivity(loginIntent);

                    }
                // The splash screen finishes in both branches.
                finish();
            }
        };
        if (!privacyAgreed) {
            UserAgreementDialog userAgreementDialog = new UserAgreementDialog(this);
            // The lambda captures the local dialog so the result handler can dismiss it.
            userAgreementDialog.setAgreementListener(result -> onAgreementResult(userAgreementDialog, result));
            userAgreementDialog.show();
        } else {
            // The Timer runs the task on its own background thread after 3000 ms.
            timer.schedule(timerTask, 3000);
        }

    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling drops a task that has not run yet. If it has already run, this has no
            // effect.
            timer.cancel();
        }
        super.onDestroy();
    }

}
