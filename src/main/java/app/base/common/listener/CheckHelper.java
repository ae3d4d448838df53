package app.base.common.listener;

/**
 * The screen that hosts a list with multi-selection: whether selection may start, and the call
 * that shows its check-all/cancel bar.
 */
public interface CheckHelper {
    boolean isCheckEnable();

    void topWindow();
}
