/*
 * Starts the scheduling flow for a post. A click closes the post dialog and opens a date dialog
 * whose picker starts at today. It also stores today as a "dd.MM.yyyy" string in the shared
 * fragment state. The dialog's save button then passes control to TimePickerClickListener, which
 * opens the time step and leads on to PostSubmitListener. All state lives on
 * parent.postDialogListener.postGroupsFragment, and the later listeners read it through this
 * object's parent chain.
 */
package com.welrinor.vkmanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Later listeners reach this object through their parent fields, so its fields serve the whole
 * chain.
 */
class DatePickerClickListener
    implements View.OnClickListener {

    final PublishDialogClickListener parent;
    /**
     * The post dialog. It is closed here on click and closed again by the post result listeners.
     */
    final Dialog dialog;
    /**
     * Used only as the source of the context for the date dialog.
     */
    final View view;
    /**
     * The message field. PostSubmitListener reads its text for the post, and the result listeners
     * clear it after a successful post.
     */
    final EditText editText;

    DatePickerClickListener(PublishDialogClickListener listener, Dialog postDialog, View anchorView, EditText messageText) {
        parent = listener;
        dialog = postDialog;
        view = anchorView;
        editText = messageText;
    }

    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        // The post dialog closes before the date dialog opens, so only one dialog shows at a time.
        dialog.dismiss();
        @SuppressLint("InflateParams") final Dialog dateDialog = new Dialog(view.getContext());
        dateDialog.setContentView(R.layout.activity_date_post_vk);
        // The save button is kept on the fragment, but it only gets its click listener after show,
        // at the end of this method.
        parent.
                postDialogListener.
                postGroupsFragment.
                saveDateButton =
                (Button) dateDialog.
                        findViewById(R.id.
                                buttonSaveDatePostVk2);
        // While dateChosen is false, PostSubmitListener uses the scheduleDate built below instead of
        // postDay, postMonth and postYear.
        parent.
                postDialogListener.
                postGroupsFragment.
                dateChosen = false;
        // Holds the zero-padded day when the day has one digit.
        String dateStringHelper;
        DatePicker datePostVk =
                (DatePicker) dateDialog.
                        findViewById(R.id.
                                datePickerPostVk);
        // One Calendar snapshot feeds both the string and the picker, so they agree on today.
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so MONTH + 1 is written, and this branch puts ".0" before
        // it. For MONTH 2 and day 15 the result is "15.03." followed by the year.
        if (c.get(Calendar.MONTH) < 10) {
            if (c.get(Calendar.DAY_OF_MONTH) >= 10) {
                parent.
                        postDialogListener.
                        postGroupsFragment.
                        scheduleDate =
                        String.valueOf(
                                c.get(Calendar.DAY_OF_MONTH)) +
                                ".0" +
                                String.
                                        valueOf(
                                                c.
                                                        get(
                                                                Calendar.
                                                                        MONTH) +
                                                        1) +
                                "." +
                                String.
                                        valueOf(
                                                c.
                                                        get(Calendar.YEAR));
            } else {
                // A one-digit day gets a leading zero: day 5 becomes "05".
                dateStringHelper = "0" + c.get(Calendar.DAY_OF_MONTH);
                parent.
                        postDialogListener.
                        postGroupsFragment.
                        scheduleDate =
                        String.valueOf(
                                dateStringHelper) +
                                ".0" +
                                String.
                                        valueOf(
                                                c.
                                                        get(
                                                                Calendar.
                                                                        MONTH) +
                                                        1) +
                                "." +
                                String.
                                        valueOf(
                                                c.
                                                        get(Calendar.YEAR));
            }
        } else {
            // Here the month is written without a leading zero: MONTH 10 and day 7 give "07.11."
            // followed by the year.
            if (c.get(Calendar.DAY_OF_MONTH) >= 10) {
                parent.
                        postDialogListener.
                        postGroupsFragment.
                        scheduleDate =
                        String.valueOf(
                                c.get(Calendar.DAY_OF_MONTH)) +
                        "." +
                        String.
                                valueOf(c.
                                        get(Calendar.MONTH) + 1) +
                        "." +
                        String.
                                valueOf(c.
                                        get(Calendar.YEAR));
            } else {
                dateStringHelper = "0" + c.get(Calendar.DAY_OF_MONTH);
                parent.
                        postDialogListener.
                        postGroupsFragment.
                        scheduleDate =
                        String.valueOf(dateStringHelper) +
                                "." +
                                String.
                                        valueOf(c.
                                                get(Calendar.MONTH) +
                                                1) +
                                "." +
                                String.
                                        valueOf(c.get(
                                                Calendar.YEAR));
            }
        }
        // The picker is seeded with the same zero-based month, and its later changes go to
        // ScheduleDateListener.
        datePostVk.init(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH),
                        new ScheduleDateListener(this)
        );
        dateDialog.setCancelable(true);
        dateDialog.
                setTitle(
                        parent.
                                postDialogListener.
                                postGroupsFragment.
                                getString(R.string.Date));
        dateDialog.show();
        // The date dialog is passed on so that PostSubmitListener can close it once the time is
        // confirmed.
        parent.
                postDialogListener.
                postGroupsFragment.
                saveDateButton.
                setOnClickListener(new TimePickerClickListener(this, dateDialog));
    }

}
