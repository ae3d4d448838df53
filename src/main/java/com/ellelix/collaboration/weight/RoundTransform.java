/*
 * A Glide transformation that copies the bitmap into a same-size ARGB_8888 bitmap, painted through
 * a shader as a rounded rectangle so the corners outside the radius are left transparent. The
 * pixel radius is fixed at construction from the Context's density, and getId keys Glide's cache
 * by class name and radius in dp.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide transformation that rounds the corners of a picture; radius is in dp, so a large
 * radius on a square picture gives a circle.
 */
public class RoundTransform extends BitmapTransformation {
    private final float radius;
    private final int radiusDp;

    public RoundTransform(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        this.radius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap when Glide has one; the output keeps the input's size, and
        // outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Capped at half the shorter side: a 100x60 picture with a 50 px radius gets r = 30, so
        // its short ends become full semicircles.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id uses the dp radius, not pixels, so instances built with the same dp share cached
        // results.
        return getClass().getName() + radiusDp;
    }
}
