/*
 * Opens the date dialog for StatisticsFragment. Each click first resets the stat labels to their
 * plain titles and the counters to zero, clears confirmed and dateChosen, then shows a DatePicker
 * preset to today. PostDateChangedListener stores each picked date and PostDateConfirmListener
 * closes the dialog and triggers the refresh, both through this object's statistics field.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

class PostDateDialogClickListener implements View.OnClickListener {
    final StatisticsFragment statistics;
    final View rootView;

    PostDateDialogClickListener(StatisticsFragment statisticsFragment, View view) {
        this.statistics = statisticsFragment;
        this.rootView = view;
    }

    @Override
    public void onClick(View view) {
        // Labels return to their resource titles so numbers for an earlier date do not stay on
        // screen while a new date is chosen.
        statistics.viewsLabel.setText(statistics.getString(R.string.Views));
        statistics.uniqueVisitorsLabel.setText(statistics.getString(R.string.UniqueVisitors));
        statistics.reachLabel.setText(statistics.getString(R.string.Reach));
        statistics.reachSubscribersLabel.setText(statistics.getString(R.string.ReachSubscribers));
        statistics.subscribedLabel.setText(statistics.getString(R.string.Subscribed));
        statistics.unsubscribedLabel.setText(statistics.getString(R.string.Unsubscribed));
        statistics.maleLabel.setText(statistics.getString(R.string.male));
        statistics.femaleLabel.setText(statistics.getString(R.string.female));
        statistics.viewsCount = 0;
        statistics.uniqueVisitorsCount = 0;
        statistics.reachCount = 0;
        statistics.reachSubscribersCount = 0;
        statistics.subscribedCount = 0;
        statistics.unsubscribedCount = 0;
        statistics.maleCount = 0;
        statistics.femaleCount = 0;
        // Clearing dateChosen lets PostDateConfirmListener tell whether the picker was moved in
        // this dialog.
        statistics.confirmed = false;
        statistics.dateChosen = false;
        Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.activity_date_post_vk);
        // The picker and save button are kept on the fragment and replaced by each new dialog.
        statistics.datePicker = (DatePicker) dialog.findViewById(R.id.datePickerPostVk);
        statistics.dateSaveButton = (Button) dialog.findViewById(R.id.buttonSaveDatePostVk2);
        Calendar calendar = Calendar.getInstance();
        // Starts at today; the picker takes the zero-based month.
        statistics.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new PostDateChangedListener(this));
        dialog.setCancelable(true);
        dialog.setTitle(statistics.getString(R.string.ChoiceDate));
        dialog.show();
        // The confirm listener gets the same calendar that set the picker's start, so an untouched
        // picker resolves to that day.
        statistics.dateSaveButton.setOnClickListener(new PostDateConfirmListener(this, calendar, dialog));
    }
}
