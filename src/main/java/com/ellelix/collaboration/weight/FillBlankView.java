package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fill-in-the-blank question: the text runs on, wrapping at the width, and each blank
 * (a BlankSpan over the text, brackets included) is an input box in its place. getAnswerList
 * gives what was typed in each box, in order.
 */
public class FillBlankView extends FlowLayout {
    private final List<EditText> blanks = new ArrayList<>();

    public FillBlankView(Context context) {
        super(context);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillBlankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * spans must lie inside content and not overlap; they are used in ascending order.
     */
    public void setData(String content, List<BlankSpan> spans) {
        removeAllViews();
        blanks.clear();
        if (content == null) {
            return;
        }
        int pos = 0;
        if (spans != null) {
            for (BlankSpan span : spans) {
                int start = Math.max(pos, Math.min(span.start, content.length()));
                int end = Math.max(start, Math.min(span.end, content.length()));
                addText(content.substring(pos, start));
                addBlank();
                pos = end;
            }
        }
        addText(content.substring(pos));
    }

    private void addText(String text) {
        // one view per character, so the text wraps at any point as a paragraph would
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setText(String.valueOf(c));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.BLACK);
            addView(tv);
        }
    }

    private void addBlank() {
        EditText blank = new EditText(getContext());
        blank.setSingleLine(true);
        blank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        blank.setGravity(Gravity.CENTER);
        blank.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        blank.setPadding(4, 0, 4, 0);
        blanks.add(blank);
        addView(blank);
    }

    public List<String> getAnswerList() {
        List<String> answers = new ArrayList<>();
        for (EditText blank : blanks) {
            answers.add(blank.getText().toString());
        }
        return answers;
    }

    /**
     * A blank over content[start, end).
     */
    public static class BlankSpan {
        private final int start;
        private final int end;

        public BlankSpan(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
