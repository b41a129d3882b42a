/*
 * Drives the group settings screen of MainActivity in two ways. For user 1001, the form is filled
 * with the group's values, and the edited values land in the first entry of the groups array in
 * vk.state(). For user 1002, a YouMustAdministrator toast is shown and every field, both spinners
 * and the save button are disabled. Each test first picks the Garden Club row through withGroup,
 * then opens the screen with choose on buttonEditGroup.
 */
package com.welrinor.vkmanager;

import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class EditGroupTest extends AppTest {
    @Test
    public void anAdministratorLoadsAndSavesTheSettings() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        choose(app, R.id.buttonEditGroup);
        EditText title = app.findViewById(R.id.editNameGroup);
        EditText description = app.findViewById(R.id.editDescriptionGroup);
        Spinner access = app.findViewById(R.id.spinnerAccessGroup);
        Spinner messages = app.findViewById(R.id.spinnerMessagesGroup);
        // Only the title is awaited; the description and both spinners are read straight after it,
        // so they must be filled by the time the title is.
        await(() -> title.getText().toString().equals("Garden Club"));
        assertEquals("Seeds, soil and harvests", description.getText().toString());
        assertEquals(0, access.getSelectedItemPosition());
        assertEquals(1, messages.getSelectedItemPosition());

        title.setText("Garden Friends");
        description.setText("Seeds and soil");
        access.setSelection(2);
        messages.setSelection(0);
        app.findViewById(R.id.buttonSaveSettingsVk).performClick();
        // The data is checked only once the SuccSave toast shows. Spinner positions 2 and 0 are
        // expected back as the integers access 2 and messages 0.
        await(() -> app.getString(R.string.SuccSave).equals(lastToast()));
        JSONObject garden = vk.state().getJSONArray("groups").getJSONObject(0);
        assertEquals("Garden Friends", garden.getString("name"));
        assertEquals("Seeds and soil", garden.getString("description"));
        assertEquals(2, garden.getInt("access"));
        assertEquals(0, garden.getInt("messages"));
    }

    @Test
    public void theFormIsLockedForAnEditor() throws Exception {
        MainActivity app = withGroup(1002, "Garden Club ID: 501");
        choose(app, R.id.buttonEditGroup);
        await(() -> app.getString(R.string.YouMustAdministrator).equals(lastToast()));
        assertFalse(app.findViewById(R.id.editNameGroup).isEnabled());
        assertFalse(app.findViewById(R.id.editDescriptionGroup).isEnabled());
        assertFalse(app.findViewById(R.id.spinnerAccessGroup).isEnabled());
        assertFalse(app.findViewById(R.id.spinnerMessagesGroup).isEnabled());
        assertFalse(app.findViewById(R.id.buttonSaveSettingsVk).isEnabled());
    }
}
