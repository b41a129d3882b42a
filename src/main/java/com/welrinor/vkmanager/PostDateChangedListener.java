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
        statisticsFragment.month = month + 1;
        statisticsFragment.day = day;
        // Stops PostDateConfirmListener from falling back to defaultDate.
        statisticsFragment.dateChosen = true;
        statisticsFragment.yearText = String.valueOf(statisticsFragment.year);
        StatisticsFragment statisticsFragment2 = owner.statistics;
        int month2 = statisticsFragment2.month;
        statisticsFragment2.monthText = month2 < 10 ? "0" + String.valueOf(owner.statistics.month) : String.valueOf(month2);
        StatisticsFragment statisticsFragment3 = owner.statistics;
        int day2 = statisticsFragment3.day;
        statisticsFragment3.dayText = day2 < 10 ? "0" + String.valueOf(owner.statistics.day) : String.valueOf(day2);
        owner.statistics.dayFirstDate = owner.statistics.dayText + "-" + owner.statistics.monthText + "-" + owner.statistics.yearText;
        owner.statistics.yearFirstDate = owner.statistics.yearText + "-" + owner.statistics.monthText + "-" + owner.statistics.dayText;
    }
}
