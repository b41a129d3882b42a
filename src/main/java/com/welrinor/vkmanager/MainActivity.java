/*
 * Hosts the app's single screen: a fullscreen portrait activity with a navigation drawer whose
 * items swap fragments into one container. Session state (token, user id, chosen group, whether
 * group messages are on) lives in public static fields that the callbacks and fragments in this
 * package read and write. At start, the last saved token is restored from the default shared
 * preferences. The drawer's login item either starts VK login, whose result comes back through
 * onActivityResult to LoginCallback, or opens the accounts list, and group items act only while
 * hasGroup is true.
 */
package com.welrinor.vkmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import java.util.HashSet;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Права доступа при авторизации
    public static String[] scopes = {
            "manage",
            "groups",
            "wall",
            "stats",
            "offline",
            "photos"
    };
    // Токен доступа
    public static String accessToken = "";
    /**
     * Also the preferences key under which this user's token is stored.
     */
    public static String currentUserId = "";
    // Идентификатор группы
    public static String groupId = "";
    // Текущее состояние сообщений группы
    public static boolean onlineEnabled = false;
    /**
     * Gates the group-related drawer items and the group requests sent when the drawer opens.
     */
    public static boolean hasGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        try {
            // Any failure while setting up ads is swallowed so the rest of onCreate still runs.
            MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {

        }

        // Переменные для хранения данных
        SharedPreferences mSettings;
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        // Получение текущей и предыдущих сессий
        String currentUser = mSettings.getString("CURRENT_USER_ID", "0");
        // Tokens are stored under the user id as key; with no saved user, both lookups fall back
        // to "0", which counts as not logged in.
        String currentToken = mSettings.getString(currentUser, "0");
        // Проверка версии приложения
        int oldVersion = mSettings.getInt("VERSION_APP", 1);
        // Отсутствие сохраненного токена или устаревшая версия
        if (currentToken.equals("0") || oldVersion < 225) {
            // Either case leaves the static token and user id empty and only prompts the user to
            // log in; otherwise the saved session is restored.
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), getString(R.string.YouNeedLoginVK), Snackbar.LENGTH_SHORT);
            snackbar.setAction("Action", null);
            snackbar.show();

        } else {
            // Установка последнего токена и пользователя
            accessToken = currentToken;
            currentUserId = currentUser;
        }
        // Отображение фрагмента по-умолчанию
        showFragment(GroupsFragment.newInstance());

        // Вывод всплывающего меню
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // MainDrawerToggle sends the lookups for the user name and group state each time the
        // drawer opens.
        ActionBarDrawerToggle toggle = new MainDrawerToggle(this, this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close, navigationView);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment = null;

        if (item.getItemId() == R.id.buttonMainActivity) {
            fragment = GroupsFragment.newInstance();
            showFragment(fragment);
        } else if (item.getItemId() == R.id.buttonAuthVK) {
            SharedPreferences mSettings;
            // Переменные для хранения данных
            mSettings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor e = mSettings.edit();
            String currentUser = mSettings.getString("CURRENT_USER_ID", "0");
            String currentToken = mSettings.getString(currentUser, "0");
            // Проверка версии приложения
            int oldVersion = mSettings.getInt("VERSION_APP", 1);
            // Отсутствие сохраненного токена или устаревшая версия
            if (currentToken.equals("0") || oldVersion < 225) {
                // Without a valid saved session, the saved account list is emptied before login so
                // LoginCallback rebuilds it from the new user; with one, the accounts fragment
                // opens instead.
                e.putStringSet("LIST_ACCOUNTS", new HashSet<String>());
                e.apply();
                // The login result arrives in onActivityResult.
                VKSdk.login(this, scopes);
            } else {
                fragment = AccountsFragment.newInstance();
                showFragment(fragment);
            }
        } else if (item.getItemId() == R.id.buttonEditGroup && hasGroup) {
            fragment = EditGroupSettingsFragment.newInstance();
            showFragment(fragment);
        } else if (item.getItemId() == R.id.buttonNewPostGroup && hasGroup) {
            fragment = NewPostFragment.newInstance();
            showFragment(fragment);
        } else if (item.getItemId() == R.id.buttonPostGroups && hasGroup) {
            fragment = PostGroupsFragment.newInstance();
            showFragment(fragment);
        } else if (item.getItemId() == R.id.buttonGetStatGroup && hasGroup) {
            fragment = StatisticsFragment.newInstance();
            showFragment(fragment);
        } else if (item.getItemId() == R.id.buttonParticipantsGroup && hasGroup) {
            fragment = ParticipantsFragment.newInstance();
            showFragment(fragment);
        } else if (item.getItemId() == R.id.buttonCheckBoxGroupOnline && hasGroup) {
            // Проверка на состояние сообщений в группе сообщества
            if (onlineEnabled == false) {
                // Состояние сообщений группы
                VKRequest request = new VKRequest("groups.enableOnline",
                        VKParameters.from("access_token", accessToken,
                                "group_id", groupId));
                // The static onlineEnabled flag picks the call: when it is false this asks to
                // enable, otherwise to disable. The flag only flips when the matching callback's
                // onComplete runs, so a failed request leaves it as it was.
                request.executeWithListener(new EnableOnlineCallback(this));
                try {
                    // Pauses this thread for 700 ms before the drawer is closed below.
                    Thread.sleep(700);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            } else {
                // Состояние сообщений группы
                VKRequest request = new VKRequest("groups.disableOnline",
                        VKParameters.from("access_token", accessToken,
                                "group_id", groupId));
                request.executeWithListener(new DisableOnlineCallback(this));
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        } else if (item.getItemId() == R.id.buttonFollowVKApp) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/follow")));

        } else if (item.getItemId() == R.id.buttonRateApp) {

            String app = getPackageName();
            // Tries the store app's market URI first and falls back to the web page for the same
            // package when no activity handles it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
            }
        }

        // Every branch, including ones that did nothing, ends by closing the drawer and reporting
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    // Функция открытия фрагмента и записи в его историю
    public void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in containerMain, and addToBackStack(null) lets the
        // back button restore it; onBackPressed closes an open drawer before using that history.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.containerMain, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    // Проверка подключения через вайфей или мобильную сеть
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Only checks that some network is active; it does not check isConnected.
        return activeNetworkInfo != null;
    }

    // Задача загрузки изображения в фоне
    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Target view, set in the constructor and written on the main thread in onPostExecute.
         */
        ImageView imageView = null;

        public ImageLoadTask(ImageView iv){
            this.imageView = iv;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; on any failure the bitmap stays null and onPostExecute
            // sets a null image.
            String urlDisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                java.net.URL url = new java.net.URL(urlDisplay);
                // try-with-resources closes the stream even when decoding throws.
                try (java.io.InputStream in = url.openStream()) {
                    mIcon11 = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VKSdk.onActivityResult returns true when the result belongs to its login, in which case
        // LoginCallback receives the token or error; other results go to the default handling.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new LoginCallback(this))) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
