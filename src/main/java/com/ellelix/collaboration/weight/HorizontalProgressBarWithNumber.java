/*
 * Draws a rounded progress bar with text beside the end of the fill. The setters store the
 * percentage, colours and words and request a redraw. onMeasure derives the height from the text
 * size. onDraw sizes the bar from the current content height, fills it in proportion to the value,
 * and then draws either the word pair or the percentage. The word pair takes precedence whenever
 * it is enabled.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to a percentage (setUpValue, 0 to 100). By default the percentage is
 * written at the end of the filled part; setmIfDrawText(false) leaves it out. setWord puts two
 * words on the bar instead: the first at the end of the filled part, the second at the right end.
 */
public class HorizontalProgressBarWithNumber extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    /**
     * The percentage, kept within 0..100 by setUpValue.
     */
    private int value;
    private boolean mIfDrawText = true;
    private String firstWord;
    private String secondWord;
    /**
     * When true, the words are drawn in place of the percentage, whatever mIfDrawText says.
     */
    private boolean drawWords;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        unreachedPaint.setColor(Color.rgb(0xE6, 0xE6, 0xE6));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextSize(11 * density);
    }

    /**
     * The filled percentage; held inside 0..100.
     */
    public void setUpValue(int value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    /**
     * The filled percentage with the colours (resource ids) of the filled and the unfilled part.
     */
    public void setUpValue(int value, int reachedColorRes, int unreachedColorRes) {
        // The arguments are colour resource ids, resolved here; the value is clamped afterwards.
        reachedPaint.setColor(getResources().getColor(reachedColorRes));
        unreachedPaint.setColor(getResources().getColor(unreachedColorRes));
        setUpValue(value);
    }

    public int getUpValue() {
        return value;
    }

    public void setmIfDrawText(boolean ifDrawText) {
        this.mIfDrawText = ifDrawText;
        invalidate();
    }

    /**
     * A null, empty or "null" word is not drawn; show false hides both words.
     */
    public void setWord(String first, String second, boolean show) {
        this.firstWord = first;
        this.secondWord = second;
        this.drawWords = show;
        invalidate();
    }

    private static boolean hasText(String word) {
        // The literal string "null" counts as no text, the same as null or empty.
        return !TextUtils.isEmpty(word) && !"null".equals(word);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 1.6 text heights plus padding; an 11dp text at density 2 is
        // 22px, so 35px plus padding.
        int wanted = (int) (textPaint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        // The width is always taken from the spec; resolveSize fits the preferred height to the
        // height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The bar is a third of the content height but never below 2dp; a 35px content height
        // gives a bar about 11.7px thick.
        float barHeight = Math.max(2 * density, (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // For example, 300px of bar at 40% ends the fill 120px from the left.
        float reachedRight = left + (right - left) * value / 100f;
        float radius = barHeight / 2f;

        rect.set(left, centerY - barHeight / 2f, right, centerY + barHeight / 2f);
        canvas.drawRoundRect(rect, radius, radius, unreachedPaint);
        // At 0% only the grey track is drawn.
        if (value > 0) {
            rect.set(left, centerY - barHeight / 2f, reachedRight, centerY + barHeight / 2f);
            canvas.drawRoundRect(rect, radius, radius, reachedPaint);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this places the baseline with the glyphs centred on the bar.
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        if (drawWords) {
            if (hasText(secondWord)) {
                // The second word is right-aligned to the end of the bar.
                canvas.drawText(secondWord, right - textPaint.measureText(secondWord), baseline, textPaint);
            }
            if (hasText(firstWord)) {
                // The first word starts 2dp past the fill, is pulled back left so it never runs
                // past the right end, and never starts before the left.
                float x = Math.min(reachedRight + 2 * density, right - textPaint.measureText(firstWord));
                canvas.drawText(firstWord, Math.max(left, x), baseline, textPaint);
            }
        } else if (mIfDrawText) {
            // The percentage text is placed by the same rule as the first word.
            String text = value + "%";
            float x = Math.min(reachedRight + 2 * density, right - textPaint.measureText(text));
            canvas.drawText(text, Math.max(left, x), baseline, textPaint);
        }
    }
}
