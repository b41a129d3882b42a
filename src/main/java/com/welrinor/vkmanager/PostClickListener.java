/*
 * Sends the typed text and/or uploaded photos as a wall post to each selected group when the post
 * button is tapped. It walks PostGroupsFragment.selectedGroups in order and, for each group, picks
 * one of three wall.post requests: text with photos, photos only, or text only. Each request goes
 * out without waiting, and its reply listener dismisses the dialog and, on success, clears the
 * input.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vk.sdk.api.VKParameters;

import java.util.Objects;

class PostClickListener implements View.OnClickListener {
    final PublishDialogClickListener holder;
    /**
     * The three reply listeners read input and dialog back from this object.
     */
    final EditText input;
    final Dialog dialog;

    PostClickListener(PublishDialogClickListener holder, EditText input, Dialog dialog) {
        this.holder = holder;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(holder.postDialogListener.postGroupsFragment.getContext(), holder.postDialogListener.postGroupsFragment.getString(R.string.Send), Toast.LENGTH_SHORT).show();
        String photoId = "";
        // Slots hold group ids as text: "0" is skipped and null stops the scan.
        for (int i = 0; i < holder.postDialogListener.postGroupsFragment.selectedGroups.length; i++){
            // The "sent" notice is only shown when the list of groups ends with an empty slot
            if (holder.postDialogListener.postGroupsFragment.selectedGroups[i] == null) {
                Toast.makeText(holder.postDialogListener.postGroupsFragment.getContext(), holder.postDialogListener.postGroupsFragment.getString(R.string.Sent) + " " + holder.postDialogListener.postGroupsFragment.selectedGroupCount,Toast.LENGTH_SHORT).show();
                return;
            }
            if (Objects.equals(holder.postDialogListener.postGroupsFragment.selectedGroups[i], "0"))
                continue;
            // A slot that is not an integer throws NumberFormatException here before any request
            // is sent; the slot is then rewritten in place, so "123" becomes "-123" and a second
            // tap leaves it as is.
            Integer.parseInt(holder.postDialogListener.postGroupsFragment.selectedGroups[i]);
            // Group walls are addressed by a negative owner id
            if (holder.postDialogListener.postGroupsFragment.selectedGroups[i].charAt(0) != '-')
                holder.postDialogListener.postGroupsFragment.selectedGroups[i] = "-" + String.valueOf(Integer.parseInt(holder.postDialogListener.postGroupsFragment.selectedGroups[i]));

            // Photos count as present when imagePath is longer than three characters; photoId
            // joins photoIds[0..photoCount-1] with commas, so photoCount 3 gives "p0,p1,p2" with
            // no trailing comma, and photoCount 0 gives "".
            if (holder.postDialogListener.postGroupsFragment.imagePath.length() > 3 & input.getText().length() != 0) {
                photoId = "";
                for (int y = 0; y < holder.postDialogListener.postGroupsFragment.photoCount; y++){
                    if ((holder.postDialogListener.postGroupsFragment.photoCount - y) == 1)
                        photoId += holder.postDialogListener.postGroupsFragment.photoIds[y];
                    else
                        photoId += holder.postDialogListener.postGroupsFragment.photoIds[y] + ",";
                }

                // Every group gets the same token and the same ads, signed and close-comments
                // flags; only owner_id changes.
                com.vk.sdk.api.VKRequest postAttachmentsAndMessage = com.vk.sdk.api.VKApi.wall().post(VKParameters.from(
                        "access_token", MainActivity.accessToken,
                        "owner_id", holder.postDialogListener.postGroupsFragment.selectedGroups[i],
                        "mark_as_ads", holder.postDialogListener.postGroupsFragment.adsFlag,
                        "from_group", 1,
                        "attachments", photoId,
                        "message", input.getText(),
                        "signed", holder.postDialogListener.postGroupsFragment.signedFlag,
                        "close_comments", holder.postDialogListener.postGroupsFragment.closeCommentsFlag
                ));
                com.vk.sdk.api.VKRequest.VKRequestListener postListener = new PostMessageAndAttachmentsListener(this);
                // Requests for all groups start back to back, and the first successful reply
                // clears the input.
                postAttachmentsAndMessage.executeWithListener(postListener);
            } else if (! (holder.postDialogListener.postGroupsFragment.imagePath.length() < 3 & input.getText().length() != 0)) {
                if (holder.postDialogListener.postGroupsFragment.imagePath.length() > 3 & input.getText().length() == 0) {
                    photoId = "";
                    for (int y = 0; y < holder.postDialogListener.postGroupsFragment.photoCount; y++){
                        if ((holder.postDialogListener.postGroupsFragment.photoCount - y) == 1)
                            photoId += holder.postDialogListener.postGroupsFragment.photoIds[y];
                        else
                            photoId += holder.postDialogListener.postGroupsFragment.photoIds[y] + ",";
                    }

                    com.vk.sdk.api.VKRequest postAttachments = com.vk.sdk.api.VKApi.wall().post(VKParameters.from(
                            "access_token", MainActivity.accessToken,
                            "owner_id", holder.postDialogListener.postGroupsFragment.selectedGroups[i],
                            "mark_as_ads", holder.postDialogListener.postGroupsFragment.adsFlag,
                            "from_group", 1,
                            "attachments", photoId,
                            "signed", holder.postDialogListener.postGroupsFragment.signedFlag,
                            "close_comments", holder.postDialogListener.postGroupsFragment.closeCommentsFlag
                    ));
                    com.vk.sdk.api.VKRequest.VKRequestListener postListener = new PostAttachmentsListener(this);
                    postAttachments.executeWithListener(postListener);
                } else {
                    // Neither text nor photos: the dialog closes, the hint is shown once, and
                    // nothing is sent to any group.
                    dialog.dismiss();
                    Toast.makeText(holder.postDialogListener.postGroupsFragment.getContext(), holder.postDialogListener.postGroupsFragment.getString(R.string.AddTextOrPic), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Reached only with text present and imagePath shorter than three characters.
                com.vk.sdk.api.VKRequest postMessage = com.vk.sdk.api.VKApi.wall().post(VKParameters.from(
                        "access_token", MainActivity.accessToken,
                        "owner_id", holder.postDialogListener.postGroupsFragment.selectedGroups[i],
                        "mark_as_ads", holder.postDialogListener.postGroupsFragment.adsFlag,
                        "from_group", 1,
                        "message", input.getText(),
                        "signed", holder.postDialogListener.postGroupsFragment.signedFlag,
                        "close_comments", holder.postDialogListener.postGroupsFragment.closeCommentsFlag
                ));
                com.vk.sdk.api.VKRequest.VKRequestListener postListener = new PostMessageListener(this);
                postMessage.executeWithListener(postListener);
            }
        }
    }
}
