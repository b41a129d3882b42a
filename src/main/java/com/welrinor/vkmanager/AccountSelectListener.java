/*
 * Switches the active account when a row in the accounts list is tapped: it reads the user id back
 * out of the row text, makes that id and its stored token current, saves both, and relabels the
 * second navigation menu item with that user's name.
 */
package com.welrinor.vkmanager;

import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountSelectListener implements AdapterView.OnItemClickListener {
    final AccountsFragment owner;
    final SharedPreferences preferences;

    AccountSelectListener(AccountsFragment accountsFragment, SharedPreferences prefs) {
        owner = accountsFragment;
        preferences = prefs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = ((TextView)view).getText().toString();
        // Pick the numeric user id out of the "<name> ID: <id>" item text
        for (int i = 0; i < item.length()-1; i++) {
            char current = item.charAt(i);
            // Only runs of two or more digits grow the id, and any non-digit pair resets it; for
            // "Ann ID: 42" the space before 4 clears it, then i at '4' appends 4 and, being second
            // to last, also 2, giving "42".
            if (Character.isDigit(current)&Character.isDigit(item.charAt(i+1))) {
                owner.userId += current;
                if (i == item.length()-2)
                    owner.userId += item.charAt(i+1);
            } else if (i == item.length()-2 && Character.isDigit(item.charAt(i+1))) {
                // A lone digit at the end is the whole id.
                owner.userId = "" + item.charAt(i+1);
            } else {
                owner.userId = "";
            }
        }
        com.vk.sdk.VKSdk.logout();

        MainActivity.currentUserId =owner.userId;

        // Each account's token is stored under its user id as key by AuthCallback; "0" comes back
        // when none is stored.
        MainActivity.accessToken = preferences.getString(owner.userId,"0");

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CURRENT_USER_ID", MainActivity.currentUserId);
        editor.apply();

        // Must follow the updates to accessToken and currentUserId, because the serialized token
        // is built from them.
        owner.saveAccessToken();
        NavigationView navigationView = (NavigationView) owner.getActivity().findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(1).setTitle(owner.loadUserName(MainActivity.currentUserId));
    }
}
