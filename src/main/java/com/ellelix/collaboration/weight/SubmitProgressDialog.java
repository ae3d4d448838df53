/*
 * Full-screen, transparent progress dialog whose inner views are handed out through getters for
 * callers to update. It also carries a submitting flag that callers set and read themselves. The
 * views are looked up in onCreate, so the getters return null until the dialog has been shown
 * once. show skips opening when the host Activity is finishing.
 */
package com.ellelix.collaboration.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ellelix.collaboration.R;

public class SubmitProgressDialog extends Dialog {
    private TextView countView;
    private RoundProgressBar progressBar;
    private View numberLayout, progressLayout;

    public TextView getCountView() {
        return countView;
    }

    public RoundProgressBar getProgressBar() {
        return progressBar;
    }

    public View getNumberLayout() {
        return numberLayout;
    }

    public View getProgressLayout() {
        return progressLayout;
    }

    public boolean isSubmitting() {
        return submitting;
    }

    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }

    private boolean submitting = false;
    private Context context;

    public SubmitProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_submit_progress);
        numberLayout = findViewById(R.id.numberProgressLinear);
        progressLayout = findViewById(R.id.progressLinear);
        countView = findViewById(R.id.numberCount);
        progressBar = findViewById(R.id.numberProgress);
        // A fully transparent window background plus a layout of -1 by -1 (MATCH_PARENT in both
        // directions) make the layout cover the screen with nothing drawn around it. Tapping
        // outside does not close it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        //宿主Activity已结束时不显示
        try {
            if (context != null && (context instanceof Activity)) {
                if (!((Activity) context).isFinishing()) {
                    super.show();
                }
            } else {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
