/*
 * Takes the date chosen for the session end, writes it into the Calendar shared with
 * EndDateClickListener, and opens a 24-hour time picker whose choice EndTimeSetListener applies.
 */
package com.belbevan.apps.godetect.ui.session;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EndDateClickListener clickListener;
    public final Calendar calendar;

    public EndDateSetListener(EndDateClickListener listener, Calendar calendar) {
        this.clickListener = listener;
        this.calendar = calendar;
    }

    /**
     * DatePicker gives a zero-based month, the same base Calendar.MONTH uses, so it is stored as
     * received.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // The time picker starts at the seed's hour and minute, since only the date fields were
        // changed.
        TimePickerDialog timePickerDialog = new TimePickerDialog(clickListener.fragment.getActivity(), new EndTimeSetListener(this),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }
}
