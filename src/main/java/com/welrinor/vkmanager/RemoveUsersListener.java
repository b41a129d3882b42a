package com.welrinor.vkmanager;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vk.sdk.api.VKParameters;

/**
 * Positive button of the removal prompt. Sends one groups.removeUser request for each collected
 * id.
 */
class RemoveUsersListener implements DialogInterface.OnClickListener {
    final RemoveConfirmListener owner;
    RemoveUsersListener(RemoveConfirmListener _owner) {
        owner = _owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Count the filled entries up to the first empty slot
        int removingCount = 0;
        // Relies on ids being stored from index 0 with null after the last one, which is how
        // reloadUsers and the callbacks leave them.
        for (int s = 0; s < owner.owner.deactivatedIds.length; s++){
            if (owner.owner.deactivatedIds[s]!=null){
                removingCount++;
            }
            else{
                break;
            }
        }
        Toast.makeText(owner.owner.getContext(), owner.owner.getString(R.string.removing), Toast.LENGTH_SHORT).show();
        final int sentCount = removingCount;
        // The requests are spaced out on a thread of their own, so the screen stays responsive.
        new Thread(() -> {
            for (int u = 0; u < sentCount; u++){
                new com.vk.sdk.api.VKRequest("groups.removeUser", VKParameters.from("access_token", MainActivity.accessToken, "group_id", MainActivity.groupId, "user_id", owner.owner.deactivatedIds[u])).executeWithListener(new DogFragmentCallback(this));
                try {
                    // Waits 500 ms between requests, so ten ids take about five seconds.
                    Thread.sleep(500);
                }
                catch (Exception ignored){}
            }
            // The count is of requests sent, not of confirmed removals. The list is then fetched
            // again, back on the main thread, unless the screen has been left meanwhile.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (owner.owner.isAdded()) {
                    Toast.makeText(owner.owner.getContext(), owner.owner.getString(R.string.TheDogsRemoved) + " (" + sentCount + ")", Toast.LENGTH_SHORT).show();
                    owner.owner.reloadUsers();
                }
            });
        }).start();
    }
}
