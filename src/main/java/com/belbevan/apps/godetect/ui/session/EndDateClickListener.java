/*
 * First step of the session end chain: a tap opens a date picker, EndDateSetListener then opens a
 * time picker, and EndTimeSetListener writes the result to session.endDate. One Calendar is
 * created here and passed down the chain, so fields the user never picks, such as seconds and
 * milliseconds, keep the values of the seed time. Any exception while opening is swallowed, and
 * the tap then does nothing more.
 */
package com.belbevan.apps.godetect.ui.session;

import android.app.DatePickerDialog;
import android.view.View;

import app.ProcessUtils;

import java.util.Calendar;

/**
 * Opens the date picker for the session end (session.endDate). It starts from the stored value
 * or, when none is set, from initialTime.
 */
public class EndDateClickListener implements View.OnClickListener {

    /**
     * The moment the fragment built its view, used only when no end date is stored.
     */
    public final long initialTime;
    public final EditSessionActivityFragment fragment;

    public EndDateClickListener(EditSessionActivityFragment fragment, long initialTime) {
        this.fragment = fragment;
        this.initialTime = initialTime;
    }

    public void onClick(View v) {
        try {
            ProcessUtils.disableTemporarily(fragment.getActivity(), fragment.endDateButton);
            Calendar calendar = Calendar.getInstance();
            // E.g. with no end date the picker opens on initialTime's day; with one, on the stored
            // day, and the later time picker on its stored hour and minute.
            calendar.setTimeInMillis(fragment.session.endDate == null ? initialTime : fragment.session.endDate.getTime());
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getActivity(), new EndDateSetListener(this, calendar),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }catch (Exception e){
            // do nothing
        }
    }


}
