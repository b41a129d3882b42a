/*
 * Presets ManageParticipantFragment from the group's managers list. It scans the items for the id
 * held in ParticipantsFragment.userId; on a match it records the role, loads the manageList2
 * choices and selects the entry for that role, while a creator gets the manageList choices, a
 * locked spinner and no delete button. If no item matches, the spinner gets manageList2 at
 * position 0. An API error disables every control and shows the administrator-required message.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

class ManagersLoadListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final ManageParticipantFragment fragment;
    final View rootView;

    ManagersLoadListener(ManageParticipantFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        fragment.deleteButton.setEnabled(false);
        fragment.roleSpinner.setEnabled(false);
        fragment.contactCheck.setEnabled(false);
        fragment.saveButton.setEnabled(false);
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.YouMustAdministrator), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        // Stays empty if the answer cannot be read; parsing the empty text below then throws and
        // the outer catch skips all spinner setup.
        String string = "";
        try {
            string = new JSONObject(response.json.toString()).getString("response");
        } catch (Exception unused) {
        }
        try {
            // optJSONArray gives null when items is absent, so the loop throws into the outer
            // catch and the spinner gets no adapter.
            JSONArray items = new JSONObject(string).optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                try {
                    // ParticipantsFragment.userId is parsed for each item, so an empty or
                    // non-numeric id throws every time; each throw shows an error toast and the
                    // scan goes on to the next item.
                    fragment.userId = item.optInt("id");
                    if (fragment.userId == Integer.parseInt(ParticipantsFragment.userId)) {
                        fragment.currentRole = item.optString("role");
                        fragment.roleFound = true;
                        // Position 0 of manageList2 remains selected for any role not named below.
                        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.manageList2, android.R.layout.simple_spinner_item);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fragment.roleSpinner.setAdapter(adapter);
                        fragment.roleSpinner.setSelection(0);
                        // Roles map to positions: moderator 1, editor 2, administrator 3;
                        // SaveManagerClickListener reads the same positions back.
                        if (Objects.equals(fragment.currentRole, "moderator")) {
                            fragment.roleSpinner.setSelection(1);
                            break;
                        } else if (Objects.equals(fragment.currentRole, "editor")) {
                            fragment.roleSpinner.setSelection(2);
                            break;
                        } else if (Objects.equals(fragment.currentRole, "administrator")) {
                            fragment.roleSpinner.setSelection(3);
                            break;
                        } else if (Objects.equals(fragment.currentRole, "creator")) {
                            ArrayAdapter<CharSequence> creatorAdapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.manageList, android.R.layout.simple_spinner_item);
                            creatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            fragment.roleSpinner.setAdapter(creatorAdapter);
                            fragment.roleSpinner.setSelection(4);
                            fragment.deleteButton.setClickable(false);
                            fragment.deleteButton.setVisibility(View.GONE);
                            fragment.roleSpinner.setEnabled(false);
                        }
                        // The scan stops at the first match, so later items are not read.
                        break;
                    }
                } catch (Exception unused2) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.Error), Toast.LENGTH_SHORT).show();
                }
            }
            // A user who is not a manager gets manageList2 at position 0, the same as an
            // unrecognized role.
            if (!fragment.roleFound) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.manageList2, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.roleSpinner.setAdapter(adapter);
                fragment.roleSpinner.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
