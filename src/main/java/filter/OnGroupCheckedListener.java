package filter;

import java.util.List;

/**
 * The checked tags of one filter group changed: the indexes now checked.
 */
public interface OnGroupCheckedListener {
    void onGroupChecked(List<Integer> selected);
}
