/*
 * Shows the saved accounts as a single-choice list, one row per id in the LIST_ACCOUNTS preference
 * set, with the current account checked, and starts VK login from its add button. Row taps go to
 * AccountSelectListener and login results to AuthCallback; both call loadUserName, and
 * AccountSelectListener also calls saveAccessToken. loadUserName blocks on a users.get request
 * whose listener writes firstName and lastName here before they are read.
 */
package com.welrinor.vkmanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vk.sdk.api.VKParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AccountsFragment extends android.support.v4.app.Fragment {
    public String firstName = "";
    public String lastName = "";
    /**
     * Rebuilt by AccountSelectListener from the tapped row's text.
     */
    public String userId = "";
    /**
     * Token fields copied by buildTokenParams; null or false values leave their keys out.
     */
    public int expiresIn = 0;
    public String secret = null;
    public boolean httpsRequired = false;
    public long createdTime = 0;
    public String email = null;
    ListView accountsList;
    FloatingActionButton addAccountButton;
    ArrayAdapter<String> accountsAdapter;

    public static AccountsFragment newInstance() {
        return new AccountsFragment();
    }

    void saveAccessToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(com.vk.sdk.VKUIHelper.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("VK_SDK_ACCESS_TOKEN_PLEASE_DONT_TOUCH", serializeToken());
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_list_accounts_user, container, false);
        addAccountButton = (FloatingActionButton) contentView.findViewById(R.id.buttonAddAccount);
        accountsList = (ListView) contentView.findViewById(R.id.ListViewAccounts);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        Set<String> set = sharedPref.getStringSet("LIST_ACCOUNTS", new HashSet<>());
        ArrayList<String> list1 = new ArrayList<>();
        int count = 0;
        int checked = 0;
        // Set order decides row order; checked is found in the same pass, or stays 0 (first row)
        // when no id matches.
        for(Object acc : set) {
            if (acc.toString().equals(MainActivity.currentUserId))
                checked = count;
            // One blocking users.get per row; the "<name> ID: <id>" form is what
            // AccountSelectListener parses the id from.
            list1.add(loadUserName(acc.toString()) + " ID: " + acc);
            count++;

        }
        accountsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, list1);
        accountsList.setAdapter(accountsAdapter);
        accountsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        accountsList.setItemChecked(checked, true);
        accountsList.setOnItemClickListener(new AccountSelectListener(this, sharedPref));
        addAccountButton.setOnClickListener(new AddAccountClickListener(this));

        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the SDK does not handle are passed to the base class.
        if (!com.vk.sdk.VKSdk.onActivityResult(requestCode, resultCode, data, new AuthCallback(this))) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String loadUserName(String id) {
        com.vk.sdk.api.VKRequest motherfuckerVK = new com.vk.sdk.api.VKRequest("users.get", VKParameters.from("access_token", MainActivity.accessToken, "user_ids",id));
        com.vk.sdk.api.VKRequest.VKRequestListener userInfoListener = new UserInfoListener(this);
        // If the listener sets no names, those from the previous call, or empty strings, are
        // returned.
        motherfuckerVK.executeSyncWithListener(userInfoListener);
        return firstName + " " + lastName;
    }

    protected String serializeToken() {
        return com.vk.sdk.util.VKStringJoiner.joinParams(buildTokenParams());
    }

    protected Map<String, String> buildTokenParams() {
        Map<String, String> res = new HashMap<>();
        res.put("access_token", MainActivity.accessToken);
        res.put("expires_in", "" + expiresIn);
        res.put("user_id", MainActivity.currentUserId);
        res.put("created", "" + createdTime);
        // With no scopes, secret or email and httpsRequired false, the map holds just
        // access_token, expires_in ("0" when unset), user_id and created.
        if (MainActivity.scopes != null) {
            res.put("scope", TextUtils.join(",", MainActivity.scopes));
        }
        if (secret != null) {
            res.put("secret", secret);
        }
        if (httpsRequired) {
            res.put("https_required", "1");
        }
        if (email != null) {
            res.put("email", email);
        }
        return res;
    }
}
