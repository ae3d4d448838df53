/*
 * Shows the app's About screen: icon, version name, an update-reminder checkbox, rows that go
 * back, check for updates, open the company page or hand off to another installed app, and a line
 * with two tappable agreement titles. onCreate must call setContentView before any findViewById,
 * then sets the icon, registers the activity with BaseApplication, and runs initView and
 * privacyService in that order. The checkbox state lives in preferences under "v.rim": initView
 * reads it and onCheckedChanged writes it back. If the other app is missing, a ConfirmDialog is
 * shown instead, and onMyClick closes it.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.DialogClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.WebViewActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.VersionBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;

/**
 * Description: 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DialogClickListener {
    private View titleLeftView;
    private TextView titleText;
    TextView versionText;
    LinearLayout aboutUsLayout, aboutRisLayout, feedbackLayout;
    CheckBox versionCheckBox;
    private ConfirmDialog confirmDialog;
    private TextView aboutVersionText;
    private TextView privacyText;
    private static int spanStart;
    private static int spanEnd;
    private static int spanStart2;
    private static int spanEnd2;
    private ImageView appIcon;

    /**
     * The result is true only when the package manager resolves the package; NameNotFoundException
     * is caught and logged, which leaves packageInfo null and gives false. Flags 0 ask for no
     * extra package details.
     */
    private boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private void initView() {
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleText = findViewById(R.id.title_Text);
        titleText.setText(R.string.about_title);
        aboutVersionText = findViewById(R.id.about_version);
        // The same version name is written again to versionText below; here it gets a "V " prefix.
        aboutVersionText.setText("V "+ViewUtils.getAppVersionName(this));
        LinearLayout versionLayout = findViewById(R.id.versionlinear);
        versionLayout.setOnClickListener(this);
        versionText = findViewById(R.id.versionTV);
        aboutUsLayout = findViewById(R.id.aboutUSlinear);
        aboutRisLayout = findViewById(R.id.aboutRISlinear);
        feedbackLayout = findViewById(R.id.feedbackLinear);
        feedbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        aboutRisLayout.setOnClickListener(this);
        versionCheckBox = findViewById(R.id.versionBox);
        // The listener is attached before setChecked, so restoring the stored value can fire
        // onCheckedChanged, which writes the same value back. If the key has never been stored,
        // the box starts checked.
        versionCheckBox.setOnCheckedChangeListener(this);
        versionText.setText(ViewUtils.getAppVersionName(this));
        versionCheckBox.setChecked(PrefsUtils.getBooleanPref(this, "v.rim", true));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores every toggle under the key that initView reads, so the choice survives restarts.
        PrefsUtils.putBooleanPref(AboutActivity.this, "v.rim", isChecked);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the title back row and the three rows registered in initView reach this switch; any
        // other id falls through to default.
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.versionlinear:
                ApiRequests.checkAppUpdate(AboutActivity.this);
                break;
            case R.id.aboutUSlinear:
                intent = new Intent(AboutActivity.this, CompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.aboutRISlinear:
                // The explicit intent below is sent only when its target package is present;
                // otherwise the user is asked through a dialog.
                if (isAppInstalled("com.ellelix.yunxiaoke")) {
                    Intent risIntent = new Intent();
                    risIntent.setAction("android.intent.action.RISLOGIN");
                    risIntent.setPackage("com.ellelix.yunxiaoke");
                    risIntent.addCategory("android.intent.category.DEFAULT");
                    Uri data = Uri.parse("login://www.vendor.example/login");
                    // setDataAndType is used because calling setData and setType separately would
                    // each clear the other; the receiving app matches on the custom action, the
                    // DEFAULT category, this data URI and this MIME type.
                    risIntent.setDataAndType(data, "login/ris");
                    // The receiving app reads three string extras: username, password and url.
                    risIntent.putExtra("username", "4");
                    risIntent.putExtra("password", "<password>");
                    risIntent.putExtra("url", "demo.vendor.example:443");
                    startActivity(risIntent);
                } else {
                    confirmDialog = new ConfirmDialog(this, "你的手机没有安装Vendor+移动销售,是否下载安装?", "下载", "取消");
                    // This activity is the dialog's sure listener, so tapping the confirm button
                    // calls onMyClick below.
                    confirmDialog.setSureListener(this);
                    confirmDialog.show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        appIcon =findViewById(R.id.appIcon);
        appIcon.setImageResource(BaseApplication.icon);
        // Adds this screen to BaseApplication's activity registry.
        BaseApplication.addActivity(this);
        VersionBean versionBean = (VersionBean) CacheUtils.readCachedObject("v.rim");
        initView();
        privacyService();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Handler bindHandler() {
        // There is no message handler for this screen.
        return null;
    }

    @Override
    public void onMyClick(View v) {
        // confirmDialog is assigned only in the not-installed branch of onClick, and only that
        // dialog has this activity as its listener, so the dialog already exists whenever this
        // runs.
        confirmDialog.dismiss();
    }

    /**
     * Character offsets in the 13-character text: 《服务协议》 is indexes 0–5 and 《隐私政策》 is 7–12, so the
     * ranges [0,6) and [7,13) each cover one bracketed title. The offsets are static fields, so
     * they are shared by every instance and reset on each call.
     */
    public void privacyService() {
        privacyText = (TextView)findViewById(R.id.privacyTv);
        spanStart = 0;
        spanEnd = spanStart + 6;

        spanStart2 = 7;
        spanEnd2 = spanStart2 + 6;

        final SpannableString spannableString = new SpannableString("《服务协议》和《隐私政策》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();

        //协议
        ClickableSpan protocolSpan = new ClickableSpan() {
            //  协议被点击的事件,可以根据自己的需求对事件进行处理
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://app.vendor.example/app/service.html");
                startActivity(intent);
            }

            //协议部分使用的颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // This replaces the default ClickableSpan styling, which is the link colour plus
                // an underline, with blue text, no underline and no shadow.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.clearShadowLayer();
            }
        };
        //隐私
        ClickableSpan privacySpan = new ClickableSpan() {
            //  隐私政策被点击的事件,可以根据自己的需求对事件进行处理
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://app.vendor.example/dev/h5/privacy_policy.html");
                startActivity(intent);
            }

            //隐私部分使用的颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        //将上面的ForegroundColorSpan、UnderlineSpan和ClickableSpan添加到SpannableString里面
        spannableString.setSpan(foregroundColorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The ±1 offsets leave the brackets out of the underline. For example, [1,5) underlines
        // only the four characters inside 《》.
        spannableString.setSpan(underlineSpan, spanStart + 1, spanEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The clickable range matches the colour range, so a tap anywhere on the bracketed title,
        // brackets included, opens the page.
        spannableString.setSpan(protocolSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(foregroundColorSpan2, spanStart2, spanEnd2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpan2, spanStart2 + 1, spanEnd2 - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, spanStart2, spanEnd2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        //点击高亮设为透明
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        privacyText.setText(spannableString);
    }

}
