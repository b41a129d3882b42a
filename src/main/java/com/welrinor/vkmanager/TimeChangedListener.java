/*
 * Keeps the fragment's postHour and postMinute in step with the time picker; PostSubmitListener
 * reads them to build the publish time.
 */
package com.welrinor.vkmanager;

import android.widget.TimePicker;

class TimeChangedListener
    implements TimePicker.OnTimeChangedListener {

    final TimePickerClickListener owner;

    TimeChangedListener(TimePickerClickListener listener) {
        owner = listener;
    }

    /**
     * i is the hour of day from 0 to 23, and i1 is the minute.
     */
    public void onTimeChanged(final TimePicker timePicker, final int i, final int i1) {
        owner.parent.parent.postDialogListener.postGroupsFragment.postHour  = i;
        owner.parent.parent.postDialogListener.postGroupsFragment.postMinute  = i1;
    }
}
