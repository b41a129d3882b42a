/*
 * Drives the group statistics screen against the VK server's daily stats: each test opens a group,
 * picks a date range through two date dialogs and reads the eight label views. One test checks
 * that the labels show totals over the chosen range and drop back to their bare titles when the
 * range changes, until the new totals arrive. The other checks that a caller without administrator
 * rights gets the error toast while the labels stay bare.
 */
package com.welrinor.vkmanager;

import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class StatisticsTest extends AppTest {
    /**
     * labels() reads the views in this order, and the expected lists in the tests follow it, so
     * the two must change together.
     */
    static final int[] LABELS = {R.id.textViewViews, R.id.textViewUniqueVisitors, R.id.textViewReach,
            R.id.textViewReachSubscribers, R.id.textViewSubscribed, R.id.textViewUnsubscribed, R.id.textViewMale,
            R.id.textViewFemale};

    static List<String> labels(MainActivity app) {
        String[] out = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            out[i] = ((TextView) app.findViewById(LABELS[i])).getText().toString();
        }
        return Arrays.asList(out);
    }

    /** Taps a date button, moves the picker to the day unless it is 0, and confirms. */
    static void date(MainActivity app, int button, int day) {
        app.findViewById(button).performClick();
        if (day != 0) {
            ((DatePicker) dialog().findViewById(R.id.datePickerPostVk)).updateDate(2026, 11, day);
        }
        // The dialog is looked up again after the picker moved, and its save button applies the
        // picked date, or the picker's starting date when day is 0.
        dialog().findViewById(R.id.buttonSaveDatePostVk2).performClick();
    }

    @Test
    public void theLabelsShowTheSumsOfTheChosenRange() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        choose(app, R.id.buttonGetStatGroup);
        date(app, R.id.buttonFirstDateStat, 1);
        // The second date is today, confirmed without moving the picker.
        date(app, R.id.buttonSecondDateStat, 0);
        await(() -> labels(app).get(0).equals("Views 400"));
        assertEquals(Arrays.asList("Views 400", "Unique visitors 140", "Reach 310", "Subscribers' reach 210",
                "Subscribed 17", "Unsubscribed 3", "Men 67", "Women 73"), labels(app));

        date(app, R.id.buttonFirstDateStat, 2);
        // Right after a new first date, before the reply comes, the first label falls back to its
        // bare title with no number.
        assertEquals("Views", labels(app).get(0));
        await(() -> labels(app).get(0).equals("Views 280"));
        assertEquals(Arrays.asList("Views 280", "Unique visitors 100", "Reach 220", "Subscribers' reach 150",
                "Subscribed 12", "Unsubscribed 2", "Men 52", "Women 48"), labels(app));
    }

    @Test
    public void aCallerWhoIsNotAnAdministratorGetsTheErrorToast() throws Exception {
        MainActivity app = withGroup(1002, "Garden Club ID: 501");
        choose(app, R.id.buttonGetStatGroup);
        date(app, R.id.buttonFirstDateStat, 1);
        date(app, R.id.buttonSecondDateStat, 3);
        await(() -> app.getString(R.string.Error).equals(lastToast()));
        // The failed call leaves the labels without numbers.
        assertEquals("Views", labels(app).get(0));
    }
}
