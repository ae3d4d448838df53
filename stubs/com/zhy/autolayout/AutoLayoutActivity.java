/*
 * A small stand-in for the AutoLayout library (com.zhy.autolayout), written from this project's
 * callers: an AppCompatActivity whose inflated LinearLayout, RelativeLayout and FrameLayout tags
 * become their Auto counterparts.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

public class AutoLayoutActivity extends AppCompatActivity {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if ("LinearLayout".equals(name)) {
            return new AutoLinearLayout(context, attrs);
        }
        if ("RelativeLayout".equals(name)) {
            return new AutoRelativeLayout(context, attrs);
        }
        if ("FrameLayout".equals(name)) {
            return new AutoFrameLayout(context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }
}
