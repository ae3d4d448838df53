package app.base.ui.listener;

import java.util.List;

/**
 * End of a batch of uploads: the keys (or paths) that the server gave back, in upload order.
 */
public interface OnFinishListener {
    void onfinish(List<String> keys);
}
