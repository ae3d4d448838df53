package app.base.common.listener;

/**
 * A selection was made: the selected bean, list or map of values.
 */
public interface CheckedListener {
    void onChecked(Object obj);
}
