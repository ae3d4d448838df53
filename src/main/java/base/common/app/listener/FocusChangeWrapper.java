package base.common.app.listener;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Watches a field only while it has the focus: the watcher is added when the field gains focus and
 * removed when it loses it, so text set from code (list rows being rebound) does not reach it.
 */
public class FocusChangeWrapper implements View.OnFocusChangeListener {
    private final TextView view;
    private final TextWatcher watcher;

    public FocusChangeWrapper(TextView view, TextWatcher watcher) {
        this.view = view;
        this.watcher = watcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.addTextChangedListener(watcher);
        } else {
            view.removeTextChangedListener(watcher);
        }
    }
}
