/*
 * Shows or hides the position input and its label to match the contact checkbox on a
 * ManageParticipantFragment, so the position field is visible only while the box is checked.
 */
package com.welrinor.vkmanager;

import android.view.View;

class ContactToggleListener implements View.OnClickListener {
    final ManageParticipantFragment fragment;

    ContactToggleListener(ManageParticipantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The box is read when the click is handled, so the field follows the state the click
        // left; unchecking also turns off long-press on the input.
        if (fragment.contactCheck.isChecked()) {
            fragment.positionInput.setLongClickable(true);
            fragment.positionInput.setVisibility(View.VISIBLE);
            fragment.positionLabel.setVisibility(View.VISIBLE);
        } else {
            fragment.positionInput.setLongClickable(false);
            fragment.positionInput.setVisibility(View.GONE);
            fragment.positionLabel.setVisibility(View.GONE);
        }
    }
}
