/*
 * Shows the management screen for the participant whose id ParticipantsFragment keeps in a static
 * field. It loads the group's managers to preset the role spinner and wires three listeners: the
 * contact checkbox shows or hides the position field, the delete button removes the user and the
 * save button sends role and contact data. The widgets and role fields below are shared state that
 * those listeners read and write.
 */
package com.welrinor.vkmanager;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vk.sdk.api.VKParameters;

public class ManageParticipantFragment extends android.support.v4.app.Fragment {
    CheckBox contactCheck;
    FloatingActionButton deleteButton;
    EditText positionInput;
    TextView positionLabel;
    FloatingActionButton saveButton;
    Spinner roleSpinner;
    /**
     * Role from the managers list; keeps "default" when the user is not found among the managers.
     */
    String currentRole = "default";
    /**
     * Role name sent by SaveManagerClickListener; empty until a save with a role position sets it.
     */
    String selectedRole = "";
    /**
     * Set to 1 or 0 from the contact box at save time.
     */
    int isContact = 0;
    /**
     * Set by ManagersLoadListener once the user is found among the managers; when false the plain
     * manageList2 setup is used.
     */
    boolean roleFound = false;
    int userId;

    public static ManageParticipantFragment newInstance() {
        return new ManageParticipantFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.activity_participants_group_manage, viewGroup, false);
        contactCheck = (CheckBox) rootView.findViewById(R.id.checkBoxManageParticipantGroup);
        positionLabel = (TextView) rootView.findViewById(R.id.textViewManageParticipantGroup2);
        deleteButton = (FloatingActionButton) rootView.findViewById(R.id.buttonDeleteParticipantGroup);
        saveButton = (FloatingActionButton) rootView.findViewById(R.id.buttonSaveParticipantGroup);
        positionInput = (EditText) rootView.findViewById(R.id.editTextManageParticipantGroup);
        roleSpinner = (Spinner) rootView.findViewById(R.id.spinnerManageParticipantGroup);
        // The position field starts hidden to match an unchecked contact box;
        // ContactToggleListener shows it once the box is checked.
        positionInput.setLongClickable(false);
        positionInput.setVisibility(View.GONE);
        positionLabel.setVisibility(View.GONE);
        // filter=managers limits the result to group managers, so the listener can look up this
        // user's current role.
        com.vk.sdk.api.VKRequest request = new com.vk.sdk.api.VKRequest("groups.getMembers", VKParameters.from("group_id", MainActivity.groupId, "access_token", MainActivity.accessToken, "filter", "managers"));
        try {
            request.executeWithListener(new ManagersLoadListener(this, rootView));
        } catch (Exception e) {
            e.printStackTrace();
        }
        contactCheck.setOnClickListener(new ContactToggleListener(this));
        deleteButton.setOnClickListener(new RemoveUserClickListener(this));
        saveButton.setOnClickListener(new SaveManagerClickListener(this));
        return rootView;
    }
}
