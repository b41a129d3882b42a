/*
 * Handles the groups.getSettings answer for EditGroupSettingsFragment. On error it locks the whole
 * form and shows the administrator-required message; on success it copies title, description,
 * access and messages from the answer into the fragment's fields and then into the form. A missing
 * access or messages value disables just that spinner instead of stopping the whole load.
 */
package com.welrinor.vkmanager;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.json.JSONObject;

class GroupSettingsLoadListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final EditGroupSettingsFragment fragment;
    final Spinner groupAccessSpinner;
    final Spinner messagesSpinner;
    final View rootView;
    final FloatingActionButton saveButton;

    GroupSettingsLoadListener(EditGroupSettingsFragment fragment, Spinner groupAccessSpinner, Spinner messagesSpinner, View rootView, FloatingActionButton saveButton) {
        this.fragment = fragment;
        this.groupAccessSpinner = groupAccessSpinner;
        this.messagesSpinner = messagesSpinner;
        this.rootView = rootView;
        this.saveButton = saveButton;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        // Any error is treated as lack of rights: both text fields, both spinners and the save
        // button are disabled.
        EditText editText = (EditText) rootView.findViewById(R.id.editNameGroup);
        EditText editText2 = (EditText) rootView.findViewById(R.id.editDescriptionGroup);
        editText.setEnabled(false);
        editText2.setEnabled(false);
        groupAccessSpinner.setEnabled(false);
        messagesSpinner.setEnabled(false);
        saveButton.setEnabled(false);
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.YouMustAdministrator), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        try {
            // getString turns the nested response value into text, which is then parsed into its
            // own JSONObject.
            JSONObject responseJson = new JSONObject(response.json.toString());
            String string = responseJson.getString("response");
            JSONObject settings = new JSONObject(string);
            // title and description must both exist; if either is missing, the outer catch skips
            // every step below and the form stays blank.
            fragment.groupTitle = settings.getString("title");
            fragment.groupDescription = settings.getString("description");
            try {
                // Without an access value, accessLevel keeps its earlier text, empty at first, so
                // the parse near the end throws into the outer catch; by then the name and
                // description fields are already filled.
                fragment.accessLevel = settings.getString("access");
            } catch (Exception unused) {
                groupAccessSpinner.setEnabled(false);
            }
            try {
                // The number is used as a spinner position, so it must match the order of the
                // messageslist resource.
                fragment.messagesSetting = settings.getInt("messages");
                messagesSpinner.setSelection(fragment.messagesSetting);
            } catch (Exception unused2) {
                messagesSpinner.setEnabled(false);
            }
            EditText editText = (EditText) rootView.findViewById(R.id.editNameGroup);
            EditText editText2 = (EditText) rootView.findViewById(R.id.editDescriptionGroup);
            editText.setText(fragment.groupTitle);
            editText2.setText(fragment.groupDescription);
            // An access value of "1" becomes accessIndex 1 and selects the second accesslist
            // entry.
            fragment.accessIndex = Integer.parseInt(fragment.accessLevel);
            groupAccessSpinner.setSelection(fragment.accessIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
