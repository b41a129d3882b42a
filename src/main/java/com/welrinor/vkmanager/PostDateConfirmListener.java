/*
 * Closes the statistics date dialog, fills in a default when no date was picked, marks the choice
 * confirmed and starts a statistics refresh.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;

import java.util.Calendar;

class PostDateConfirmListener implements View.OnClickListener {
    final Calendar calendar;
    final Dialog dialog;
    final PostDateDialogClickListener owner;

    PostDateConfirmListener(PostDateDialogClickListener postDateDialogClickListener, Calendar calendar, Dialog dialog) {
        this.owner = postDateDialogClickListener;
        this.calendar = calendar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no pick, dayFirstDate falls back to defaultDate and the numeric fields take the day
        // from the calendar made when the dialog opened; yearFirstDate keeps its earlier value.
        if (!owner.statistics.dateChosen) {
            owner.statistics.dayFirstDate = owner.statistics.defaultDate;
            owner.statistics.year = this.calendar.get(Calendar.YEAR);
            owner.statistics.month = this.calendar.get(Calendar.MONTH) + 1;
            owner.statistics.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        }
        // confirmed is set before the dialog closes and refreshStatistics is called.
        owner.statistics.confirmed = true;
        this.dialog.dismiss();
        owner.statistics.refreshStatistics();
    }
}
