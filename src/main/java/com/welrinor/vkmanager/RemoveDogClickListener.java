/*
 * Confirms a removal. It reads the user id from the end of the tapped row's text and sends
 * groups.removeUser for the shared groupId. RemoveUserCallback then reports the result and reloads
 * the list.
 */
package com.welrinor.vkmanager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKRequest.VKRequestListener;

class RemoveDogClickListener implements DialogInterface.OnClickListener{
    final DogItemClickListener owner;
    final View view;

    RemoveDogClickListener(DogItemClickListener owneri, View viewin) {
        owner=owneri;
        view=viewin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String userName = ((TextView)view).getText().toString();
        // Collect the run of digits that ends the item text (the user ID)
        String userName2="";
        // Walks adjacent character pairs, growing userName2 while both are digits, so only the
        // final digit run survives. For "First Last ID: 42", the pair '4','2' is the last pair, so
        // the trailing 2 is appended and the loop breaks with "42".
        for(int i=0;i<userName.length()-1;i++) {
            char ch = userName.charAt(i);
            char ch2 = userName.charAt(i+1);
            if (Character.isDigit(ch) & Character.isDigit(ch2)) {
                userName2 = userName2 + ch;
                if (i==userName.length()-2) {
                    userName2=userName2 + userName.charAt(i+1);
                    break;
                }
            }
            else if (i==userName.length()-2 && Character.isDigit(ch2)) {
                // A lone digit at the end is the whole id.
                userName2="" + ch2;
            }
            else {
                // Any pair that is not two digits clears the partial run, so digits earlier in the
                // text are dropped.
                userName2="";
            }
        }
        VKRequest req = new VKRequest("groups.removeUser", VKParameters.from(
                "access_token", MainActivity.accessToken,
                "group_id", MainActivity.groupId,
                "user_id", userName2));
        VKRequestListener rcall = new RemoveUserCallback(this);
        req.executeWithListener(rcall);
    }
}
