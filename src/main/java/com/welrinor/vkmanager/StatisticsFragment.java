/*
 * Shows a group's VK statistics summed over a chosen date range. onCreateView finds the eight
 * figure labels and hands this fragment to the two date-button listeners, which share its fields
 * for dialog state and flags. refreshStatistics sends stats.get only when both dates are
 * confirmed, and StatisticsLoadListener writes the summed counts and label texts back into this
 * fragment.
 */
package com.welrinor.vkmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current group's statistics between two dates. The first date is set through
 * PostDateDialogClickListener, the second through PostDateHolder.
 */
public class StatisticsFragment extends Fragment {
    /**
     * Each label shows its caption alone, or its caption, a space and the sum once a load
     * completes.
     */
    TextView viewsLabel, uniqueVisitorsLabel, reachLabel, reachSubscribersLabel;
    TextView subscribedLabel, unsubscribedLabel, maleLabel, femaleLabel;
    /**
     * Counts are reset to zero and refilled on each completed load, so they hold the latest range
     * only.
     */
    int viewsCount, uniqueVisitorsCount, reachCount, reachSubscribersCount;
    int subscribedCount, unsubscribedCount, maleCount, femaleCount;
    /**
     * One picker and save button are held at a time: whichever date dialog opened last overwrites
     * them.
     */
    DatePicker datePicker;
    Button dateSaveButton;
    // Today as dd-MM-yyyy, taken when a date is confirmed without moving the picker.
    String defaultDate = "";
    // First date
    int year, month, day;
    String yearText = "", monthText = "", dayText = "";
    String dayFirstDate = "", yearFirstDate = "";
    /**
     * confirmed and scheduleConfirmed must both be true before refreshStatistics sends a request.
     */
    boolean confirmed = false;
    boolean dateChosen = false;
    // Second date
    int scheduleYear, scheduleMonth, scheduleDay;
    String scheduleDayFirstDate = "", scheduleYearFirstDate = "";
    boolean scheduleConfirmed = false;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_statistics_group, container, false);
        defaultDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        viewsLabel = (TextView) rootView.findViewById(R.id.textViewViews);
        uniqueVisitorsLabel = (TextView) rootView.findViewById(R.id.textViewUniqueVisitors);
        reachLabel = (TextView) rootView.findViewById(R.id.textViewReach);
        reachSubscribersLabel = (TextView) rootView.findViewById(R.id.textViewReachSubscribers);
        subscribedLabel = (TextView) rootView.findViewById(R.id.textViewSubscribed);
        unsubscribedLabel = (TextView) rootView.findViewById(R.id.textViewUnsubscribed);
        maleLabel = (TextView) rootView.findViewById(R.id.textViewMale);
        femaleLabel = (TextView) rootView.findViewById(R.id.textViewFemale);
        rootView.findViewById(R.id.buttonFirstDateStat).setOnClickListener(new PostDateDialogClickListener(this, rootView));
        rootView.findViewById(R.id.buttonSecondDateStat).setOnClickListener(new PostDateHolder(this, rootView));
        return rootView;
    }

    /**
     * Once both dates are confirmed, asks VK for the group's statistics from the first date to the
     * second; StatisticsLoadListener adds the days up and shows the sums.
     */
    public void refreshStatistics() {
        if (!confirmed || !scheduleConfirmed) {
            return;
        }
        // Parts are zero-padded into year-month-day text: a year of 987 gives 0987 and a month of
        // 4 gives 04; the numbers are written as stored, with no shift.
        String dateFrom = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        String dateTo = String.format(Locale.US, "%04d-%02d-%02d", scheduleYear, scheduleMonth, scheduleDay);
        // The token and group id come from MainActivity's static session fields.
        VKRequest request = new VKRequest("stats.get", VKParameters.from("access_token", MainActivity.accessToken,
                "group_id", MainActivity.groupId, "date_from", dateFrom, "date_to", dateTo));
        request.executeWithListener(new StatisticsLoadListener(this));
    }
}
