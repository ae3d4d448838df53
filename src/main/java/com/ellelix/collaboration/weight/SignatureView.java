/*
 * Collects finger strokes into a single Path and draws it. Touches append smoothed curve segments,
 * and the signed flag turns on at the first move or lift. saveSignature renders the path on a
 * white bitmap the size of the view and writes it as a timestamped PNG under the cache directory.
 * It then calls the callback and returns the path. clear resets both the path and the flag.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad to sign on with a finger. saveSignature writes the strokes on white as a PNG in the app's
 * cache and hands its path to the SignatureCallback; nothing is saved while the pad is empty.
 */
public class SignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds every stroke since the last clear; each ACTION_DOWN starts a new contour with moveTo.
     */
    private final Path path = new Path();
    private float lastX;
    private float lastY;
    /**
     * Set by MOVE or UP and cleared only by clear; a plain tap counts as well, because UP adds a
     * line and the round cap draws it as a dot.
     */
    private boolean signed;
    private SignatureCallback callback;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setSignatureCallBack(SignatureCallback callback) {
        this.callback = callback;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * Returns the path of the PNG written, or null when there was nothing to save or the file
     * could not be written.
     */
    public String saveSignature() {
        // A pad that has not been laid out has zero size and cannot back a bitmap, so it returns
        // null just like an empty pad.
        if (!signed || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts transparent, so it is filled white before the strokes are drawn.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        File dir = new File(getContext().getCacheDir(), "signature");
        // Creates the folder on the first save; if it cannot be created, null is returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "signature_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled on every path out of the try, after compress has finished
            // with it.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the data is already written
                }
            }
        }
        // The callback runs only after a successful write, on the calling thread, before the path
        // is returned.
        if (callback != null) {
            callback.onSaved(this, file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the touch in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the previous and current points, using the previous
                // point as the control point, which smooths the line. Example: last point (10,10),
                // new point (20,30) gives control (10,10) and end (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                lastX = x;
                lastY = y;
                signed = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Ends the stroke at the lift point, covering the half-segment the midpoint curve
                // left behind.
                path.lineTo(x, y);
                signed = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public interface SignatureCallback {
        void onSaved(View view, String path);
    }
}
