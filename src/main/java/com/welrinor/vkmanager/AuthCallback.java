/*
 * Receives the VK login outcome: failure shows an error toast, while success makes the new account
 * current, records its token under its user id, adds the id to the saved account list, relabels
 * the navigation menu and ends the SDK session.
 */
package com.welrinor.vkmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

class AuthCallback implements com.vk.sdk.VKCallback<com.vk.sdk.VKAccessToken> {
    final AccountsFragment owner;

    AuthCallback(AccountsFragment accountsFragment) {
        owner = accountsFragment;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        Toast.makeText(owner.getContext(), owner.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(com.vk.sdk.VKAccessToken res) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        MainActivity.accessToken = res.accessToken;
        MainActivity.currentUserId = res.userId;

        editor.putString("CURRENT_USER_ID", MainActivity.currentUserId);
        // Keyed by user id so AccountSelectListener can later fetch this account's token from the
        // same preferences.
        editor.putString(MainActivity.currentUserId, MainActivity.accessToken);
        editor.putInt("VERSION_APP", 225);
        Set<String> set = prefs.getStringSet("LIST_ACCOUNTS", new HashSet<>());
        // A user who logs in again keeps a single entry in the list; only the token above is
        // replaced.
        if(!set.contains(MainActivity.currentUserId)) {
            set.add(MainActivity.currentUserId);
            editor.putStringSet("LIST_ACCOUNTS", set);
        }
        editor.apply();

        Toast.makeText(owner.getContext(), owner.getString(R.string.successfully), Toast.LENGTH_SHORT).show();

        NavigationView navigationView = (NavigationView) owner.getActivity().findViewById(R.id.nav_view);
        // loadUserName blocks on a users.get call that passes the new token from
        // MainActivity.accessToken.
        navigationView.getMenu().getItem(1).setTitle(owner.loadUserName(MainActivity.currentUserId));
        com.vk.sdk.VKSdk.logout();
    }
}
