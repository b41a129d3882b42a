/*
 * Shows the confirmation prompt when remove-all is tapped. Yes leads to RemoveUsersListener, which
 * sends removal requests for the listed ids. No and cancelling go to listeners that do nothing.
 */
package com.welrinor.vkmanager;

import android.app.AlertDialog;
import android.view.View;

class RemoveConfirmListener implements View.OnClickListener {
    final DeactivatedUsersFragment owner;
    RemoveConfirmListener(DeactivatedUsersFragment _owner) {
        owner = _owner;
    }
    @Override
    public void onClick(View v) {
        String toRemove = owner.getString(R.string.YouSure);
        String removeYes = owner.getString(R.string.Yes);
        String removeNo = owner.getString(R.string.No);
        // A fresh builder is made on each tap and kept on the fragment in deleteDialogBuilder.
        owner.deleteDialogBuilder = new AlertDialog.Builder(v.getContext());
        owner.deleteDialogBuilder.setMessage(toRemove);
        owner.deleteDialogBuilder.setPositiveButton(removeYes, new RemoveUsersListener(this));
        owner.deleteDialogBuilder.setNegativeButton(removeNo, new CancelRemoveListener(this));
        owner.deleteDialogBuilder.setCancelable(true);
        owner.deleteDialogBuilder.setOnCancelListener(new RemoveCancelListener(this));
        // Builder.show creates the dialog and displays it in one step.
        owner.deleteDialogBuilder.show();
    }
}
