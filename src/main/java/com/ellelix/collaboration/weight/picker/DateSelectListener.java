package com.ellelix.collaboration.weight.picker;

import java.util.Date;

/**
 * Receives the date picked in a date picker.
 */
public interface DateSelectListener {
    void onDateSelected(Date date);
}
