package com.ellelix.collaboration.weight;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.ellelix.collaboration.weight.picker.DateSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog opened on today that hands the picked day to an OnDatePickedListener.
 */
public class DateChooseDialog extends DatePickerDialog {

    public DateChooseDialog(Context context, final OnDatePickedListener listener) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onDatePicked(calendar.getTime());
                }
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A DateSelectListener whose subclasses take the date in onDatePicked, so they can be handed
     * to any date picker.
     */
    public abstract static class OnDatePickedListener implements DateSelectListener {

        public abstract void onDatePicked(Date date);

        @Override
        public void onDateSelected(Date date) {
            onDatePicked(date);
        }
    }
}
