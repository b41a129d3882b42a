/*
 * Opens a yes/no confirmation dialog when a list row is tapped. The tapped row goes to
 * RemoveDogClickListener, which reads the id from its text and sends the removal. The No button
 * and a cancel do nothing.
 */
package com.welrinor.vkmanager;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class DogItemClickListener implements AdapterView.OnItemClickListener {
    final DeactivatedUsersFragment owner;
    final View view;
    DogItemClickListener(DeactivatedUsersFragment ownerin, View viewin) {
        owner=ownerin;
        view=viewin;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String str1 = owner.getString(R.string.RemoveDog);
        String str2 = owner.getString(R.string.Yes);
        String str3 = owner.getString(R.string.No);
        // The builder takes its context from the stored view and is kept in
        // owner.dialogBuilder.
        owner.dialogBuilder = new AlertDialog.Builder(this.view.getContext());
        owner.dialogBuilder.setMessage(str1);
        // The view here is the tapped row passed to onItemClick, not the stored field. The id is
        // parsed from that row's text, so the row must be a TextView.
        owner.dialogBuilder.setPositiveButton(str2, new RemoveDogClickListener(this, view));
        owner.dialogBuilder.setNegativeButton(str3, new NegativeClickListener(this));
        owner.dialogBuilder.setCancelable(true);
        owner.dialogBuilder.setOnCancelListener(new CancelListener(this));
        owner.dialogBuilder.show();
    }
}
