/*
 * Tests the members screen of a group: the listing order, editing a member's role and contact, the
 * creator's locked role and an editor's disabled controls. It also covers deleting a member and
 * removing deactivated members one at a time or all at once. members opens the screen and
 * populates its rows, and deactivated goes on from there to the second list. tap clicks a row by
 * its text and idles the main looper. group reads one group from vk.state(), where the saved
 * changes are checked. yes presses the positive button of the open dialog.
 */
package com.welrinor.vkmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MembersTest extends AppTest {
    /** The members screen of the group, once its rows are there. */
    static ListView members(MainActivity app) {
        choose(app, R.id.buttonParticipantsGroup);
        ListView list = app.findViewById(R.id.listUsersGroup);
        await(() -> list.getAdapter() != null);
        // populateItems lays out the row views so that texts can read them; an adapter alone gives
        // no rows to read.
        shadowOf(list).populateItems();
        return list;
    }

    /** The members screen's button: the deleted and banned members, once listed. */
    static ListView deactivated(MainActivity app) {
        members(app);
        app.findViewById(R.id.buttonShowDeletedUsers).performClick();
        // The main looper is idled so the click's posted work runs before the second list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView dogs = app.findViewById(R.id.listDogGroup);
        await(() -> dogs.getAdapter() != null);
        shadowOf(dogs).populateItems();
        return dogs;
    }

    static void tap(ListView list, String row) {
        shadowOf(list).performItemClick(texts(list).indexOf(row));
        // Idling lets whatever the item click opened appear before the caller looks up its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    JSONObject group(int index) {
        return vk.state().optJSONArray("groups").optJSONObject(index);
    }

    static void yes() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theMembersAreListedNewestFirst() throws Exception {
        ListView list = members(withGroup(1001, "Garden Club ID: 501"));
        // The six members come out in descending id order, 1006 down to 1001.
        assertEquals(Arrays.asList("Fedor Kuznetsov ID: 1006", "Elena Orlova ID: 1005", "Dmitry Volkov ID: 1004",
                "Clara Smirnova ID: 1003", "Boris Ivanov ID: 1002", "Anna Petrova ID: 1001"), texts(list));
    }

    @Test
    public void aRoleAndContactAreSaved() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        tap(members(app), "Clara Smirnova ID: 1003");
        Spinner role = app.findViewById(R.id.spinnerManageParticipantGroup);
        await(() -> role.getAdapter() != null);
        // Four roles are offered, and a plain member starts at position 0.
        assertEquals(4, role.getAdapter().getCount());
        assertEquals(0, role.getSelectedItemPosition());
        EditText position = app.findViewById(R.id.editTextManageParticipantGroup);
        // The position field stays GONE until the contact checkbox is ticked.
        assertEquals(View.GONE, position.getVisibility());
        app.findViewById(R.id.checkBoxManageParticipantGroup).performClick();
        assertEquals(View.VISIBLE, position.getVisibility());
        position.setText("Gardener");
        role.setSelection(2);
        app.findViewById(R.id.buttonSaveParticipantGroup).performClick();
        await(() -> app.getString(R.string.SuccSave).equals(lastToast()));
        // After saving, index 2 of the managers array holds member 1003. Role position 2 is stored
        // as "editor", and the ticked box as is_contact 1 with the typed position.
        JSONObject clara = group(0).getJSONArray("managers").getJSONObject(2);
        assertEquals(1003, clara.getInt("id"));
        assertEquals("editor", clara.getString("role"));
        assertEquals(1, clara.getInt("is_contact"));
        assertEquals("Gardener", clara.getString("contact_position"));
    }

    @Test
    public void theCreatorKeepsTheRole() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        tap(members(app), "Anna Petrova ID: 1001");
        Spinner role = app.findViewById(R.id.spinnerManageParticipantGroup);
        await(() -> role.getAdapter() != null);
        assertEquals("Creator", role.getSelectedItem().toString());
        assertFalse(role.isEnabled());
        // For the creator, the delete button is GONE rather than merely disabled as it is for an
        // editor.
        assertEquals(View.GONE, app.findViewById(R.id.buttonDeleteParticipantGroup).getVisibility());
    }

    @Test
    public void anEditorMayNotManage() throws Exception {
        MainActivity editor = withGroup(1002, "Garden Club ID: 501");
        tap(members(editor), "Clara Smirnova ID: 1003");
        await(() -> editor.getString(R.string.YouMustAdministrator).equals(lastToast()));
        assertFalse(editor.findViewById(R.id.spinnerManageParticipantGroup).isEnabled());
        assertFalse(((CheckBox) editor.findViewById(R.id.checkBoxManageParticipantGroup)).isEnabled());
        assertFalse(editor.findViewById(R.id.buttonSaveParticipantGroup).isEnabled());
        assertFalse(editor.findViewById(R.id.buttonDeleteParticipantGroup).isEnabled());
    }

    @Test
    public void aDeletedMemberLeavesTheGroup() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        tap(members(app), "Fedor Kuznetsov ID: 1006");
        app.findViewById(R.id.buttonDeleteParticipantGroup).performClick();
        await(() -> app.getString(R.string.UserDeleted).equals(lastToast()));
        assertFalse(group(0).getJSONArray("members").toString().contains("1006"));
        // After the deletion the screen stays on ParticipantsFragment, and its list reloads to 5
        // rows from 6.
        assertTrue(shown(app) instanceof ParticipantsFragment);
        ListView list = app.findViewById(R.id.listUsersGroup);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
    }

    @Test
    public void deactivatedMembersAreRemovedOneOrAll() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        ListView dogs = deactivated(app);
        // The toast counts the members checked, 6 out of 6. Two of them, 1005 and 1004, are listed
        // as deactivated.
        assertEquals(app.getString(R.string.checked) + " 6/6", lastToast());
        assertEquals(Arrays.asList("Elena Orlova ID: 1005", "Dmitry Volkov ID: 1004"), texts(dogs));

        // The stand-in's data gains one more deleted member.
        group(0).getJSONArray("members").put(1007);
        vk.state().getJSONArray("users").put(new JSONObject("{\"id\": 1007, \"first_name\": \"Gleb\", \"last_name\": \"Popov\", \"deactivated\": \"deleted\"}"));
        // The current adapter is kept, so the await below can tell when the list has been replaced
        // by a reload.
        ListAdapter first = dogs.getAdapter();
        tap(dogs, "Elena Orlova ID: 1005");
        yes();
        // The list is loaded again, which also finds the new one.
        await(() -> ShadowToast.showedToast(app.getString(R.string.TheDogRemoved)) && dogs.getAdapter() != first);
        // Only 1005 has gone. Member 1007, added after the first listing, is still in the group at
        // this point.
        assertEquals("[1001,1002,1003,1004,1006,1007]", group(0).getJSONArray("members").toString());
        shadowOf(dogs).populateItems();
        assertEquals(Arrays.asList("Gleb Popov ID: 1007", "Dmitry Volkov ID: 1004"), texts(dogs));

        app.findViewById(R.id.buttonDeletedAllDog).performClick();
        yes();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap returns at once: the removals go out behind it.
        assertEquals(app.getString(R.string.removing), lastToast());
        await(() -> ShadowToast.showedToast(app.getString(R.string.TheDogsRemoved) + " (2)"));
        await(() -> group(0).optJSONArray("members").length() == 4);
        // Both 1007 and 1004 are gone, leaving the four active members in their original order.
        assertEquals("[1001,1002,1003,1006]", group(0).getJSONArray("members").toString());
    }

    @Test
    public void aGroupWithoutDeactivatedMembersSaysSo() throws Exception {
        MainActivity app = withGroup(1001, "Chess Circle ID: 502");
        ListView dogs = deactivated(app);
        // With nothing deactivated, the list holds a single NoDogsGroup row and the remove-all
        // button is GONE.
        assertEquals(Arrays.asList(app.getString(R.string.NoDogsGroup)), texts(dogs));
        assertEquals(View.GONE, app.findViewById(R.id.buttonDeletedAllDog).getVisibility());
    }
}
