/*
 * Sends the composed post to the community wall at once when its button is tapped. It chooses one
 * of three wall.post requests by two tests: whether imagePath is longer than three characters, and
 * whether the text field is non-empty. It joins photoIds into the attachments and hands the
 * request to a matching callback, which closes the dialog and reports. With neither text nor
 * photos it closes the dialog and asks for one.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKRequest.VKRequestListener;

class PostSendClickListener implements View.OnClickListener{
    final Dialog dialog;
    /**
     * Reached through activity.owner: the shared post text, imagePath, photoIds, selectedCount and
     * the ads, signed and close-comments flags.
     */
    final PostTimeDialogListener activity;
    PostSendClickListener(PostTimeDialogListener activity, Dialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.owner.getContext(),
                activity.owner.getString(R.string.Send),Toast.LENGTH_SHORT).show();
        // A community owner_id is negative, so a leading '-' is added; the shared groupId keeps the
        // plain id that the other screens send. groupId must not be empty here, or charAt(0) throws.
        String ownerId = MainActivity.groupId;
        if (MainActivity.groupId.charAt(0) != '-') {
            ownerId = "-"+ MainActivity.groupId;
        }
        VKRequest req;
        VKRequestListener rcall;
        // Case 1, text with photos; an imagePath longer than three characters is what counts as
        // photos being present.
        if (activity.owner.imagePath.length() > 3 & activity.owner.postEditText.getText().length()!=0) {
            String attach = "";
            // Joins the first selectedCount photoIds with commas and no trailing comma, e.g. ids
            // a, b, c give "a,b,c"; zero selected gives an empty string.
            for (int catt = 0; catt < activity.owner.selectedCount; catt++) {
                if (activity.owner.selectedCount-catt==1) {
                    attach = attach + activity.owner.photoIds[catt];
                }
                else {
                    attach =attach+activity.owner.photoIds[catt]+",";
                }
            }
            // from_group 1 posts as the community; the three flags pass through unchanged.
            req = VKApi.wall().post(VKParameters.from(
                    "access_token", MainActivity.accessToken,
                    "owner_id", ownerId,
                    "mark_as_ads", activity.owner.adsFlag,
                    "from_group", 1,
                    "attachments", attach,
                    "message", activity.owner.postEditText.getText(),
                    "signed",activity.owner.signedFlag,
                    "close_comments",activity.owner.closeCommentsFlag
            ));
            rcall = new PostSendCallback(this);

        } else {
            // Case 2, text only. An imagePath of exactly three characters fails this test and both
            // photo tests, so it ends in the empty-post branch.
            if (activity.owner.imagePath.length() < 3 & activity.owner.postEditText.getText().length()!=0) {
                req = VKApi.wall().post(VKParameters.from(
                        "access_token", MainActivity.accessToken,
                        "owner_id", ownerId,
                        "mark_as_ads", activity.owner.adsFlag,
                        "from_group", 1,
                        "message", activity.owner.postEditText.getText(),
                        "signed", activity.owner.signedFlag,
                        "close_comments",activity.owner.closeCommentsFlag
                ));
                rcall = new PostMessageCallback(this);
            }
            else {
                // Case 3, photos only, sent without a message parameter.
                if (activity.owner.imagePath.length() > 3 & activity.owner.postEditText.getText().length()==0) {
                    String attach = "";
                    for (int catt = 0; catt < activity.owner.selectedCount; catt++) {
                        if (activity.owner.selectedCount-catt==1) {
                            attach = attach + activity.owner.photoIds[catt];
                        }
                        else {attach =attach+activity.owner.photoIds[catt]+",";}
                    }
                    req = VKApi.wall().post(VKParameters.from(
                            "access_token", MainActivity.accessToken,
                            "owner_id", ownerId,
                            "mark_as_ads", activity.owner.adsFlag,
                            "from_group", 1,
                            "attachments", attach,
                            "signed", activity.owner.signedFlag,
                            "close_comments",activity.owner.closeCommentsFlag
                    ));
                    rcall = new PostAttachmentCallback(this);
                }
                else {
                    // Nothing to post: the method returns before req is used, so no request is
                    // sent.
                    dialog.dismiss();
                    Toast.makeText(activity.owner.getContext(),
                            activity.owner.getString(R.string.AddTextOrPic),Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }
        // Starts the chosen request; its callback closes the dialog when the request ends.
        req.executeWithListener(rcall);
    }
}
