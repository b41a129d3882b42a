/*
 * Handles the second-date button of the statistics screen: it puts every figure label back to its
 * bare caption, clears the second-date flags, and opens a date dialog set to today. The dialog's
 * picker and save button go into the fragment's shared fields, replacing whatever the first-date
 * dialog left there.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Second-date counterpart of PostDateDialogClickListener: clears the shown figures and opens the
 * same date dialog for the end of the range.
 */
class PostDateHolder implements View.OnClickListener {
    final StatisticsFragment statistics;
    final View rootView;

    PostDateHolder(StatisticsFragment statisticsFragment, View view) {
        this.statistics = statisticsFragment;
        this.rootView = view;
    }

    @Override
    public void onClick(View view) {
        // Resetting the labels drops the sums of the last range while a new one is chosen.
        statistics.viewsLabel.setText(statistics.getString(R.string.Views));
        statistics.uniqueVisitorsLabel.setText(statistics.getString(R.string.UniqueVisitors));
        statistics.reachLabel.setText(statistics.getString(R.string.Reach));
        statistics.reachSubscribersLabel.setText(statistics.getString(R.string.ReachSubscribers));
        statistics.subscribedLabel.setText(statistics.getString(R.string.Subscribed));
        statistics.unsubscribedLabel.setText(statistics.getString(R.string.Unsubscribed));
        statistics.maleLabel.setText(statistics.getString(R.string.male));
        statistics.femaleLabel.setText(statistics.getString(R.string.female));
        // With scheduleConfirmed false, refreshStatistics returns at once until the second date is
        // confirmed again.
        statistics.scheduleConfirmed = false;
        statistics.dateChosen = false;
        Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.activity_date_post_vk);
        statistics.datePicker = (DatePicker) dialog.findViewById(R.id.datePickerPostVk);
        statistics.dateSaveButton = (Button) dialog.findViewById(R.id.buttonSaveDatePostVk2);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePicker.init expects, so the picker opens on today.
        statistics.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new ScheduleDateChangedListener(this));
        dialog.setCancelable(true);
        dialog.setTitle(statistics.getString(R.string.ChoiceDate));
        dialog.show();
        // The save listener gets this holder, the calendar used for today and the dialog itself.
        statistics.dateSaveButton.setOnClickListener(new ScheduleDateConfirmListener(this, calendar, dialog));
    }
}
