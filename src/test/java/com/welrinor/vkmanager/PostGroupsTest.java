/*
 * Tests the post screen that targets several groups. composer picks Garden Club as user 1001 and
 * opens the screen. chooseGroups opens the target dialog from the fragment's postButton, ticks
 * rows by their text and moves on to the publish dialog, where the post is sent now or scheduled.
 * The tests check one post per ticked group, a photo and publish date carried to the chosen group
 * only, and a cancelled image pick. They also check that a second round posts only to its own
 * choice.
 */
package com.welrinor.vkmanager;

import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostGroupsTest extends AppTest {
    MainActivity composer() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        choose(app, R.id.buttonPostGroups);
        return app;
    }

    /** Opens the target-groups dialog, checks the rows and goes on to the publish dialog. */
    static void chooseGroups(MainActivity app, String... rows) {
        ((PostGroupsFragment) shown(app)).postButton.performClick();
        ListView list = dialog().findViewById(R.id.listPostGroups);
        await(() -> list.getAdapter() != null);
        // Rows are populated before their texts are read, and each wanted row is then clicked at
        // the position of its text in that list.
        shadowOf(list).populateItems();
        for (String row : rows) {
            shadowOf(list).performItemClick(texts(list).indexOf(row));
        }
        dialog().findViewById(R.id.buttonGoToPostGroups).performClick();
    }

    @Test
    public void checkedGroupsGetOnePostEach() throws Exception {
        MainActivity app = composer();
        EditText text = app.findViewById(R.id.editTextNewPostGroups);
        text.setText("Open day on Saturday");
        chooseGroups(app, "Garden Club ID: 501", "Chess Circle ID: 502");
        dialog().findViewById(R.id.buttonPostNowVk).performClick();
        // The Sent toast carries the number of ticked groups, 2 here, and is already shown right
        // after the tap.
        assertEquals(app.getString(R.string.Sent) + " 2", lastToast());
        await(() -> text.getText().length() == 0);
        assertEquals("Open day on Saturday", posts(0).getJSONObject(0).getString("message"));
        assertEquals("Open day on Saturday", posts(1).getJSONObject(0).getString("message"));
        // The post to the second group also goes out as the group, with from_group "1".
        assertEquals("1", posts(1).getJSONObject(0).getString("from_group"));
    }

    @Test
    public void aScheduledPostWithAPhotoGoesToTheChosenGroup() throws Exception {
        MainActivity app = composer();
        ((EditText) app.findViewById(R.id.editTextNewPostGroups)).setText("Chess and tea");
        app.findViewById(R.id.buttonAddImagePostGroups).performClick();
        pickImage(app);
        await(() -> vk.state().optJSONArray("photos").length() == 1 && app.findViewById(R.id.buttonPostGroups).isShown());
        // A tap on the picture replaces the last photo.
        app.findViewById(R.id.imgNewPostGroups).performClick();
        pickImage(app);
        // Two uploads happen in all, and the attachment checked below is the second one,
        // photo1001_2.
        await(() -> vk.state().optJSONArray("photos").length() == 2 && app.findViewById(R.id.buttonPostGroups).isShown());
        assertEquals(app.getString(R.string.TotalSelected) + " 1 " + app.getString(R.string.photos), lastToast());

        chooseGroups(app, "Chess Circle ID: 502");
        dialog().findViewById(R.id.buttonPostFutureVk).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        ((DatePicker) dialog().findViewById(R.id.datePickerPostVk)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog().findViewById(R.id.buttonSaveDatePostVk2).performClick();
        TimePicker time = dialog().findViewById(R.id.timePickerPostVk);
        // The time is set to 18:45 on the day three ahead.
        time.setHour(18);
        time.setMinute(45);
        dialog().findViewById(R.id.buttonSaveTimePostVk).performClick();
        await(() -> posts(1).length() == 1);
        JSONObject post = posts(1).getJSONObject(0);
        assertEquals("Chess and tea", post.getString("message"));
        assertEquals("[\"photo1001_2\"]", post.getJSONArray("attachments").toString());
        // The expected date is rebuilt from that day at 18:45 with zero seconds, then divided by
        // 1000 into whole seconds.
        long when = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 18, 45).getTimeInMillis() / 1000;
        assertEquals(when, post.getLong("publish_date"));
        // Garden Club was not ticked in this round, so it gets no post.
        assertEquals(0, posts(0).length());
    }

    @Test
    public void aCancelledPickLeavesPostAtHand() throws Exception {
        MainActivity app = composer();
        app.findViewById(R.id.buttonAddImagePostGroups).performClick();
        cancelPick(app);
        assertTrue(app.findViewById(R.id.buttonPostGroups).isShown());
        assertFalse(texts(app.getWindow().getDecorView()).contains(app.getString(R.string.UploadingPhotos)));
    }

    @Test
    public void aNewRoundPostsOnlyToItsOwnChoice() throws Exception {
        MainActivity app = composer();
        EditText text = app.findViewById(R.id.editTextNewPostGroups);
        text.setText("First");
        chooseGroups(app, "Garden Club ID: 501");
        dialog().findViewById(R.id.buttonPostNowVk).performClick();
        await(() -> posts(0).length() == 1 && text.getText().length() == 0);

        text.setText("Second");
        chooseGroups(app, "Chess Circle ID: 502");
        dialog().findViewById(R.id.buttonPostNowVk).performClick();
        // The second round counts only one group, so the first round's tick on Garden Club is not
        // carried over.
        assertEquals(app.getString(R.string.Sent) + " 1", lastToast());
        await(() -> posts(1).length() == 1 && text.getText().length() == 0);
        assertEquals("Second", posts(1).getJSONObject(0).getString("message"));
        // Garden Club still holds only the post from the first round.
        assertEquals(1, posts(0).length());
    }
}
