/*
 * Builds the group settings editor: it inflates the form, fills the access and messages spinners
 * from string-array resources and asks the VK API for the group's current settings.
 * GroupSettingsLoadListener later copies the answer into the fields below and into the form, and
 * SaveGroupClickListener sends the edited values back with groups.edit. Both spinners start at
 * position 0, which they keep until the settings answer is handled.
 */
package com.welrinor.vkmanager;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.vk.sdk.api.VKParameters;

public class EditGroupSettingsFragment extends android.support.v4.app.Fragment {
    /**
     * Messages value from the settings answer, used directly as the messages spinner position.
     */
    int messagesSetting;
    String groupTitle = "";
    String groupDescription = "";
    /**
     * Access value as text from the answer; GroupSettingsLoadListener parses it into accessIndex,
     * which stays 0 until that parse succeeds.
     */
    String accessLevel = "";
    int accessIndex = 0;

    public static EditGroupSettingsFragment newInstance() {
        return new EditGroupSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.activity_edit_group_settings, viewGroup, false);
        FloatingActionButton floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.buttonSaveSettingsVk);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinnerAccessGroup);
        ArrayAdapter<CharSequence> accessAdapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.accesslist, android.R.layout.simple_spinner_item);
        accessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(accessAdapter);
        spinner.setSelection(0);
        Spinner spinner2 = (Spinner) rootView.findViewById(R.id.spinnerMessagesGroup);
        ArrayAdapter<CharSequence> messagesAdapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.messageslist, android.R.layout.simple_spinner_item);
        messagesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(messagesAdapter);
        spinner2.setSelection(0);
        // The token and group id come from static fields on MainActivity, shared by every request
        // in these screens.
        new com.vk.sdk.api.VKRequest("groups.getSettings", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId)).executeWithListener(new GroupSettingsLoadListener(this, spinner, spinner2, rootView, floatingActionButton));
        // The save listener reads the text fields and spinners at click time, so it sends what is
        // on screen, not the values loaded into the fields above.
        floatingActionButton.setOnClickListener(new SaveGroupClickListener(this, rootView, spinner2, spinner));
        return rootView;
    }
}
