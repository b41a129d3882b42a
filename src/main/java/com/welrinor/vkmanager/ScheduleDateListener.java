/*
 * Listens for date changes on a DatePicker and writes each date onto the PostGroupsFragment
 * reached through owner.parent.postDialogListener.
 */
package com.welrinor.vkmanager;

import android.widget.DatePicker;

/**
 * Stores the picked date in postYear, postMonth (1-based) and postDay, then sets dateChosen.
 */
class ScheduleDateListener implements DatePicker.OnDateChangedListener {
    final DatePickerClickListener owner;

    ScheduleDateListener(DatePickerClickListener datePickerClickListener) {
        owner = datePickerClickListener;
    }

    @Override
    public void onDateChanged(DatePicker materialCalendarView, int year, int monthOfYear, int dayOfMonth) {
        // Every change rewrites year, month and day together, so they hold the last date picked.
        PostGroupsFragment fragment = owner.parent.postDialogListener.postGroupsFragment;
        owner.parent.postDialogListener.postGroupsFragment.postYear = year;
        // DatePicker months are zero-based
        fragment.postMonth = monthOfYear + 1;
        owner.parent.postDialogListener.postGroupsFragment.postDay = dayOfMonth;
        // Nothing here resets dateChosen, so it stays true after the first change.
        owner.parent.postDialogListener.postGroupsFragment.dateChosen = true;
    }
}
