package base.common.app.listener;

import app.base.ui.listener.DialogClickListener;

/**
 * Click on the confirm button of a dialog; a DialogClickListener under the name its callers use.
 */
public interface OnMyClickListener extends DialogClickListener {
}
