/*
 * Covers outgoing links, the back button and a package state call from the Google Play services
 * library. handled registers an activity for an ACTION_VIEW intent on one link. With
 * checkActivities(true), the link that was started shows which intents could resolve. drawerClosed
 * runs computeScroll, so the drawer's close animation advances each time await polls it. The last
 * test installs packages through the shadow package manager and calls d.a on three package names.
 */
package com.welrinor.vkmanager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.google.android.gms.common.util.d;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LinksAndBackTest extends AppTest {
    /** Lets the drawer's closing run its frames, and tells whether it is closed. */
    static boolean drawerClosed(MainActivity app) {
        DrawerLayout drawer = app.findViewById(R.id.drawer_layout);
        drawer.computeScroll();
        return !drawer.isDrawerOpen(GravityCompat.START);
    }

    /** An activity that takes the link, as an installed app would. */
    static void handled(MainActivity app, String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        // The package name is built from the link's scheme, so the https and market handlers get
        // different packages.
        info.activityInfo.packageName = "handler.of." + Uri.parse(link).getScheme();
        info.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    @Test
    public void theLinksOpenTheCommunityAndTheStorePage() {
        MainActivity app = launch();
        shadowOf(app.getApplication()).checkActivities(true);
        String market = "market://details?id=com.welrinor.vkmanager";
        String web = "https://play.google.com/store/apps/details?id=com.welrinor.vkmanager";
        handled(app, "https://community.example/follow");
        handled(app, web);
        openDrawer(app);
        choose(app, R.id.buttonFollowVKApp);
        assertEquals("https://community.example/follow", shadowOf(app).getNextStartedActivity().getDataString());
        // After the follow link is started, the drawer must close; each poll of drawerClosed
        // advances it.
        await(() -> drawerClosed(app));

        // No store app: the web store page.
        choose(app, R.id.buttonRateApp);
        // At this point only the web store address has a handler, so the market link cannot
        // resolve and the web page is started instead.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(web, store.getDataString());

        handled(app, market);
        choose(app, R.id.buttonRateApp);
        // Once the market link also has a handler, it is the one started.
        assertEquals(market, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerFirstThenReturnsToThePreviousScreen() throws Exception {
        MainActivity app = withGroup(1001, "Garden Club ID: 501");
        choose(app, R.id.buttonEditGroup);
        assertTrue(shown(app) instanceof EditGroupSettingsFragment);
        openDrawer(app);
        // The first back press only closes the open drawer, and the edit screen stays. The second
        // returns to GroupsFragment without finishing the activity.
        app.onBackPressed();
        await(() -> drawerClosed(app));
        assertTrue(shown(app) instanceof EditGroupSettingsFragment);
        app.onBackPressed();
        await(() -> shown(app) instanceof GroupsFragment);
        assertFalse(app.isFinishing());
    }

    @Test
    public void thePackageStateCallIsTrueOnlyForAStoppedPackage() {
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.app";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = stopped.packageName;
        // Only this package carries FLAG_STOPPED. The running one is left without flags, and
        // unknown.app is never installed, giving the three cases checked below.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        PackageInfo running = new PackageInfo();
        running.packageName = "running.app";
        running.applicationInfo = new ApplicationInfo();
        running.applicationInfo.packageName = running.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(stopped);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(running);
        assertTrue(d.a(RuntimeEnvironment.getApplication(), "stopped.app"));
        assertFalse(d.a(RuntimeEnvironment.getApplication(), "running.app"));
        assertFalse(d.a(RuntimeEnvironment.getApplication(), "unknown.app"));
    }
}
