package app.base.ui.listener;

import android.view.View;

/**
 * Click on a button of a dialog or popup (confirm, cancel, one of its items).
 */
public interface DialogClickListener {
    void onMyClick(View v);
}
