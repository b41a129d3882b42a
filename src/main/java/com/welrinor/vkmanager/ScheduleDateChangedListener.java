package com.welrinor.vkmanager;

import android.widget.DatePicker;

/**
 * Schedule counterpart of PostDateChangedListener. It writes the same shared yearText, monthText,
 * dayText and dateChosen fields.
 */
class ScheduleDateChangedListener implements android.widget.DatePicker.OnDateChangedListener {
    final PostDateHolder owner;

    ScheduleDateChangedListener(PostDateHolder postDateHolder) {
        this.owner = postDateHolder;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        StatisticsFragment statisticsFragment = owner.statistics;
        statisticsFragment.scheduleYear = year;
        statisticsFragment.scheduleMonth = monthOfYear + 1;
        statisticsFragment.scheduleDay = dayOfMonth;
        statisticsFragment.dateChosen = true;
        statisticsFragment.yearText = String.valueOf(statisticsFragment.scheduleYear);
        StatisticsFragment statisticsFragment2 = owner.statistics;
        int month = statisticsFragment2.scheduleMonth;
        statisticsFragment2.monthText = month < 10 ? "0" + String.valueOf(owner.statistics.scheduleMonth) : String.valueOf(month);
        StatisticsFragment statisticsFragment3 = owner.statistics;
        int day = statisticsFragment3.scheduleDay;
        statisticsFragment3.dayText = day < 10 ? "0" + String.valueOf(owner.statistics.scheduleDay) : String.valueOf(day);
        owner.statistics.scheduleDayFirstDate = owner.statistics.dayText + "-" + owner.statistics.monthText + "-" + owner.statistics.yearText;
        owner.statistics.scheduleYearFirstDate = owner.statistics.yearText + "-" + owner.statistics.monthText + "-" + owner.statistics.dayText;
        // scheduleConfirmed is set on every picker change, before the confirm button is pressed.
        owner.statistics.scheduleConfirmed = true;
    }
}
