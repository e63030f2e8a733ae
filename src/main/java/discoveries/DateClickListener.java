/*
 * Lets the user set a discovery's date and time in two steps: a date picker, and on its
 * confirmation a time picker, both seeded from one Calendar. The time picker opens only after a
 * date is set, so cancelling either leaves the stored date unchanged. Only confirming the time
 * writes the date into the discovery, updates the button text and marks the fragment dirty.
 */
package discoveries;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import app.ProcessUtils;
import app.StringUtils;

import com.belbevan.apps.godetect.ui.discovery.EditDiscoveryFragment;

import java.util.Calendar;

/**
 * Opens a date picker and then a time picker for the discovery date (discovery.discoveryDate). They
 * start from the stored date or, when none is set, from initialTime.
 */
public class DateClickListener implements View.OnClickListener {
    public final EditDiscoveryFragment fragment;
    public final long initialTime;

    public DateClickListener(EditDiscoveryFragment fragment, long initialTime) {
        this.fragment = fragment;
        this.initialTime = initialTime;
    }

    @Override
    public void onClick(View v) {
        ProcessUtils.disableTemporarily(fragment.getActivity(), fragment.dateButton);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fragment.discovery.discoveryDate == null ? initialTime : fragment.discovery.discoveryDate.getTime());
        new DatePickerDialog(fragment.requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only year, month and day change here (month zero-based, as Calendar uses);
                // seconds and milliseconds from the start value are kept, since the time step sets
                // only hour and minute.
                calendar.set(year, month, day);
                new TimePickerDialog(fragment.requireContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        fragment.discovery.discoveryDate = calendar.getTime();
                        fragment.dateButton.setText(StringUtils.formatDate(StringUtils.DATE_TIME_FORMAT, calendar.getTime()));
                        fragment.dirty = true;
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
