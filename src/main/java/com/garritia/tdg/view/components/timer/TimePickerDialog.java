/*
 * Shows a 24-hour time picker preset to the shared timer manager's remaining time, and passes the
 * chosen hour and minute back to that manager as the new start time.
 */
package com.garritia.tdg.view.components.timer;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.widget.TimePicker;

import com.garritia.tdg.R;

import java.util.concurrent.TimeUnit;

public class TimePickerDialog extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the timer's remaining time as the default values for the picker

        long currentTime = TimerManager.getInstace().getCurrentTime();
        // Splits the remaining milliseconds into whole hours and leftover minutes, e.g. 5,400,000
        // ms gives hour 1, then 90 minus 60 gives minute 30; seconds are dropped.
        final int hour = (int) TimeUnit.MILLISECONDS.toHours(currentTime);
        final int minute = (int)(TimeUnit.MILLISECONDS.toMinutes(currentTime) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(currentTime)));

        // Create a new instance of TimePickerDialog and return it
        return new android.app.TimePickerDialog(getActivity(), R.style.datepicker, this, hour, minute,
                true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // A 00:00 pick is dropped, so the current timer is left untouched.
        if(hourOfDay < 1 && minute < 1) {
            return;
        } else {
            TimerManager.getInstace().setStartTimeWithSeconds(hourOfDay,minute);
        }
    }
}
