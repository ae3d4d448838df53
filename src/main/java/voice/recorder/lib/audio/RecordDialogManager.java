/*
 * Each call to showRecordingDialog builds a fresh dialog in code: a rounded translucent panel with
 * a level bar and a label. The show methods switch the bar's visibility and the label text on the
 * open dialog and do nothing once it is closed, except showTooShort, which opens one first.
 * dismissDialog drops the reference, so isShowing is false afterwards.
 */
package voice.recorder.lib.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The floating dialog shown while a voice clip is recorded: recording with a loudness bar, the
 * "release to cancel" state and the "too short" notice.
 */
public class RecordDialogManager {
    private static final int MAX_LEVEL = 7;
    private final Context context;
    private Dialog dialog;
    private TextView label;
    private ProgressBar levelBar;

    public RecordDialogManager(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        // Closing any earlier dialog first keeps at most one on screen.
        dismissDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // This is 16dp in pixels, reused for the padding, half of it for the corner radius, and
        // eight times it (128dp) for the bar's width.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the black about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        // The horizontal style attribute is needed because a default ProgressBar is a spinner that
        // ignores progress.
        levelBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        levelBar.setMax(MAX_LEVEL);
        root.addView(levelBar, new LinearLayout.LayoutParams(pad * 8, LinearLayout.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        root.addView(label);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the rounded panel visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        showRecording();
    }

    public void showRecording() {
        if (isShowing()) {
            // The bar is shown again because showWantToCancel and showTooShort hide it.
            levelBar.setVisibility(android.view.View.VISIBLE);
            label.setText("手指上滑,取消发送");
        }
    }

    public void showWantToCancel() {
        if (isShowing()) {
            // INVISIBLE, not GONE, keeps the bar's space, so the dialog's size does not change
            // between states.
            levelBar.setVisibility(android.view.View.INVISIBLE);
            label.setText("松开手指,取消发送");
        }
    }

    public void showTooShort() {
        if (!isShowing()) {
            showRecordingDialog();
        }
        if (isShowing()) {
            levelBar.setVisibility(android.view.View.INVISIBLE);
            label.setText("录音时间过短");
        }
    }

    /** level from 1 to 7, as AudioRecordManager.getVoiceLevel(7) gives it. */
    public void updateVoiceLevel(int level) {
        if (isShowing()) {
            // The level is clamped to the bar's range. For example, 9 shows as 7 and -2 as 0.
            levelBar.setProgress(Math.max(0, Math.min(MAX_LEVEL, level)));
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                // dismiss() can throw when the dialog's window is already gone, for example after
                // its activity has ended.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reference is cleared in every case, so later show calls see no dialog.
        dialog = null;
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
