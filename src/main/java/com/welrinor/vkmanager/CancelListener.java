/*
 * Cancel handler for the removal dialog that DogItemClickListener builds; a cancel closes it and
 * sends nothing.
 */
package com.welrinor.vkmanager;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final DogItemClickListener owner;
    CancelListener(DogItemClickListener in) {
        owner=in;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // no action
    }
}
