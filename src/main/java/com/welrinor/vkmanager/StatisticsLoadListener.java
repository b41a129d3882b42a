/*
 * Turns a stats.get reply into totals for the range: it zeroes the fragment's eight counts, adds
 * each day's fields into them, splits visitors by the sex entries, and then writes every label as
 * its caption, a space and the sum. A failed request only shows an error toast and leaves counts
 * and labels as they were.
 */
package com.welrinor.vkmanager;

import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds up the stats.get days into the fragment's counts and shows each as label text and sum.
 */
class StatisticsLoadListener extends VKRequest.VKRequestListener {
    final StatisticsFragment statistics;

    StatisticsLoadListener(StatisticsFragment statisticsFragment) {
        statistics = statisticsFragment;
    }

    @Override
    public void onError(VKError error) {
        Toast.makeText(statistics.getContext(), statistics.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        // The sums are of this range alone.
        statistics.viewsCount = statistics.uniqueVisitorsCount = statistics.reachCount = statistics.reachSubscribersCount = 0;
        statistics.subscribedCount = statistics.unsubscribedCount = statistics.maleCount = statistics.femaleCount = 0;
        // optJSONArray gives null for a missing or non-array response, and the loop then stops at
        // once, so such a reply shows all eight sums as 0.
        JSONArray days = response.json.optJSONArray("response");
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject day = days.optJSONObject(i);
            // optInt yields 0 for an absent field, so a day lacking a metric adds nothing; views
            // of 10 and 5 over two days give viewsCount 15.
            statistics.viewsCount += day.optInt("views");
            statistics.uniqueVisitorsCount += day.optInt("visitors");
            statistics.reachCount += day.optInt("reach");
            statistics.reachSubscribersCount += day.optInt("reach_subscribers");
            statistics.subscribedCount += day.optInt("subscribed");
            statistics.unsubscribedCount += day.optInt("unsubscribed");
            // Only entries whose value is exactly m or f count; their visitors go to maleCount or
            // femaleCount, and any other value is skipped.
            JSONArray sex = day.optJSONArray("sex");
            for (int j = 0; sex != null && j < sex.length(); j++) {
                JSONObject entry = sex.optJSONObject(j);
                if ("m".equals(entry.optString("value"))) {
                    statistics.maleCount += entry.optInt("visitors");
                } else if ("f".equals(entry.optString("value"))) {
                    statistics.femaleCount += entry.optInt("visitors");
                }
            }
        }
        // Labels are rebuilt from the caption strings, so repeated loads don't stack numbers on
        // the text.
        statistics.viewsLabel.setText(statistics.getString(R.string.Views) + " " + statistics.viewsCount);
        statistics.uniqueVisitorsLabel.setText(statistics.getString(R.string.UniqueVisitors) + " " + statistics.uniqueVisitorsCount);
        statistics.reachLabel.setText(statistics.getString(R.string.Reach) + " " + statistics.reachCount);
        statistics.reachSubscribersLabel.setText(statistics.getString(R.string.ReachSubscribers) + " " + statistics.reachSubscribersCount);
        statistics.subscribedLabel.setText(statistics.getString(R.string.Subscribed) + " " + statistics.subscribedCount);
        statistics.unsubscribedLabel.setText(statistics.getString(R.string.Unsubscribed) + " " + statistics.unsubscribedCount);
        statistics.maleLabel.setText(statistics.getString(R.string.male) + " " + statistics.maleCount);
        statistics.femaleLabel.setText(statistics.getString(R.string.female) + " " + statistics.femaleCount);
    }
}
