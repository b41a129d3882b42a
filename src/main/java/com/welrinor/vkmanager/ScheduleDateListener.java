package com.welrinor.vkmanager;

import android.widget.DatePicker;

/**
 * Stores the picked date as year, 1-based month and day in postedCount, failedCount and
 * retryCount, then sets finished.
 */
class ScheduleDateListener implements DatePicker.OnDateChangedListener {
    final DatePickerClickListener owner;

    ScheduleDateListener(DatePickerClickListener datePickerClickListener) {
        owner = datePickerClickListener;
    }

    @Override
    public void onDateChanged(DatePicker materialCalendarView, int year, int monthOfYear, int dayOfMonth) {
        PostGroupsFragment fragment = owner.parent.postDialogListener.postGroupsFragment;
        owner.parent.postDialogListener.postGroupsFragment.postedCount = year;
        // DatePicker months are zero-based
        fragment.failedCount = monthOfYear + 1;
        owner.parent.postDialogListener.postGroupsFragment.retryCount = dayOfMonth;
        owner.parent.postDialogListener.postGroupsFragment.finished = true;
    }
}
