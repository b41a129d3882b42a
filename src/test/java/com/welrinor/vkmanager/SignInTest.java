/*
 * Tests sign-in and account switching through MainActivity and the default SharedPreferences. A
 * finished login stores CURRENT_USER_ID, the token under the user's id, VERSION_APP 225 and
 * LIST_ACCOUNTS, while a cancelled one stores nothing. A stored session is loaded into
 * MainActivity.accessToken and currentUserId only from VERSION_APP 225 on. Picking another account
 * in AccountsFragment switches the user the next group load runs as. finishSignIn answers the
 * VKServiceActivity request with a user id, and the cancelled case passes 0.
 */
package com.welrinor.vkmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.vk.sdk.VKServiceActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {
    @Test
    public void signInSavesTheSessionAndShowsTheName() throws Exception {
        MainActivity app = launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putStringSet("LIST_ACCOUNTS", Collections.singleton("999")).apply();
        choose(app, R.id.buttonAuthVK);
        // Starting a login without a session empties the stored account list, and
        // VKServiceActivity is started for a result.
        assertTrue(prefs.getStringSet("LIST_ACCOUNTS", null).isEmpty());
        assertEquals(VKServiceActivity.class.getName(), shadowOf(app).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        finishSignIn(app, 1001);
        assertEquals(app.getString(R.string.successfully), lastToast());
        assertEquals("1001", prefs.getString("CURRENT_USER_ID", ""));
        assertEquals("anna-token", prefs.getString("1001", ""));
        assertEquals(225, prefs.getInt("VERSION_APP", 0));
        // The earlier 999 entry is gone, and the set holds only the newly signed-in user.
        assertEquals(Collections.singleton("1001"), prefs.getStringSet("LIST_ACCOUNTS", null));
        await(() -> menuItem(app, 1).getTitle().toString().equals("Anna Petrova"));
    }

    @Test
    public void cancelledSignInSavesNothing() throws Exception {
        MainActivity app = launch();
        choose(app, R.id.buttonAuthVK);
        finishSignIn(app, 0);
        assertEquals(app.getString(R.string.YouNeedLoginVK), lastToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("CURRENT_USER_ID"));
        // After the cancelled login, the token stays an empty string.
        assertEquals("", MainActivity.accessToken);
    }

    @Test
    public void aSavedSessionIsKeptFromVersion225On() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launch());
        prefs.edit().putString("CURRENT_USER_ID", "1002").putString("1002", "boris-token").putInt("VERSION_APP", 224).apply();
        // A session stored with VERSION_APP 224 is not loaded, and the token stays empty.
        launch();
        assertEquals("", MainActivity.accessToken);
        prefs.edit().putInt("VERSION_APP", 225).apply();
        MainActivity app = launch();
        assertEquals("boris-token", MainActivity.accessToken);
        assertEquals("1002", MainActivity.currentUserId);
        // With a session, AuthVK opens the accounts instead of a login.
        choose(app, R.id.buttonAuthVK);
        assertTrue(shown(app) instanceof AccountsFragment);
        // With a session, no activity is started for a result.
        assertEquals(null, shadowOf(app).peekNextStartedActivityForResult());
    }

    @Test
    public void switchingAccountsSendsTheNextCallsAsTheOtherUser() throws Exception {
        MainActivity app = signedIn(1001);
        choose(app, R.id.buttonAuthVK);
        app.findViewById(R.id.buttonAddAccount).performClick();
        finishSignIn(app, 1002);
        await(() -> menuItem(app, 1).getTitle().toString().equals("Boris Ivanov"));
        choose(app, R.id.buttonAuthVK);
        ListView accounts = app.findViewById(R.id.ListViewAccounts);
        shadowOf(accounts).populateItems();
        assertEquals(new HashSet<>(java.util.Arrays.asList("Anna Petrova ID: 1001", "Boris Ivanov ID: 1002")),
                new HashSet<>(texts(accounts)));
        // The checked row is the account that signed in last.
        assertEquals("Boris Ivanov ID: 1002", accounts.getItemAtPosition(accounts.getCheckedItemPosition()));
        int anna = texts(accounts).indexOf("Anna Petrova ID: 1001");
        // Clicking a row switches the current user and token at once, and the drawer title is
        // already updated without an await.
        shadowOf(accounts).performItemClick(anna);
        assertEquals("1001", MainActivity.currentUserId);
        assertEquals("anna-token", MainActivity.accessToken);
        assertEquals("Anna Petrova", menuItem(app, 1).getTitle().toString());
        // Boris administers all three groups, Anna two of them.
        choose(app, R.id.buttonMainActivity);
        ListView groups = app.findViewById(R.id.resultVkUser);
        await(() -> groups.getAdapter() != null);
        // The list is reloaded through buttonMainActivity, so its row count reflects the user
        // switched to above.
        assertEquals(2, groups.getAdapter().getCount());
    }
}
