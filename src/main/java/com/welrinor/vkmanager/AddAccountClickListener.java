/*
 * Starts VK SDK login with MainActivity.scopes from the fragment's activity on tap; requireNonNull
 * throws if the fragment is detached.
 */
package com.welrinor.vkmanager;

import android.view.View;

import java.util.Objects;

class AddAccountClickListener implements View.OnClickListener {
    final AccountsFragment owner;

    AddAccountClickListener(AccountsFragment accountsFragment) {
        owner = accountsFragment;
    }

    @Override
    public void onClick(View view) {
        com.vk.sdk.VKSdk.login(Objects.requireNonNull(owner.getActivity()), MainActivity.scopes);
    }
}
