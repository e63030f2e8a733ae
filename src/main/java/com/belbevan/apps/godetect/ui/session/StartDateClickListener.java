/*
 * First step of the session start chain: a tap opens a date picker, StartDateSetListener then
 * opens a time picker, and StartTimeSetListener writes the result to session.startDate. One
 * Calendar is created here and passed down the chain, so fields the user never picks, such as
 * seconds and milliseconds, keep the values of the seed time. Any exception while opening is
 * swallowed, and the tap then does nothing more.
 */
package com.belbevan.apps.godetect.ui.session;

import android.app.DatePickerDialog;
import android.view.View;

import app.ProcessUtils;

import java.util.Calendar;

/**
 * Opens the date picker for the session start (session.startDate). It starts from the stored value
 * or, when none is set, from initialTime.
 */
public class StartDateClickListener implements View.OnClickListener {

    /**
     * The moment the fragment built its view, used only when no start date is stored.
     */
    public final long initialTime;
    public final EditSessionActivityFragment fragment;

    public StartDateClickListener(EditSessionActivityFragment fragment, long initialTime) {
        this.fragment = fragment;
        this.initialTime = initialTime;
    }

    public void onClick(View v) {
        try {
            ProcessUtils.disableTemporarily(fragment.getActivity(), fragment.startDateButton);
            Calendar calendar = Calendar.getInstance();
            // E.g. with no start date the picker opens on initialTime's day; with one, on the
            // stored day, and the later time picker on its stored hour and minute.
            calendar.setTimeInMillis(fragment.session.startDate == null ? initialTime : fragment.session.startDate.getTime());
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getActivity(), new StartDateSetListener(this, calendar),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }catch (Exception e){
            // do nothing
        }
    }


}
