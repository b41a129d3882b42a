/*
 * Second step of scheduling. Clicking the date dialog's save button opens a time dialog and seeds
 * the shared hour and minute with the current time. The time dialog's save button is then passed
 * to PostSubmitListener. The date dialog stays open until PostSubmitListener closes both dialogs.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Opens the time dialog after the date step. The time is kept in postHour and postMinute.
 */
class TimePickerClickListener
    implements View.OnClickListener {

    final DatePickerClickListener parent;
    /**
     * The date dialog, kept so PostSubmitListener can close it along with the time dialog.
     */
    final Dialog dialog;

    TimePickerClickListener(DatePickerClickListener listener, Dialog dateDialog) {
        parent = listener;
        dialog = dateDialog;
    }

    public void onClick(View view) {
        Dialog dateDialog2 =
                new Dialog(view.getContext());
        dateDialog2.setContentView(R.layout.activity_date_time_post_vk);
        Button timeButton =
                (Button) dateDialog2.
                        findViewById(R.id.
                                buttonSaveTimePostVk);
        parent.parent.
                postDialogListener.
                postGroupsFragment.
                timePicker =
                (TimePicker) dateDialog2.
                        findViewById(R.id.
                                timePickerPostVk);
        // Shows hours 0 to 23, the same range that HOUR_OF_DAY and the HH parse pattern use.
        parent.parent.
                postDialogListener.
                postGroupsFragment.
                timePicker.setIs24HourView(true);
        final Calendar c = Calendar.getInstance();
        // The seed is needed because the change listener is attached only afterwards, so neither
        // the set calls below nor an untouched picker report a time. With today's date and an
        // untouched picker, the seeded minute has already begun, and PostSubmitListener rejects
        // it.
        parent.parent.
                postDialogListener.
                postGroupsFragment.
                postHour = c.get(Calendar.HOUR_OF_DAY);
        parent.parent.
                postDialogListener.
                postGroupsFragment.
                postMinute = c.get(Calendar.MINUTE);
        parent.parent.
                postDialogListener.
                postGroupsFragment.
                timePicker.
                setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        parent.parent.
                postDialogListener.
                postGroupsFragment.
                timePicker.
                setCurrentMinute(c.get(Calendar.MINUTE));
        parent.parent.
                postDialogListener.
                postGroupsFragment.
                timePicker.
                setOnTimeChangedListener(new TimeChangedListener(this));
        // The time dialog is passed so that PostSubmitListener can close it first.
        timeButton.setOnClickListener(new PostSubmitListener(this, dateDialog2));
        dateDialog2.setCancelable(true);
        dateDialog2.
                setTitle(
                        parent.parent.
                                postDialogListener.
                                postGroupsFragment.
                                getString(R.string.Time));
        dateDialog2.show();
    }
}
