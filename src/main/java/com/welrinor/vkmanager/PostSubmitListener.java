/*
 * Final step of scheduling. Confirming the time closes the time and date dialogs and turns the
 * chosen date and time into a Unix publish time. It then posts to each selected group's wall with
 * that publish date. The publish time must be later than now, to the second; otherwise only the
 * WrongDateSelected message shows. Each group gets its own VK request and result listener. Inputs,
 * flags and results all live on the shared fragment reached through
 * parent.parent.parent.postDialogListener.postGroupsFragment.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Click listener for the time dialog's save button, created by TimePickerClickListener.
 */
class PostSubmitListener
    implements View.OnClickListener {

    /**
     * parent.parent is the DatePickerClickListener that holds the post dialog and the message
     * field.
     */
    final TimePickerClickListener parent;
    /**
     * The time dialog, which closes first on click.
     */
    final Dialog dialog;

    PostSubmitListener(TimePickerClickListener listener, Dialog timeDialog) {
        parent = listener;
        dialog = timeDialog;
    }

    public void onClick(View v) {
        // Both dialogs close before any check, so a rejected date leaves the user with only a
        // toast.
        dialog.dismiss();
        // parent.dialog is the date dialog that TimePickerClickListener left open.
        parent.dialog.dismiss();
        // Parsing accepts fewer digits than the pattern shows, so unpadded text such as "9:5"
        // still reads as 09:05.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String scheduleDate = "";
        // When a date was picked, the date is built from postDay, postMonth and postYear.
        if (parent.parent.parent.postDialogListener.
                postGroupsFragment.dateChosen) {
            // Fields are joined without padding as "day.month.year hour:minute", which works
            // because of the digit handling above.
            scheduleDate =
                    parent.parent.
                            parent.
                            postDialogListener.
                            postGroupsFragment.postDay + "." +
                            parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.postMonth + "." +
                            parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.postYear + " " +
                            parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.postHour + ":" +
                            parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.postMinute;
        } else {
            // Uses the "dd.MM.yyyy" string from DatePickerClickListener. With "05.03." plus the
            // year, hour 9 and minute 5, the text ends in " 9:5".
            scheduleDate =
                    parent.parent.parent.postDialogListener.
                            postGroupsFragment.scheduleDate + " " +
                            parent.parent.parent.postDialogListener.
                                    postGroupsFragment.postHour + ":" +
                            parent.parent.parent.postDialogListener.
                                    postGroupsFragment.postMinute;
        }
        Date date;
        try {
            // Parsed in the device time zone. publish_date is in Unix seconds, hence the division
            // by 1000. On a parse error publishTime keeps its previous value.
            date = format.parse(scheduleDate);
            // Stored on the fragment so every request in the loop below sends the same
            // publish_date.
            parent.parent.parent.
                    postDialogListener.
                    postGroupsFragment.publishTime =
                    date.getTime() / 1000;
        } catch (ParseException e) { e.printStackTrace(); }
        // The clock is read here, when the time is confirmed, not when the dialogs opened.
        try {
            // Current time, also in Unix seconds, for the comparison below.
            Date now = Calendar.getInstance().getTime();
            parent.parent.parent.
                    postDialogListener.
                    postGroupsFragment.currentTime =
                    now.getTime() / 1000;
        } catch (Exception e) { e.printStackTrace(); }
        // The comparison is strict. With 12:30 picked and the clock at 12:30:20, publishTime is 20
        // seconds behind currentTime, so the date is rejected. The chosen minute must lie ahead.
        if (parent.parent.parent.
                postDialogListener.
                postGroupsFragment.currentTime <
                parent.parent.parent.
                        postDialogListener.
                        postGroupsFragment.publishTime){

            // Shown once before the loop, even if every entry is later skipped.
            Toast.makeText(parent.parent.parent.
                    postDialogListener.
                    postGroupsFragment.getContext(),
                    parent.parent.parent.
                            postDialogListener.
                            postGroupsFragment.getString(R.string.Send),
                    Toast.LENGTH_SHORT).show();
            // Each entry is a group id as text. One request starts per entry, without waiting for
            // earlier replies.
            for ( int i = 0; i < parent.parent.parent.
                            postDialogListener.
                            postGroupsFragment.selectedGroups.length; i++){
                // A null entry ends the loop and reports selectedGroupCount with the Sent text. If
                // the array holds no null, this report never shows.
                if (parent.parent.parent.
                        postDialogListener.
                        postGroupsFragment.
                        selectedGroups[ i ] == null ){
                    Toast.makeText(parent.parent.parent.
                            postDialogListener.
                            postGroupsFragment.getContext(),
                            parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.getString(R.string.Sent) +
                                    " " + parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.selectedGroupCount,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Entries equal to "0" get no request.
                if (!Objects.equals( parent.parent.parent.
                        postDialogListener.
                        postGroupsFragment.
                        selectedGroups[i], "0")) {
                    // Throws if the group ID is not a number
                    Integer.parseInt(
                            parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.
                                    selectedGroups[i]);
                    // Group wall owner ids are negative, so a positive id is rewritten in place:
                    // "123" becomes "-123", and "0123" also becomes "-123" through parseInt. The
                    // rewrite stays in selectedGroups, so a second submit finds the minus sign and
                    // leaves the id alone. Only the assignment below belongs to this if.
                    if (parent.parent.parent.
                            postDialogListener.
                            postGroupsFragment.
                            selectedGroups[i].charAt(0) != '-')
                    parent.parent.parent.
                            postDialogListener.
                            postGroupsFragment.
                            selectedGroups[i] =
                            "-" + String.valueOf(
                                    Integer.parseInt(
                                            parent.parent.parent.
                                                    postDialogListener.
                                                    postGroupsFragment.
                                                    selectedGroups[i]));
                    // Comma-joined photo ids for the attachments parameter; left "" for text-only
                    // posts.
                    String photoIds = "";
                    // Each branch builds one request and starts it at once; the last else builds
                    // none.
                    VKRequest request;
                    // An imagePath longer than 3 characters counts as having pictures, and an
                    // empty EditText counts as having no text. The three branches cover text with
                    // pictures, text alone, and pictures alone.
                    if (parent.parent.parent.
                            postDialogListener.
                            postGroupsFragment.imagePath.length() > 3
                            & parent.parent.editText.getText().length() != 0) {
                        // Joins the first photoCount entries of photoIds with commas, with none
                        // after the last: ids a, b, c give "a,b,c". With photoCount 0 the string
                        // stays "".
                        for (int k = 0; k < parent.parent.parent.
                                postDialogListener.
                                postGroupsFragment.photoCount; k++) {
                            // True only at k = photoCount - 1, where no comma follows.
                            if ( parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.photoCount - k == 1){
                                photoIds = photoIds +
                                    parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.
                                        photoIds[k];
                            } else photoIds = photoIds +
                                    parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.
                                        photoIds[k]+ ",";
                        }
                        // The token is MainActivity.accessToken, and owner_id is the now negative
                        // selectedGroups[i]. from_group 1 posts as the group, and publish_date
                        // carries publishTime in seconds. The ads, signed and close-comments
                        // values come unchanged from the fragment's flags.
                        request = VKApi.wall().post(VKParameters.from("access_token", MainActivity.accessToken,
                        "owner_id", parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.
                                        selectedGroups[i],
                        "mark_as_ads", parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.
                                        adsFlag,
                        "from_group", 1,
                        "publish_date", parent.parent.
                                        parent.
                                        postDialogListener.
                                        postGroupsFragment.
                                        publishTime,
                        "attachments",photoIds,
                        "message", parent.parent.
                                        editText.
                                        getText(),
                        "signed", parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.
                                        signedFlag,
                        "close_comments", parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.
                                        closeCommentsFlag));
                        // Each request has its own listener, so with several groups the post
                        // dialog is closed once per reply and the text is cleared on each
                        // successful one.
                        request.executeWithListener(new PostMessagePhotosListener(this));
                    }
                    else {
                        // Text without pictures: the same request without the attachments
                        // parameter.
                        if (parent.parent.parent.
                                postDialogListener.
                                postGroupsFragment.imagePath.length() < 3
                                & parent.parent.editText.getText().length() != 0) {
                            request = VKApi.wall().post(VKParameters.from("access_token", MainActivity.accessToken,
                            "owner_id", parent.parent.parent.
                                            postDialogListener.
                                            postGroupsFragment.
                                            selectedGroups[i],
                            "mark_as_ads", parent.parent.parent.
                                            postDialogListener.
                                            postGroupsFragment.
                                            adsFlag,
                            "from_group", 1,
                            "publish_date", parent.parent.
                                            parent.
                                            postDialogListener.
                                            postGroupsFragment.
                                            publishTime,
                            "message", parent.parent.
                                            editText.
                                            getText(),
                            "signed", parent.parent.parent.
                                            postDialogListener.
                                            postGroupsFragment.
                                            signedFlag,
                            "close_comments", parent.parent.parent.
                                            postDialogListener.
                                            postGroupsFragment.
                                            closeCommentsFlag));
                            request.executeWithListener(new PostTextListener(this));
                        }
                        else {
                            // Pictures without text: the same request without the message
                            // parameter.
                            if (parent.parent.parent.
                                    postDialogListener.
                                    postGroupsFragment.imagePath.length() > 3
                                    & parent.parent.editText.getText().length() == 0) {
                                // The same comma join as in the first branch.
                                for (int k = 0; k < parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.photoCount; k++) {
                                    if ( parent.parent.parent.
                                            postDialogListener.
                                            postGroupsFragment.photoCount - k == 1){
                                        photoIds = photoIds +
                                                parent.parent.parent.
                                                        postDialogListener.
                                                        postGroupsFragment.
                                                        photoIds[k];
                                    } else photoIds = photoIds +
                                            parent.parent.parent.
                                                    postDialogListener.
                                                    postGroupsFragment.
                                                    photoIds[k]+ ",";
                                }
                                request = VKApi.wall().post(VKParameters.from("access_token", MainActivity.accessToken,
                                "owner_id", parent.parent.parent.
                                                postDialogListener.
                                                postGroupsFragment.
                                                selectedGroups[i],
                                "mark_as_ads", parent.parent.parent.
                                                postDialogListener.
                                                postGroupsFragment.
                                                adsFlag,
                                "from_group", 1,
                                "publish_date", parent.parent.
                                                parent.
                                                postDialogListener.
                                                postGroupsFragment.
                                                publishTime,
                                "attachments",photoIds,
                                "signed", parent.parent.parent.
                                                postDialogListener.
                                                postGroupsFragment.
                                                signedFlag,
                                "close_comments", parent.parent.parent.
                                                postDialogListener.
                                                postGroupsFragment.
                                                closeCommentsFlag));
                                // PostPhotosListener handles this reply and behaves like the other
                                // two result listeners.
                                request.executeWithListener(new PostPhotosListener(this));
                            }
                            else {
                                // Neither text nor pictures: nothing is sent for this group, and
                                // the message repeats for each remaining group in the loop.
                                parent.parent.dialog.dismiss();
                                Toast.makeText(parent.parent.parent.
                                        postDialogListener.
                                        postGroupsFragment.getContext(),
                                        parent.parent.parent.
                                                postDialogListener.
                                                postGroupsFragment.getString(R.string.AddTextOrPic),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
        else {
            // Past or current times end here with nothing posted, and the message field keeps its
            // text.
            Toast.makeText(parent.parent.parent.
                    postDialogListener.
                    postGroupsFragment.getContext(),
                    parent.parent.parent.
                            postDialogListener.
                            postGroupsFragment.getString(R.string.WrongDateSelected),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
