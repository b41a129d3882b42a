/*
 * Copies each date picked in the statistics date dialog into StatisticsFragment, marks that a date
 * was chosen and builds the day-first and year-first text forms of it.
 */
package com.welrinor.vkmanager;

import android.widget.DatePicker;

class PostDateChangedListener implements android.widget.DatePicker.OnDateChangedListener {
    final PostDateDialogClickListener owner;

    PostDateChangedListener(PostDateDialogClickListener postDateDialogClickListener) {
        this.owner = postDateDialogClickListener;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        StatisticsFragment statisticsFragment = owner.statistics;
        statisticsFragment.year = year;
        // DatePicker months are zero-based, so the picker's 2 is stored as month 3.
        statisticsFragment.month = month + 1;
        statisticsFragment.day = day;
        statisticsFragment.dateChosen = true;
        statisticsFragment.yearText = String.valueOf(statisticsFragment.year);
        // Values below 10 gain a leading zero: month 3 gives "03", month 11 stays "11".
        statisticsFragment.monthText = statisticsFragment.month < 10 ? "0" + String.valueOf(statisticsFragment.month) : String.valueOf(statisticsFragment.month);
        statisticsFragment.dayText = statisticsFragment.day < 10 ? "0" + String.valueOf(statisticsFragment.day) : String.valueOf(statisticsFragment.day);
        // Day 5, month 3 and year text YYYY give dayFirstDate "05-03-YYYY" and yearFirstDate
        // "YYYY-03-05".
        owner.statistics.dayFirstDate = owner.statistics.dayText + "-" + owner.statistics.monthText + "-" + owner.statistics.yearText;
        owner.statistics.yearFirstDate = owner.statistics.yearText + "-" + owner.statistics.monthText + "-" + owner.statistics.dayText;
    }
}
