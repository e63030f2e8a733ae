package com.belbevan.apps.godetect.ui.session;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.StringUtils;

import java.util.Calendar;

/**
 * Last step of the end picker: combines the chosen time with the chosen date and stores it as
 * session.endDate.
 */
public class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final EndDateSetListener dateListener;

    public EndTimeSetListener(EndDateSetListener listener) {
        this.dateListener = listener;
    }


    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        dateListener.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateListener.calendar.set(Calendar.MINUTE, minute);

        dateListener.clickListener.fragment.session.endDate = dateListener.calendar.getTime();
        dateListener.clickListener.fragment.endDateButton.setText(StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, dateListener.calendar.getTime()));
        // Marks the form as changed.
        dateListener.clickListener.fragment.dirty = true;
    }
}
