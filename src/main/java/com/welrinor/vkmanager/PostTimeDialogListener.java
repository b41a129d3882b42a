/*
 * Reacts to the publish button. It copies the three option switches of the post screen into the
 * fragment's 0/1 flags, then shows a dialog offering to post now or later. Posting now is handled
 * by PostSendClickListener. Posting later is handled by DatePickerOpenListener, which closes this
 * dialog and moves on to picking a date.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

class PostTimeDialogListener implements View.OnClickListener {
    final NewPostFragment owner;
    final View view;
    PostTimeDialogListener(NewPostFragment _owner, View v) {
        owner = _owner;
        view = v;
    }
    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(R.layout.activity_time_post_vk);
        Button postNow = (Button) dialog.findViewById(R.id.buttonPostNowVk);
        Button postFuture = (Button) dialog.findViewById(R.id.buttonPostFutureVk);
        // The switches live in the fragment layout, so they are found through view, while the two
        // buttons come from the dialog layout.
        owner.adsSwitch = (Switch) view.findViewById(R.id.switchAdsPostVk);
        owner.signedSwitch = (Switch) view.findViewById(R.id.switchSignedPostGroups2);
        owner.closeCommentsSwitch = (Switch) view.findViewById(R.id.switchCloseCommentsPostGroups2);
        // Flags are read only at this tap, so toggling a switch while the dialog is open takes
        // effect only when publish is tapped again.
        if (owner.adsSwitch.isChecked()){
            owner.adsFlag = 1;
        }
        else{
            owner.adsFlag = 0;
        }
        if (owner.signedSwitch.isChecked()){
            owner.signedFlag = 1;
        }
        else{
            owner.signedFlag = 0;
        }
        if (owner.closeCommentsSwitch.isChecked()){
            owner.closeCommentsFlag = 1;
        }
        else{
            owner.closeCommentsFlag = 0;
        }
        postNow.setOnClickListener(new PostSendClickListener(this,dialog));
        postFuture.setOnClickListener(new DatePickerOpenListener(this,dialog));
        dialog.setCancelable(true);
        dialog.setTitle(owner.getString(R.string.Publish));
        dialog.show();
    }
}
