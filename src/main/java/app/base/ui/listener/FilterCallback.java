package app.base.ui.listener;

import android.view.View;

/**
 * A filter or picker was confirmed or cancelled: the button that was pressed and the value chosen.
 */
public interface FilterCallback {
    void onFilter(View v, String value);
}
