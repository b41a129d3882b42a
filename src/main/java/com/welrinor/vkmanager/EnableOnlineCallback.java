/*
 * Handles the reply to a request that turns a group's messages on: on success it sets the shared
 * MainActivity.onlineEnabled flag and shows a confirmation toast, on failure it shows a generic
 * error toast and leaves the flag as it was.
 */
package com.welrinor.vkmanager;

import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

class EnableOnlineCallback extends VKRequest.VKRequestListener {
    final MainActivity activity;

    EnableOnlineCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(VKError error) {
        super.onError(error);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        MainActivity.onlineEnabled = true;
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GroupOnMess), Toast.LENGTH_SHORT).show();
    }
}
