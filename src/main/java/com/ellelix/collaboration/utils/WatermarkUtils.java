/*
 * Builds a faint, repeating text watermark and sets it as a view's background. createWatermark
 * measures the text at 14 dp and sizes a transparent tile from that width. It then draws the text
 * four times in a two-by-two grid, each copy rotated 25 degrees, and wraps the tile in a
 * BitmapDrawable that repeats on both axes. The shared instance from getInstance keeps text and
 * shadowOffset between calls, and applyWatermark uses text as its lookup key.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public class WatermarkUtils {

    private static WatermarkUtils instance;
    String text = "";
    int spacing = 60;
    int extraSpacing = 40;
    int margin = 10;
    int shadowOffset;
    int textSize;
    int textWidth;
    float angle = 25f;
    private HashMap drawableCache = new HashMap();


    public static int ceilToInt(double value) {
        return (int) Math.ceil(value);
    }

    public static WatermarkUtils getInstance() {
        if (instance == null) {
            instance = new WatermarkUtils();
        }
        return instance;
    }

    public static int shadowWidth(int textWidth) {
        // Integer division runs before the square root: a width of 100 gives 10000 / 10 = 1000,
        // root 31.6, ceiling 32, doubled to 64.
        return ceilToInt(Math.sqrt(textWidth * textWidth / 10)) * 2;
    }

    public static int shadowHeight(int textWidth) {
        // For a width of 100: 10000 / 10 * 9 = 9000, root 94.9, ceiling 95.
        return ceilToInt(Math.sqrt(textWidth * textWidth / 10 * 9));
    }

    public BitmapDrawable createWatermark(Context context, String txt, String colorHex) {
        text = txt;
        try {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.density = context.getResources().getDisplayMetrics().density;
            textSize = DensityUtils.dp2px(context, 14f);
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.RED);
            textWidth = (int) textPaint.measureText(txt);
            int line1 = (int) textPaint.measureText(text);
            // shadowOffset is set only while it is still 0, so on the shared instance it keeps the
            // value from the first text for every later call.
            if (shadowOffset == 0) {
                this.shadowOffset = shadowHeight(line1);
                shadowWidth(line1);
            }

            int shadowHeight = shadowHeight(textWidth);
            int shadowWidth = shadowWidth(textWidth);
            // Tile width is extraSpacing + spacing + 2 * textSize + shadowOffset + shadowHeight,
            // and height is 2 * margin + 2 * (textSize + shadowWidth); for a first call with a
            // 100-pixel text, that is 290 + 2 * textSize by 148 + 2 * textSize.
            Bitmap bitmap = Bitmap.createBitmap(extraSpacing + spacing + 2 * textSize + shadowOffset + shadowHeight, 2 * margin + 2 * (textSize + shadowWidth), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);

            TextPaint midTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            midTextPaint.density = context.getResources().getDisplayMetrics().density;
            midTextPaint.setStyle(Paint.Style.FILL);
            midTextPaint.setAntiAlias(true);
            // An invalid colorHex makes Color.parseColor throw, and the catch turns that into a
            // null return; an empty one uses dark gray.
            if (!TextUtils.isEmpty(colorHex)) {
                midTextPaint.setColor(Color.parseColor(colorHex));
            } else {
                midTextPaint.setColor(Color.DKGRAY);
            }
            // Alpha 20 of 255 keeps the text faint, and it must follow setColor, which would
            // otherwise reset the alpha.
            midTextPaint.setAlpha(20);
            midTextPaint.setTextAlign(Paint.Align.LEFT);
            midTextPaint.setFakeBoldText(false);
            midTextPaint.setTextSkewX(0);
            midTextPaint.setTextSize(textSize);

            // Each copy is drawn by rotating the canvas by -angle, drawing at the origin and
            // rotating back, so the moves between copies run along the unrotated axes. The canvas
            // moves right by shadowHeight + spacing + textSize, then back and down by shadowWidth
            // + textSize + margin, then right again by shadowOffset + spacing + textSize.
            canvas.translate(textSize, shadowWidth + textSize + margin);
            canvas.rotate(-angle);
            canvas.drawText(txt, 0, 0, midTextPaint);
            canvas.rotate(angle);
            canvas.translate(shadowHeight + spacing + textSize, 0);
            canvas.rotate(-angle);
            canvas.drawText(text, 0, 0, midTextPaint);
            canvas.rotate(angle);
            canvas.translate(-(shadowHeight + spacing + textSize), shadowWidth + textSize + margin);
            canvas.rotate(-angle);
            canvas.drawText(text, 0, 0, midTextPaint);
            canvas.rotate(angle);
            canvas.translate(shadowOffset + spacing + textSize, 0);
            canvas.rotate(-angle);
            canvas.drawText(txt, 0, 0, midTextPaint);
            canvas.save();
            canvas.restore();

            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            // REPEAT on both axes tiles the bitmap over the whole view instead of stretching it.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmapDrawable.setDither(true);
            return bitmapDrawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void applyWatermark(View view, Context context, String txt, String colorHex) {
        // The key is the text field, which holds the text of the most recent createWatermark call;
        // on a miss a new drawable is built, and a null result from a failed build clears the
        // view's background.
        BitmapDrawable drawable = (BitmapDrawable) drawableCache.get(text);
        if (drawable == null) {
            drawable = createWatermark(context, txt, colorHex);
        }

        view.setBackground(drawable);
    }

}
