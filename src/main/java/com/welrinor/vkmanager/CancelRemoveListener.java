/*
 * Handles the No button of the removal prompt. Its click does nothing, so the prompt just closes
 * and no user is removed.
 */
package com.welrinor.vkmanager;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {
    final RemoveConfirmListener owner;
    CancelRemoveListener(RemoveConfirmListener _owner) {
        owner = _owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
