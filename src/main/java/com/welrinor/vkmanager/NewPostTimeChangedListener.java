/*
 * Stores each hour and minute the time picker reports into the post state reached through
 * holder.holder.owner.owner, where ScheduleConfirmListener reads them.
 */
package com.welrinor.vkmanager;

import android.widget.TimePicker;

class NewPostTimeChangedListener implements TimePicker.OnTimeChangedListener {
    final SetTimeClickListener holder;
    NewPostTimeChangedListener(SetTimeClickListener h) {
        this.holder=h;
    }
    @Override
    public void onTimeChanged(TimePicker timePicker, int i, int i1) {
        holder.holder.owner.owner.postHour = i;
        holder.holder.owner.owner.postMinute = i1;
    }
}
