/*
 * Stores each date picked in a schedule date dialog into StatisticsFragment's schedule fields
 * through PostDateHolder's statistics reference. It writes the same yearText, monthText, dayText
 * and dateChosen fields as PostDateChangedListener, so both dialogs overwrite those text parts.
 */
package com.welrinor.vkmanager;

import android.widget.DatePicker;

class ScheduleDateChangedListener implements android.widget.DatePicker.OnDateChangedListener {
    final PostDateHolder owner;

    ScheduleDateChangedListener(PostDateHolder postDateHolder) {
        this.owner = postDateHolder;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        StatisticsFragment statisticsFragment = owner.statistics;
        statisticsFragment.scheduleYear = year;
        // The zero-based picker month gains one: the picker's 0 is stored as 1.
        statisticsFragment.scheduleMonth = monthOfYear + 1;
        statisticsFragment.scheduleDay = dayOfMonth;
        statisticsFragment.dateChosen = true;
        statisticsFragment.yearText = String.valueOf(statisticsFragment.scheduleYear);
        // Single digits gain a leading zero, so 7 becomes "07" while 12 stays "12".
        statisticsFragment.monthText = statisticsFragment.scheduleMonth < 10 ? "0" + String.valueOf(statisticsFragment.scheduleMonth) : String.valueOf(statisticsFragment.scheduleMonth);
        statisticsFragment.dayText = statisticsFragment.scheduleDay < 10 ? "0" + String.valueOf(statisticsFragment.scheduleDay) : String.valueOf(statisticsFragment.scheduleDay);
        // Day 7, month 12 and year text YYYY give "07-12-YYYY" here and "YYYY-12-07" on the next
        // line.
        owner.statistics.scheduleDayFirstDate = owner.statistics.dayText + "-" + owner.statistics.monthText + "-" + owner.statistics.yearText;
        owner.statistics.scheduleYearFirstDate = owner.statistics.yearText + "-" + owner.statistics.monthText + "-" + owner.statistics.dayText;
        // A pick alone already marks the schedule date confirmed, before the save button is
        // pressed.
        owner.statistics.scheduleConfirmed = true;
    }
}
