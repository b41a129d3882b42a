/*
 * Called when the removal prompt is cancelled by a back press or a touch outside. It does nothing,
 * so no user is removed.
 */
package com.welrinor.vkmanager;

import android.content.DialogInterface;

class RemoveCancelListener implements DialogInterface.OnCancelListener {
    final RemoveConfirmListener owner;
    RemoveCancelListener(RemoveConfirmListener _owner) {
        owner = _owner;
    }
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
