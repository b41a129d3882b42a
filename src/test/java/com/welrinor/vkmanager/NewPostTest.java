/*
 * Tests composing a wall post for the picked group. The cases are a text post sent now with the
 * switches' flags, a photo upload that a tap on the picture replaces, and a cancelled pick. They
 * also cover a post scheduled through the date and time dialogs, and the refusals for an empty
 * post, a past time and a user without the right to post. composer picks the group as the given
 * user and opens the composer. schedule goes from publish through later, date and time, reading
 * the fields of a Calendar. The assertions read posts(0) for Garden Club and posts(1) for Chess
 * Circle.
 */
package com.welrinor.vkmanager;

import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewPostTest extends AppTest {
    MainActivity composer(long user, String row) throws Exception {
        MainActivity app = withGroup(user, row);
        choose(app, R.id.buttonNewPostGroup);
        return app;
    }

    /** Publish, then "later": the date dialog, then the time dialog. */
    static void schedule(MainActivity app, Calendar when) {
        app.findViewById(R.id.buttonPostVk).performClick();
        dialog().findViewById(R.id.buttonPostFutureVk).performClick();
        ((DatePicker) dialog().findViewById(R.id.datePickerPostVk)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        dialog().findViewById(R.id.buttonSaveDatePostVk2).performClick();
        TimePicker time = dialog().findViewById(R.id.timePickerPostVk);
        // HOUR_OF_DAY is the 24-hour field that setHour takes, so 18 stays 18 and is not read as
        // 6.
        time.setHour(when.get(Calendar.HOUR_OF_DAY));
        time.setMinute(when.get(Calendar.MINUTE));
        dialog().findViewById(R.id.buttonSaveTimePostVk).performClick();
    }

    @Test
    public void aTextPostGoesOutNowWithTheSwitchesFlags() throws Exception {
        MainActivity app = composer(1001, "Garden Club ID: 501");
        EditText text = app.findViewById(R.id.editTextPostVk);
        text.setText("Tomatoes are ripe");
        ((Switch) app.findViewById(R.id.switchAdsPostVk)).setChecked(true);
        ((Switch) app.findViewById(R.id.switchCloseCommentsPostGroups2)).setChecked(true);
        app.findViewById(R.id.buttonPostVk).performClick();
        dialog().findViewById(R.id.buttonPostNowVk).performClick();
        await(() -> app.getString(R.string.SuccSend).equals(lastToast()));
        JSONObject post = posts(0).getJSONObject(0);
        assertEquals("Tomatoes are ripe", post.getString("message"));
        // The flags go out as the strings "1" and "0". from_group is "1" with no switch touched
        // for it, and signed stays "0".
        assertEquals("1", post.getString("from_group"));
        assertEquals("1", post.getString("mark_as_ads"));
        assertEquals("0", post.getString("signed"));
        assertEquals("1", post.getString("close_comments"));
        assertFalse(post.has("publish_date"));
        // A sent post leaves the text field empty and the publish dialog closed.
        assertEquals("", text.getText().toString());
        assertFalse(dialog().isShowing());
        // The other screens still find the current group.
        assertEquals("501", MainActivity.groupId);
    }

    @Test
    public void aPickedPhotoIsUploadedAndAttached() throws Exception {
        MainActivity app = composer(1001, "Garden Club ID: 501");
        app.findViewById(R.id.buttonAddImagePostVk).performClick();
        pickImage(app);
        await(() -> (app.getString(R.string.TotalSelected) + " 1 " + app.getString(R.string.photos)).equals(lastToast()));
        // A tap on the picture replaces the last photo.
        app.findViewById(R.id.imgVkPost).performClick();
        pickImage(app);
        // Two uploads are counted, yet the toast still says 1 photo, and the attachment below is
        // the second upload, photo1001_2.
        await(() -> vk.state().optJSONArray("photos").length() == 2 && app.findViewById(R.id.buttonPostVk).isShown());
        assertEquals(app.getString(R.string.TotalSelected) + " 1 " + app.getString(R.string.photos), lastToast());
        app.findViewById(R.id.buttonPostVk).performClick();
        dialog().findViewById(R.id.buttonPostNowVk).performClick();
        await(() -> app.getString(R.string.SuccSend).equals(lastToast()));
        JSONObject post = posts(0).getJSONObject(0);
        assertEquals("[\"photo1001_2\"]", post.getJSONArray("attachments").toString());
        assertEquals("", post.getString("message"));
    }

    @Test
    public void aCancelledPickLeavesPublishAtHand() throws Exception {
        MainActivity app = composer(1001, "Garden Club ID: 501");
        app.findViewById(R.id.buttonAddImagePostVk).performClick();
        cancelPick(app);
        assertTrue(app.findViewById(R.id.buttonPostVk).isShown());
        assertFalse(texts(app.getWindow().getDecorView()).contains(app.getString(R.string.UploadingPhotos)));
    }

    @Test
    public void aScheduledPostCarriesItsPublishDate() throws Exception {
        MainActivity app = composer(1001, "Garden Club ID: 501");
        ((EditText) app.findViewById(R.id.editTextPostVk)).setText("Seed swap on Sunday");
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        // The day two ahead is rebuilt at 9:05 with zero seconds and milliseconds, so its time in
        // milliseconds divides exactly into the seconds compared below.
        when = new GregorianCalendar(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH), 9, 5);
        schedule(app, when);
        await(() -> app.getString(R.string.SuccSend).equals(lastToast()));
        JSONObject post = posts(0).getJSONObject(0);
        assertEquals("Seed swap on Sunday", post.getString("message"));
        assertEquals(when.getTimeInMillis() / 1000, post.getLong("publish_date"));
    }

    @Test
    public void nothingGoesOutForAPastTimeOrAnEmptyPost() throws Exception {
        MainActivity app = composer(1001, "Garden Club ID: 501");
        app.findViewById(R.id.buttonPostVk).performClick();
        dialog().findViewById(R.id.buttonPostNowVk).performClick();
        // With neither text nor picture, publishing is refused with AddTextOrPic.
        assertEquals(app.getString(R.string.AddTextOrPic), lastToast());

        ((EditText) app.findViewById(R.id.editTextPostVk)).setText("Too late");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        schedule(app, yesterday);
        assertEquals(app.getString(R.string.WrongDateSelected), lastToast());
        // An await on a condition that is true from the start comes before the check that posts(0)
        // is still empty.
        await(() -> true);
        assertEquals(0, posts(0).length());
    }

    @Test
    public void aModeratorMayNotPost() throws Exception {
        MainActivity app = composer(1002, "Chess Circle ID: 502");
        ((EditText) app.findViewById(R.id.editTextPostVk)).setText("Tournament");
        app.findViewById(R.id.buttonPostVk).performClick();
        dialog().findViewById(R.id.buttonPostNowVk).performClick();
        await(() -> app.getString(R.string.YouNeedEditorOrAdmin).equals(lastToast()));
        // User 1002 is refused on Chess Circle with YouNeedEditorOrAdmin, and nothing is added to
        // that group's posts.
        assertEquals(0, posts(1).length());
    }
}
