/*
 * Handler for the dialog's No button; the dialog closes and nothing is sent.
 */
package com.welrinor.vkmanager;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final DogItemClickListener owner;
    NegativeClickListener(DogItemClickListener in) {
        owner=in;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no action
    }
}
