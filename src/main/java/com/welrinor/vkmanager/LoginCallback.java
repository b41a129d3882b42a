/*
 * Receives the result of the VK login started from MainActivity. On success it stores the token
 * and user id in MainActivity's static fields and in the default shared preferences, adds the user
 * to the saved account set, then requests the user's name so UserNameCallback can show it in the
 * navigation drawer. On failure it only shows a toast.
 */
package com.welrinor.vkmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import java.util.HashSet;
import java.util.Set;

class LoginCallback implements VKCallback<VKAccessToken> {
    final MainActivity activity;

    LoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VKError cError) {
        // Ошибка авторизации
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.YouNeedLoginVK), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(VKAccessToken result) {
        // Пользователь успешно авторизовался

        SharedPreferences mSettings;
        mSettings = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor e = mSettings.edit();

        MainActivity.accessToken = result.accessToken;
        MainActivity.currentUserId = result.userId;

        e.putString("CURRENT_USER_ID", MainActivity.currentUserId);
        // The token is saved under a key equal to the user id, which is how MainActivity.onCreate
        // finds it after reading CURRENT_USER_ID.
        e.putString(MainActivity.currentUserId, MainActivity.accessToken);
        // Writing 225 makes MainActivity's "oldVersion < 225" check pass on later starts.
        e.putInt("VERSION_APP", 225);

        // Копия набора, так как возвращенный набор изменять нельзя
        Set<String> listAccounts = new HashSet<String>(mSettings.getStringSet("LIST_ACCOUNTS", new HashSet<String>()));

        if (!listAccounts.contains(MainActivity.currentUserId)) {
            listAccounts.add(MainActivity.currentUserId);
            e.putStringSet("LIST_ACCOUNTS", listAccounts);
        }

        e.apply();

        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.successfully), Toast.LENGTH_SHORT).show();

        // Получение имени и фамилии
        VKRequest usersGet = new VKRequest("users.get",
                VKParameters.from("access_token", MainActivity.accessToken, "user_ids", MainActivity.currentUserId));
        usersGet.executeWithListener(new UserNameCallback(this));
    }
}
