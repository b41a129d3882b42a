package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vk.sdk.a.d_2;

import java.util.Objects;

/**
 * Posts the dialog's text and photos to every selected group wall.
 */
class PostClickListener implements View.OnClickListener {
    final PostDialogHolder holder;
    final EditText input;
    final Dialog dialog;

    PostClickListener(PostDialogHolder holder, EditText input, Dialog dialog) {
        this.holder = holder;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(holder.postDialogListener.activity.j(), holder.postDialogListener.activity.a(R.string.Send), Toast.LENGTH_SHORT).show();
        String photoId = "";
        // A null entry ends the whole run and reports selectedGroupCount. Entries equal to "0" are
        // skipped.
        for (int i = 0; i < holder.postDialogListener.activity.selectedGroups.length; i++){
            // The "sent" notice is only shown when the list of groups ends with an empty slot
            if (holder.postDialogListener.activity.selectedGroups[i] == null) {
                Toast.makeText(holder.postDialogListener.activity.j(), holder.postDialogListener.activity.a(R.string.Sent) + " " + holder.postDialogListener.activity.selectedGroupCount,Toast.LENGTH_SHORT).show();
                return;
            }
            if (Objects.equals(holder.postDialogListener.activity.selectedGroups[i], "0"))
                continue;
            // A non-numeric entry throws NumberFormatException here before anything is sent for
            // it.
            Integer.parseInt(holder.postDialogListener.activity.selectedGroups[i]);
            // Group walls are addressed by a negative owner id
            if (holder.postDialogListener.activity.selectedGroups[i].charAt(0) != '-')
                holder.postDialogListener.activity.selectedGroups[i] = "-" + String.valueOf(Integer.parseInt(holder.postDialogListener.activity.selectedGroups[i]));

            // Both a photo path longer than 3 chars and text post photos with the message. Text
            // alone takes the last branch, and photos alone take the inner branch.
            if (holder.postDialogListener.activity.imagePath.length() > 3 & input.getText().length() != 0) {
                photoId = "";
                // The ids are joined with commas and no trailing comma, so photoCount 3 with ids
                // a, b, c gives "a,b,c".
                for (int y = 0; y < holder.postDialogListener.activity.photoCount; y++){
                    if ((holder.postDialogListener.activity.photoCount - y) == 1)
                        photoId += holder.postDialogListener.activity.photoIds[y];
                    else
                        photoId += holder.postDialogListener.activity.photoIds[y] + ",";
                }

                com.vk.sdk.a.j postAttachmentsAndMessage = com.vk.sdk.a.a_2.c().a(d_2.a(
                        "access_token", MainActivity.accessToken,
                        "owner_id", holder.postDialogListener.activity.selectedGroups[i],
                        "mark_as_ads", holder.postDialogListener.activity.adsFlag,
                        "from_group", 1,
                        "attachments", photoId,
                        "message", input.getText(),
                        "signed", holder.postDialogListener.activity.signedFlag,
                        "close_comments", holder.postDialogListener.activity.closeCommentsFlag
                ));
                com.vk.sdk.a.j.a_2 postListener = new PostMessageAndAttachmentsListener(this);
                postAttachmentsAndMessage.b(postListener);
            } else if (! (holder.postDialogListener.activity.imagePath.length() < 3 & input.getText().length() != 0)) {
                if (holder.postDialogListener.activity.imagePath.length() > 3 & input.getText().length() == 0) {
                    photoId = "";
                    for (int y = 0; y < holder.postDialogListener.activity.photoCount; y++){
                        if ((holder.postDialogListener.activity.photoCount - y) == 1)
                            photoId += holder.postDialogListener.activity.photoIds[y];
                        else
                            photoId += holder.postDialogListener.activity.photoIds[y] + ",";
                    }

                    com.vk.sdk.a.j postAttachments = com.vk.sdk.a.a_2.c().a(d_2.a(
                            "access_token", MainActivity.accessToken,
                            "owner_id", holder.postDialogListener.activity.selectedGroups[i],
                            "mark_as_ads", holder.postDialogListener.activity.adsFlag,
                            "from_group", 1,
                            "attachments", photoId,
                            "signed", holder.postDialogListener.activity.signedFlag,
                            "close_comments", holder.postDialogListener.activity.closeCommentsFlag
                    ));
                    com.vk.sdk.a.j.a_2 postListener = new PostAttachmentsListener(this);
                    postAttachments.b(postListener);
                } else {
                    // Neither text nor photos: the dialog closes, the hint is shown, and the loop
                    // goes on to the next group.
                    dialog.dismiss();
                    Toast.makeText(holder.postDialogListener.activity.j(), holder.postDialogListener.activity.a(R.string.AddTextOrPic), Toast.LENGTH_SHORT).show();
                }
            } else {
                com.vk.sdk.a.j postMessage = com.vk.sdk.a.a_2.c().a(d_2.a(
                        "access_token", MainActivity.accessToken,
                        "owner_id", holder.postDialogListener.activity.selectedGroups[i],
                        "mark_as_ads", holder.postDialogListener.activity.adsFlag,
                        "from_group", 1,
                        "message", input.getText(),
                        "signed", holder.postDialogListener.activity.signedFlag,
                        "close_comments", holder.postDialogListener.activity.closeCommentsFlag
                ));
                com.vk.sdk.a.j.a_2 postListener = new PostMessageListener(this);
                postMessage.b(postListener);
            }
        }
    }
}
