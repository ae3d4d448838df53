package base.common.app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * TextWatcher that hands the new text of one field, with the field itself, to a listener once the
 * text has changed.
 */
public class EditTextWatcher implements TextWatcher {
    private final TextView view;
    private final OnTextChangedListener listener;

    public EditTextWatcher(TextView view, OnTextChangedListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onTextChanged(view, s == null ? "" : s.toString());
        }
    }

    public interface OnTextChangedListener {
        void onTextChanged(TextView view, String text);
    }
}
