/*
 * Checks the group list and the navigation drawer of MainActivity. It covers which groups user
 * 1001 sees and how a tap sets MainActivity.groupId and hasGroup. It also covers the messages
 * shown when a user has no groups, is not signed in or has no network, and the group name, picture
 * and online item in the drawer header. Finally it checks how that item toggles the group's online
 * flag in vk.state(). The two static helpers close the drawer without animation and read the
 * resource id an item's icon was built from, so icons can be compared with R.drawable values.
 */
package com.welrinor.vkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends AppTest {
    static void closeDrawer(MainActivity app) {
        ((DrawerLayout) app.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
    }

    static int icon(MenuItem item) {
        // shadowOf on the drawable gives the resource id it was created from, which is how
        // ic_check and ic_cross are told apart below.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void listsOnlyAdministeredGroupsAndATapPicksOne() throws Exception {
        MainActivity app = signedIn(1001);
        // Group items only close the drawer while no group is picked.
        choose(app, R.id.buttonEditGroup);
        assertTrue(shown(app) instanceof GroupsFragment);
        ListView groups = reload(app);
        // Each row joins the group name and its id with " ID: ". Tapping position 1 therefore
        // picks 502.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("Garden Club ID: 501", texts(groups).get(0));
        assertEquals("Chess Circle ID: 502", texts(groups).get(1));
        shadowOf(groups).performItemClick(1);
        assertEquals("502", MainActivity.groupId);
        assertTrue(MainActivity.hasGroup);
        // Once a group is picked, the same drawer entry leads to EditGroupSettingsFragment instead
        // of GroupsFragment.
        choose(app, R.id.buttonEditGroup);
        assertTrue(shown(app) instanceof EditGroupSettingsFragment);
    }

    @Test
    public void aMemberWhoAdministersNothingIsTold() throws Exception {
        MainActivity app = signedIn(1003);
        app.findViewById(R.id.buttonShowGroups).performClick();
        await(() -> texts(app.getWindow().getDecorView()).contains(app.getString(R.string.YouNotHaveGroup)));
        // With nothing to list, the list is left without an adapter, and YouNotHaveGroup appears
        // as text in the window instead.
        assertEquals(null, ((ListView) app.findViewById(R.id.resultVkUser)).getAdapter());
    }

    @Test
    public void aFailedLoadAsksForALoginOrForTheNetwork() {
        MainActivity app = launch();
        await(() -> texts(app.getWindow().getDecorView()).contains(app.getString(R.string.YouNeedLoginVK)));
        // With the active network info cleared, the next press of buttonShowGroups must show
        // NoInternetConnection rather than the login message seen at launch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.findViewById(R.id.buttonShowGroups).performClick();
        await(() -> texts(app.getWindow().getDecorView()).contains(app.getString(R.string.NoInternetConnection)));
    }

    @Test
    public void theDrawerShowsTheGroupAndTheOnlineItemWhenMessagesAreOn() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        openDrawer(app);
        TextView name = app.findViewById(R.id.textViewNameGroup);
        ImageView picture = app.findViewById(R.id.imageViewPictureGroup);
        // The name, the picture and the visibility of item 7 are awaited in one condition, so the
        // icon check below runs on the loaded header.
        await(() -> name.getText().toString().equals("Garden Club") && picture.getDrawable() != null && menuItem(app, 7).isVisible());
        // Online status "none": the item offers to switch it on.
        assertEquals(R.drawable.ic_check, icon(menuItem(app, 7)));
        assertFalse(MainActivity.onlineEnabled);

        closeDrawer(app);
        ListView groups = reload(app);
        shadowOf(groups).performItemClick(texts(groups).indexOf("Chess Circle ID: 502"));
        openDrawer(app);
        // Picking Chess Circle hides item 7 again, so the item follows the picked group rather
        // than staying as it was for Garden Club.
        await(() -> name.getText().toString().equals("Chess Circle") && !menuItem(app, 7).isVisible());
    }

    @Test
    public void theDrawerAsksForTheNameOfASavedSession() {
        PreferenceManager.getDefaultSharedPreferences(launch()).edit().putString("CURRENT_USER_ID", "1002")
                .putString("1002", "boris-token").putInt("VERSION_APP", 225).apply();
        MainActivity app = launch();
        assertEquals(app.getString(R.string.AuthVK), menuItem(app, 1).getTitle().toString());
        openDrawer(app);
        await(() -> menuItem(app, 1).getTitle().toString().equals("Boris Ivanov"));
    }

    @Test
    public void theOnlineItemSwitchesTheCommunityOnlineStatus() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        JSONObject garden = vk.state().getJSONArray("groups").getJSONObject(0);
        choose(app, R.id.buttonCheckBoxGroupOnline);
        await(() -> app.getString(R.string.GroupOnMess).equals(lastToast()));
        assertTrue(garden.getBoolean("online"));
        assertTrue(MainActivity.onlineEnabled);
        openDrawer(app);
        // While online is on, the icon is ic_cross, the reverse of the ic_check seen while it is
        // off.
        await(() -> menuItem(app, 7).isVisible() && icon(menuItem(app, 7)) == R.drawable.ic_cross);

        choose(app, R.id.buttonCheckBoxGroupOnline);
        await(() -> app.getString(R.string.GroupOffMess).equals(lastToast()));
        assertFalse(garden.getBoolean("online"));
        assertFalse(MainActivity.onlineEnabled);

        // Anna is no longer a manager: the call fails and the flag stays.
        garden.getJSONArray("managers").remove(0);
        choose(app, R.id.buttonCheckBoxGroupOnline);
        await(() -> app.getString(R.string.Error).equals(lastToast()));
        assertFalse(garden.getBoolean("online"));
        assertFalse(MainActivity.onlineEnabled);
    }
}
