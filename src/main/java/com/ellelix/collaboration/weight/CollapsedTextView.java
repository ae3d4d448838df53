/*
 * Lays out the full text with StaticLayout at the view's inner width. When the text runs past
 * collapsedLines, it rebuilds the shown text with a clickable toggle label at the end. updateText
 * does this work on each setter call, and again, posted, whenever the width changes. Before the
 * first layout the width is 0, and the whole text is shown. The toggle span flips collapsed,
 * rebuilds the text and reports to OnStatusChangeListener; the view's own click handler covers
 * taps elsewhere on the text.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose text (set with setShowText) is cut to a few lines with "展开" at the end; a tap
 * on "展开" shows it all with "收起" after it, and back. A tap anywhere else on the text goes to
 * the OnTextClickListener.
 */
public class CollapsedTextView extends AppCompatTextView {
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";
    private static final String ELLIPSIS = "…";

    /**
     * Three lines by default; setCollapsedLines raises any value below 1 to 1.
     */
    private int collapsedLines = 3;
    private CharSequence fullText = "";
    private boolean collapsed = true;
    /**
     * Set by the toggle span. The view's click handler then clears it and skips the text-click
     * listener for that same tap.
     */
    private boolean spanClicked;
    private OnTextClickListener onTextClickListener;
    private OnStatusChangeListener onStatusChangeListener;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        // A caller's later setOnClickListener replaces this handler, so taps on the text are meant
        // to arrive through setOnTextClickListener.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spanClicked) {
                    spanClicked = false;
                    return;
                }
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick(CollapsedTextView.this);
                }
            }
        });
    }

    /**
     * The number of lines shown while collapsed.
     */
    public void setCollapsedLines(int lines) {
        collapsedLines = Math.max(1, lines);
        updateText();
    }

    /**
     * Sets the full text and shows it collapsed.
     */
    public void setShowText(CharSequence text) {
        fullText = text == null ? "" : text;
        collapsed = true;
        updateText();
    }

    /**
     * Sets the full text and shows it collapsed or expanded.
     */
    public void setShowText(CharSequence text, boolean collapsed) {
        fullText = text == null ? "" : text;
        this.collapsed = collapsed;
        updateText();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.onTextClickListener = listener;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.onStatusChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change alters the line breaks, so a height change alone triggers no
        // rebuild.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateText();
                }
            });
        }
    }

    private void updateText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout, or when the text is empty, the whole text is shown without a toggle.
        if (width <= 0 || fullText.length() == 0) {
            setText(fullText);
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Text that fits gets no toggle label in either state.
        if (layout.getLineCount() <= collapsedLines) {
            setText(fullText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (collapsed) {
            // Only the last visible line is trimmed; the lines above it stay whole.
            int lineStart = layout.getLineStart(collapsedLines - 1);
            int lineEnd = layout.getLineEnd(collapsedLines - 1);
            // This is the width left for text beside "…展开". For example, a 300 px line with 40 px
            // taken by the label leaves 260 px, and characters are then dropped from the end one
            // at a time until the line fits.
            float room = width - paint.measureText(ELLIPSIS + EXPAND);
            int end = lineEnd;
            while (end > lineStart && paint.measureText(fullText, lineStart, end) > room) {
                end--;
            }
            // a line break just before the cut would push the label onto a new line
            while (end > lineStart && (fullText.charAt(end - 1) == '\n' || fullText.charAt(end - 1) == '\r')) {
                end--;
            }
            builder.append(fullText.subSequence(0, end)).append(ELLIPSIS);
            appendToggle(builder, EXPAND);
        } else {
            // The space separates the text from "收起".
            builder.append(fullText).append(' ');
            appendToggle(builder, COLLAPSE);
        }
        setText(builder);
    }

    private void appendToggle(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                spanClicked = true;
                // Flips the state and rebuilds the text at once; the listener then receives the
                // new state, true after collapsing.
                collapsed = !collapsed;
                updateText();
                if (onStatusChangeListener != null) {
                    onStatusChangeListener.onStatusChange(CollapsedTextView.this, collapsed);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Styles only the label: a link-like colour with no underline.
                ds.setColor(Color.rgb(0x02, 0x8B, 0xE6));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnTextClickListener {
        void onTextClick(TextView textView);
    }

    public interface OnStatusChangeListener {
        void onStatusChange(TextView textView, boolean isCollapsed);
    }
}
