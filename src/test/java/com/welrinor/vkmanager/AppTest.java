package com.welrinor.vkmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.VKUIHelper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import vkstub.VkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the VK stand-in on its sample data for each test, and drives the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected VkServer vk;

    @Before
    public void startVk() throws Exception {
        vk = VkServer.start(new File("stubs/vkserver/sample.json"));
        // The app keeps its session in static fields, which outlive one test in this JVM.
        MainActivity.accessToken = "";
        MainActivity.currentUserId = "";
        MainActivity.groupId = "";
        MainActivity.hasGroup = false;
        MainActivity.onlineEnabled = false;
        ParticipantsFragment.userName = "";
        ParticipantsFragment.userId = "";
        // So do the VK SDK's current token and the design library's snackbar queue, which would
        // wait on the last test's snackbar.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        if (VKUIHelper.getApplicationContext() != null) {
            VKSdk.logout();
        }
    }

    @After
    public void stopVk() {
        vk.stop();
    }

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The clock moves on too, so that animations and snackbars run their course.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static MenuItem menuItem(Activity activity, int index) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(index);
    }

    /** Chooses a drawer item, as a tap on it does. */
    public static void choose(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finishes the VK sign-in that the app started: VKServiceActivity gets what VK's sign-in hands
     * back (the stand-in's token data, or a cancel when userId is 0), then returns to the app.
     */
    public void finishSignIn(Activity app, long userId) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        Activity service = Robolectric.buildActivity(VKServiceActivity.class, started.intent).setup().get();
        Intent token = new Intent();
        if (userId != 0) {
            token.putExtra("extra-token-data", vk.signIn(userId));
        }
        ((VKServiceActivity) service).onActivityResultPublic(VKServiceActivity.VKServiceType.Authorization.getOuterCode(),
                userId != 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, token);
        shadowOf(app).receiveResult(started.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the drawer's AuthVK item and waits for the name on menu item 1. */
    public MainActivity signedIn(long userId) throws Exception {
        MainActivity app = launch();
        choose(app, R.id.buttonAuthVK);
        finishSignIn(app, userId);
        await(() -> !menuItem(app, 1).getTitle().toString().equals(app.getString(R.string.AuthVK)));
        return app;
    }

    /** Signs in, loads the groups again and taps the row of the group. */
    MainActivity withGroup(long user, String row) throws Exception {
        MainActivity app = signedIn(user);
        ListView groups = reload(app);
        shadowOf(groups).performItemClick(texts(groups).indexOf(row));
        return app;
    }

    static ListView reload(MainActivity app) {
        ListView groups = app.findViewById(R.id.resultVkUser);
        ListAdapter before = groups.getAdapter();
        app.findViewById(R.id.buttonShowGroups).performClick();
        await(() -> groups.getAdapter() != before);
        shadowOf(groups).populateItems();
        return groups;
    }

    static void openDrawer(MainActivity app) {
        ((DrawerLayout) app.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    /**
     * Plays Android's image picker: an image file of the test's own, its path in MediaStore's DATA
     * column, handed back for the picker that the app started.
     */
    public static void pickImage(MainActivity app) throws Exception {
        File image = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        ShadowContentResolver.registerProviderInternal("media", new PickedImage(image.getPath()));
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(app).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Leaves the image picker that the app started without picking. */
    public static void cancelPick(MainActivity app) {
        ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
        shadowOf(app).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MediaStore as the picker leaves it: the picked image's row, with its file in DATA. */
    static final class PickedImage extends ContentProvider {
        final String path;

        PickedImage(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            row.addRow(new Object[] {path});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The dialog on top, as its buttons are tapped. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The posts that the stand-in holds for the group at this place of its data. */
    public JSONArray posts(int group) {
        return vk.state().optJSONArray("groups").optJSONObject(group).optJSONArray("posts");
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerMain);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
