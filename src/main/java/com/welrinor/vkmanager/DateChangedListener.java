/*
 * Copies each date the picker reports into the post state reached through holder.owner.owner, and
 * sets dateChosen, which ScheduleConfirmListener checks before building its date string.
 */
package com.welrinor.vkmanager;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {
    final DatePickerOpenListener holder;
    DateChangedListener(DatePickerOpenListener holderin) {
        holder=holderin;
    }
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        holder.owner.owner.postYear = year;
        // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
        holder.owner.owner.postMonth = monthOfYear + 1;
        holder.owner.owner.postDay = dayOfMonth;
        holder.owner.owner.dateChosen = true;
    }
}
