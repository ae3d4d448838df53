/*
 * Colours every match of a regex in the editable text with a foreground span, and lists the
 * matches on request. Each constructor installs a TextWatcher that recolours after each edit, and
 * both setters recolour at once, so the spans follow the current pattern and colour. Recolouring
 * strips only its own MentionSpan objects before applying new ones. getMentionList does not read
 * the spans; it rescans the plain string with the same pattern.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EditText that colours the mentions it holds ("@name", or whatever setPattern says) and lists
 * them with getMentionList.
 */
public class MentionEditText extends AppCompatEditText {
    private Pattern pattern = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
    private int mentionTextColor = Color.rgb(0x02, 0x8B, 0xE6);

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolours after every edit, so typed, pasted or deleted text leaves spans that
                // match the current text.
                colourMentions(s);
            }
        });
    }

    public void setPattern(String regex) {
        pattern = Pattern.compile(regex);
        colourMentions(getText());
    }

    public void setMentionTextColor(int color) {
        mentionTextColor = color;
        colourMentions(getText());
    }

    private void colourMentions(Editable text) {
        if (text == null) {
            return;
        }
        // Only MentionSpan instances are removed, so other ForegroundColorSpans already in the
        // text survive each recolouring; without the removal, old spans would pile up and stay on
        // text that no longer matches.
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps the span from stretching over text typed at either edge of
            // a mention; the next afterTextChanged rebuilds the spans anyway.
            text.setSpan(new MentionSpan(mentionTextColor), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The mentions in the text, in order; with excludeMentionCharacter the leading '@' is left
     * off.
     */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> mentions = new ArrayList<>();
        if (getText() == null) {
            return mentions;
        }
        Matcher matcher = pattern.matcher(getText().toString());
        while (matcher.find()) {
            String mention = matcher.group();
            // The startsWith check leaves a match as it is when a custom pattern does not begin
            // with '@'.
            if (excludeMentionCharacter && mention.startsWith("@")) {
                mention = mention.substring(1);
            }
            mentions.add(mention);
        }
        return mentions;
    }

    private static class MentionSpan extends ForegroundColorSpan {
        MentionSpan(int color) {
            super(color);
        }
    }
}
