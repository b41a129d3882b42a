/*
 * Launches the app without a sign-in and checks its first state: the VK SDK holds this run's
 * Application as its context, the groups fragment is shown, the navigation menu has ten items with
 * the VK sign-in entry at index 1, and the screen at last shows the login prompt.
 */
package com.welrinor.vkmanager;

import android.support.design.widget.NavigationView;

import com.vk.sdk.VKUIHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartupTest extends AppTest {
    @Test
    public void startsOnTheGroupsScreenAndAsksForALogin() {
        MainActivity app = launch();
        // The VK SDK was set up by this start's Application.
        assertSame(app.getApplication(), VKUIHelper.getApplicationContext());
        assertTrue(shown(app) instanceof GroupsFragment);
        assertEquals(10, ((NavigationView) app.findViewById(R.id.nav_view)).getMenu().size());
        assertEquals(app.getString(R.string.AuthVK), menuItem(app, 1).getTitle().toString());
        await(() -> texts(app.getWindow().getDecorView()).contains(app.getString(R.string.YouNeedLoginVK)));
    }
}
