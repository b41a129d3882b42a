/*
 * Opens the date step of scheduling a post. It closes the publish-options dialog and shows a
 * dialog with a date picker set to today. It also fills the fragment's postDate with today's date,
 * so a value exists before the user changes anything. Picker changes go to DateChangedListener and
 * the save button goes to SetTimeClickListener; both are given this listener and reach the post
 * fragment through owner.owner.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerOpenListener implements View.OnClickListener {
    final PostTimeDialogListener owner;
    final Dialog dialogDate;
    DatePickerOpenListener(PostTimeDialogListener _owner, Dialog d) {
        owner = _owner;
        dialogDate = d;
    }
    @Override
    public void onClick(View v) {
        // The publish-options dialog is dismissed first, so only the date dialog stays on screen.
        dialogDate.dismiss();
        Dialog dialog = new Dialog(owner.view.getContext());
        dialog.setContentView(R.layout.activity_date_post_vk);
        // The save button is kept on the fragment so later steps can reach it. dateChosen is
        // cleared so each opening starts with no date confirmed.
        owner.owner.saveDateButton = (Button) dialog.findViewById(R.id.buttonSaveDatePostVk2);
        owner.owner.dateChosen = false;
        DatePicker dp = dialog.findViewById(R.id.datePickerPostVk);
        Calendar calendar = Calendar.getInstance();
        // Today's date as dd.MM.yyyy
        if (calendar.get(Calendar.MONTH) + 1 < 10){
            // Calendar.MONTH counts from 0, hence the +1. A day or month below 10 gets a leading
            // 0: day 7 with month index 8 gives 07.09. followed by the year.
            if (calendar.get(Calendar.DAY_OF_MONTH)<10){
                owner.owner.postDate = String.valueOf("0" + calendar.get(Calendar.DAY_OF_MONTH)) + "." +
                        String.valueOf("0" + (calendar.get(Calendar.MONTH) + 1)) + "." + String.valueOf(calendar.get(Calendar.YEAR));
            }
            else{
                owner.owner.postDate = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + ".0" +
                        String.valueOf(calendar.get(Calendar.MONTH) + 1) + "." + String.valueOf(calendar.get(Calendar.YEAR));
            }
        }
        else{
            if (calendar.get(Calendar.DAY_OF_MONTH)<10){
                owner.owner.postDate = String.valueOf("0" + calendar.get(Calendar.DAY_OF_MONTH)) + "." +
                        String.valueOf(calendar.get(Calendar.MONTH) + 1) + "." + String.valueOf(calendar.get(Calendar.YEAR));
            }
            else{
                owner.owner.postDate = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "." +
                        String.valueOf(calendar.get(Calendar.MONTH) + 1) + "." + String.valueOf(calendar.get(Calendar.YEAR));
            }
        }
        // DatePicker.init takes the zero-based month, so MONTH is passed unadjusted here.
        dp.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),new DateChangedListener(this));
        dialog.setCancelable(true);
        dialog.setTitle(owner.owner.getString(R.string.Date));
        dialog.show();
        owner.owner.saveDateButton.setOnClickListener(new SetTimeClickListener(this,dialog));
    }
}
