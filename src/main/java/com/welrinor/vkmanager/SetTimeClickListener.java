/*
 * Opens the time dialog after the date step. It sets up a 24-hour picker seeded with the current
 * time, wires NewPostTimeChangedListener to track changes, and puts ScheduleConfirmListener on the
 * save button. This listener is passed to both, so they can reach the shared post state through
 * holder and close the dialogs.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;

class SetTimeClickListener implements View.OnClickListener{
    final DatePickerOpenListener holder;
    /**
     * The dialog this listener's button sits in; ScheduleConfirmListener dismisses it on confirm.
     */
    final Dialog dialog;
    SetTimeClickListener(DatePickerOpenListener h, Dialog d) {
        holder=h;
        dialog=d;
    }
    @Override
    public void onClick(View v) {
        final Dialog dialog1 = new Dialog(v.getContext());
        dialog1.setContentView(R.layout.activity_date_time_post_vk);

        Button dialogButton = (Button) dialog1.findViewById(R.id.buttonSaveTimePostVk);
        // Kept on the shared owner, so it refers to the picker of the most recently opened time
        // dialog.
        holder.owner.owner.timePicker = (TimePicker) dialog1.findViewById(R.id.timePickerPostVk);
        holder.owner.owner.timePicker.setIs24HourView(true);

        Calendar calendar = Calendar.getInstance();
        // hour and minute are seeded with the current time, because NewPostTimeChangedListener fires
        // only on a change. Otherwise, confirming an untouched picker would use old values.
        holder.owner.owner.postHour =calendar.get(Calendar.HOUR_OF_DAY);
        holder.owner.owner.postMinute=calendar.get(Calendar.MINUTE);
        // The picker is set before its change listener is attached, so this seeding does not
        // trigger NewPostTimeChangedListener.
        holder.owner.owner.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        holder.owner.owner.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        holder.owner.owner.timePicker.setOnTimeChangedListener(new NewPostTimeChangedListener(this));

        dialogButton.setOnClickListener(new ScheduleConfirmListener(this,dialog1));
        dialog1.setCancelable(true);
        dialog1.setTitle(holder.owner.owner.getString(R.string.Time));
        dialog1.show();
    }
}
