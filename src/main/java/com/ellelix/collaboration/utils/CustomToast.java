package com.ellelix.collaboration.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: white text on a rounded dark background. One instance is reused by ViewUtils;
 * setMessage changes its text, setDuration takes Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
public class CustomToast {
    private final Toast toast;
    private final TextView textView;

    public CustomToast(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        toast = new Toast(app);
        textView = new TextView(app);
        float density = app.getResources().getDisplayMetrics().density;
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        textView.setPadding(h, v, h, v);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(6 * density);
        textView.setBackground(bg);
        toast.setView(textView);
    }

    public void setMessage(String message) {
        textView.setText(message);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public CharSequence getMessage() {
        return textView.getText();
    }
}
