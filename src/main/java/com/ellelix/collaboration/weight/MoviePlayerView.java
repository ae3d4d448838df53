/*
 * Draws the image as usual, then centres a translucent dark circle over it with a white triangle
 * pointing right. Both shapes are sized from the view on each draw: the circle's radius is a sixth
 * of the shorter side, and the triangle is scaled from that radius.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The thumbnail of a video: an ImageView with a round play mark drawn over its centre.
 */
public class MoviePlayerView extends AppCompatImageView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    public MoviePlayerView(Context context) {
        this(context, null);
    }

    public MoviePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoviePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.argb(0x88, 0, 0, 0));
        trianglePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 300x180 view gives radius 30 and triangle side 27; a view with zero width or
        // height skips the mark.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        float side = radius * 0.9f;
        // The Path is a reused field, so reset clears the previous frame's triangle before it is
        // rebuilt.
        triangle.reset();
        // The triangle reaches 0.4 side left of centre and 0.6 side right of it; for side 27 the
        // back edge is at cx-10.8 and the tip at cx+16.2.
        triangle.moveTo(cx - side * 0.4f, cy - side * 0.5f);
        triangle.lineTo(cx + side * 0.6f, cy);
        triangle.lineTo(cx - side * 0.4f, cy + side * 0.5f);
        triangle.close();
        canvas.drawPath(triangle, trianglePaint);
    }
}
