/*
 * Closes the schedule date dialog, fills in a default when no date was picked, marks the schedule
 * date confirmed and starts a statistics refresh.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;

import java.util.Calendar;

class ScheduleDateConfirmListener implements View.OnClickListener {
    final Calendar calendar;
    final Dialog dialog;
    final PostDateHolder owner;

    ScheduleDateConfirmListener(PostDateHolder postDateHolder, Calendar calendar, Dialog dialog) {
        this.owner = postDateHolder;
        this.calendar = calendar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Without a pick, scheduleDayFirstDate takes defaultDate and the numeric schedule fields
        // take the calendar's day; scheduleYearFirstDate keeps its earlier value.
        if (!owner.statistics.dateChosen) {
            owner.statistics.scheduleDayFirstDate = owner.statistics.defaultDate;
            owner.statistics.scheduleYear = calendar.get(Calendar.YEAR);
            owner.statistics.scheduleMonth = calendar.get(Calendar.MONTH) + 1;
            owner.statistics.scheduleDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        owner.statistics.scheduleConfirmed = true;
        dialog.dismiss();
        owner.statistics.refreshStatistics();
    }
}
