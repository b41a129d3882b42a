package com.welrinor.vkmanager;

import android.view.View;

/**
 * Opens a new DeactivatedUsersFragment; the cast fails unless getActivity() returns a MainActivity.
 */
class ShowDeletedUsersListener implements View.OnClickListener {
    final ParticipantsFragment fragment;

    ShowDeletedUsersListener(ParticipantsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).showFragment(DeactivatedUsersFragment.newInstance());
    }
}
