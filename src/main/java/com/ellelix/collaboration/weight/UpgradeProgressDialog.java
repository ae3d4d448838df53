/*
 * Progress dialog with a bar and a percentage label, five sixths of the screen wide, that stays
 * open when touched outside.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelix.collaboration.R;

public class UpgradeProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView progressText;

    public UpgradeProgressDialog(Context context) {
        super(context);
    }

    /**
     * Sets the bar and writes the label, so 42 gives "进度:\t42%". The views come from onCreate, so
     * call this only after the dialog has been shown.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText("进度:\t" + progress + "%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_file_loading);
        progressBar = findViewById(R.id.app_upgrade_progressbar);
        progressText = findViewById(R.id.app_upgrade_text);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Integer division first: 1080 / 6 = 180, times 5 gives 900 pixels.
        layoutParams.width = display.getWidth() / 6 * 5;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }
}
