/*
 * Sends the group settings form with groups.edit when the save button is clicked;
 * SaveGroupResponseListener reports whether it worked.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.vk.sdk.api.VKParameters;

class SaveGroupClickListener implements View.OnClickListener {
    final EditGroupSettingsFragment fragment;
    final Spinner accessSpinner;
    final View rootView;
    final Spinner messagesSpinner;

    SaveGroupClickListener(EditGroupSettingsFragment fragment, View rootView, Spinner messagesSpinner, Spinner accessSpinner) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.messagesSpinner = messagesSpinner;
        this.accessSpinner = accessSpinner;
    }

    @Override
    public void onClick(View view) {
        // This toast appears when the request is sent, before any answer.
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.Save), Toast.LENGTH_SHORT).show();
        EditText editText = (EditText) rootView.findViewById(R.id.editNameGroup);
        EditText editText2 = (EditText) rootView.findViewById(R.id.editDescriptionGroup);
        // The group id is parsed to an int, so a non-numeric MainActivity.groupId throws here
        // before any request. ArrayAdapter item ids equal positions, so spinner position 2 is sent
        // as 2.
        new com.vk.sdk.api.VKRequest("groups.edit", VKParameters.from("access_token", MainActivity.accessToken, "group_id", Integer.parseInt(MainActivity.groupId), "title", editText.getText().toString(), "description", editText2.getText().toString(), "messages", messagesSpinner.getSelectedItemId(), "access", accessSpinner.getSelectedItemId())).executeWithListener(new SaveGroupResponseListener(this));
    }
}
