/*
 * Consent dialog that shows a fixed notice with two tappable titles and agree and decline buttons.
 * initViews, run from onCreate, works out where each title sits in the notice, styles those ranges
 * and attaches click spans that open WebViewActivity with a url extra. The buttons report fixed
 * codes to the AgreementListener: 3 for agree and 4 for decline. Back and outside taps are
 * disabled, and the dialog never dismisses itself, so the listener decides what follows.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.WebViewActivity;

public class UserAgreementDialog extends Dialog {
    /**
     * Span bounds, recomputed on every initViews call; they are static, so all instances share
     * them.
     */
    private static int firstLinkStart;
    private static int firstLinkEnd;
    private static int secondLinkStart;
    private static int secondLinkEnd;

    private AgreementListener listener;
    private TextView textView;
    private Context context;

    public UserAgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        textView = findViewById(R.id.userArgTv);

        // Each bound is the length of the text before or through a title, so these prefixes must
        // match the notice below character for character. Each bracketed title is 6 characters, so
        // firstLinkEnd - firstLinkStart is 6. secondLinkStart equals firstLinkEnd + 1 because one
        // joining character separates the titles.
        firstLinkStart = "本应用尊重并保护所有使用用户的隐私权，为了给你提供更准确的、更有个性化的服务，本应用会按照隐私政策的规定使用和披露你的个人信息，可以阅读".length();
        firstLinkEnd = "本应用尊重并保护所有使用用户的隐私权，为了给你提供更准确的、更有个性化的服务，本应用会按照隐私政策的规定使用和披露你的个人信息，可以阅读".length() + "《服务协议》".length();
        secondLinkStart = "本应用尊重并保护所有使用用户的隐私权，为了给你提供更准确的、更有个性化的服务，本应用会按照隐私政策的规定使用和披露你的个人信息，可以阅读《服务协议》和".length();
        secondLinkEnd = "本应用尊重并保护所有使用用户的隐私权，为了给你提供更准确的、更有个性化的服务，本应用会按照隐私政策的规定使用和披露你的个人信息，可以阅读《服务协议》和".length() + "《隐私政策》".length();


        SpannableString spannableString = new SpannableString("本应用尊重并保护所有使用用户的隐私权，为了给你提供更准确的、更有个性化的服务，本应用会按照隐私政策的规定使用和披露你的个人信息，可以阅读《服务协议》和《隐私政策》。");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));

        UnderlineSpan underlineSpan1 = new UnderlineSpan();

        UnderlineSpan underlineSpan2 = new UnderlineSpan();

        // Opens the page for the first title; updateDrawState turns off the link's default
        // underline and draws it blue without a shadow.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent service = new Intent(context, WebViewActivity.class);
                service.putExtra("url", "https://app.example/app/service.html");
                context.startActivity(service);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.blue));
                ds.clearShadowLayer();
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent service = new Intent(context, WebViewActivity.class);
                service.putExtra("url", "https://app.example/dev/h5/privacy_policy.html");
                context.startActivity(service);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // setAgreementListener must be called before the user can press either button.
        findViewById(R.id.agreeBtn).setOnClickListener(v -> onAgreeClicked(v));
        findViewById(R.id.notAgreeBtn).setOnClickListener(v -> onNotAgreeClicked(v));

        spannableString.setSpan(colorSpan1, firstLinkStart, firstLinkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The underline runs from start + 1 to end - 1, covering the four characters inside the
        // brackets and leaving the brackets out, while colour and click cover all six characters.
        spannableString.setSpan(underlineSpan1, firstLinkStart + 1, firstLinkEnd - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan1, firstLinkStart, firstLinkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2, secondLinkStart, secondLinkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpan2, secondLinkStart + 1, secondLinkEnd - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, secondLinkStart, secondLinkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod makes the clickable spans respond to taps, and the transparent
        // highlight stops a tapped title from being shaded.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        textView.setText(spannableString);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void onAgreeClicked(View v) {
        listener.onAgreementChoice(3);
    }

    private void onNotAgreeClicked(View v) {
        listener.onAgreementChoice(4);
    }

    public void setAgreementListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        public void onAgreementChoice(int type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_user_agreement);
        initViews();
    }
}
