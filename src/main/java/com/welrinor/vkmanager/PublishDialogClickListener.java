/*
 * Second step of the multi-group post flow: closes the group-picking dialog and opens a new dialog
 * asking whether to post now or schedule. Before showing it, it counts the non-"0" entries of the
 * fragment's selectedGroups into selectedGroupCount. It then hands the post text field and the new
 * dialog to PostClickListener and DatePickerClickListener.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Objects;

class PublishDialogClickListener implements View.OnClickListener {
    final OpenPostDialogListener postDialogListener;
    final Dialog dialog;

    PublishDialogClickListener(OpenPostDialogListener listener, Dialog dialog) {
        this.postDialogListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Каждый раз создание нового диалога
        final Dialog dialogTimePost = new Dialog(v.getContext());

        dialogTimePost.setContentView(R.layout.activity_time_post_vk);
        Button buttonPostNow = (Button) dialogTimePost.findViewById(R.id.buttonPostNowVk);
        Button buttonPostFuture = (Button) dialogTimePost.findViewById(R.id.buttonPostFutureVk);
        EditText textInputGroups = (EditText) postDialogListener.postGroupsFragment.getActivity().findViewById(R.id.editTextNewPostGroups);

        // Цикл перебора выбранных групп c 0 до заранее созданного кол-ва
        int gCount = 0;
        // Stops at the first null slot or at the array end; e.g. entries 12, 0, 34, null add 2.
        // The count is added to whatever value selectedGroupCount already holds.
        while (gCount < postDialogListener.postGroupsFragment.selectedGroups.length && postDialogListener.postGroupsFragment.selectedGroups[gCount] != null) {
            if (!Objects.equals(postDialogListener.postGroupsFragment.selectedGroups[gCount], "0")) {
                postDialogListener.postGroupsFragment.selectedGroupCount++;
            }
            gCount++;
        }

        buttonPostNow.setOnClickListener(new PostClickListener(this, textInputGroups, dialogTimePost));

        buttonPostFuture.setOnClickListener(new DatePickerClickListener(this, dialogTimePost, v, textInputGroups));

        dialogTimePost.setCancelable(true);
        dialogTimePost.setTitle(postDialogListener.postGroupsFragment.getString(R.string.Publish));
        dialogTimePost.show();
    }
}
