/*
 * Handles the reply to a wall photo upload started from PostGroupsFragment.onActivityResult. It
 * pulls the photo id out of the reply, appends an attachment string to the fragment's photoIds
 * while fewer than 10 are held, and shows the running count. On every path the fragment's post
 * button, hidden while uploading, is shown again.
 */
package com.welrinor.vkmanager;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONObject;

class PhotoUploadCallback extends VKRequest.VKRequestListener {
    final PostGroupsFragment fragment;

    PhotoUploadCallback(PostGroupsFragment fgm){ super(); fragment = fgm; }
    @Override
    public void onError(VKError error) {

        Toast.makeText(fragment.getContext(), fragment.getString(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
        // Сделать активной кнопку
        fragment.postButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        Context currentContext = fragment.getContext();
        try {
            // The response field holds a one-element array as text; stripping its first and last
            // characters leaves the single object, e.g. [{"id":5}] becomes {"id":5}.
            JSONObject photoJSON = new JSONObject(response.json.toString());
            String responseS = photoJSON.getString("response");
            // Первый и последний символ убираются
            JSONObject photoObject = new JSONObject(responseS.substring(1, responseS.length() - 1));
            fragment.photoId = photoObject.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
            // A reply without the photo id attaches nothing and is reported as a failed upload.
            onError(new VKError(VKError.VK_JSON_FAILED));
            return;
        }

        String toastMess = "";

        // The attachment form is photo<userId>_<photoId>, e.g. user 7 and photo 42 give photo7_42;
        // at 10 photos the id is dropped and a limit message shown instead.
        if (fragment.photoCount < 10) {
            fragment.photoIds[fragment.photoCount] = "photo" + MainActivity.currentUserId + "_" + fragment.photoId;
            fragment.photoCount++;
            toastMess = fragment.getString(R.string.TotalSelected) + " " + fragment.photoCount + " " + fragment.getString(R.string.photos);
        } else {
            toastMess = fragment.getString(R.string.MaxPic);
        }


        Toast.makeText(currentContext, toastMess, Toast.LENGTH_SHORT).show();

        fragment.postButton.setVisibility(View.VISIBLE);
    }
}
