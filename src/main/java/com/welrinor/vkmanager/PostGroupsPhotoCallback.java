/*
 * Handles the upload reply in PostGroupsFragment's replace-last-photo mode. It extracts the photo
 * id the same way PhotoUploadCallback does and writes it over the latest attachment slot instead
 * of adding one, so the shown count stays the same. On an error or an unparsable reply it shows a
 * toast, and on every path the post button becomes visible again.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONObject;

class PostGroupsPhotoCallback extends VKRequest.VKRequestListener {
    final PostGroupsFragment fragment;

    PostGroupsPhotoCallback(PostGroupsFragment fgm) {
        super();
        fragment = fgm;
    }

    @Override
    public void onError(VKError error) {

        Toast.makeText(fragment.getContext(), fragment.getString(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
        // Сделать активной кнопку
        fragment.postButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        try {
            JSONObject photoJSON = new JSONObject(response.json.toString());
            // The response text is a one-element array; the substring below drops its enclosing
            // brackets before the object is parsed.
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

        // Writes slot photoCount - 1 and leaves photoCount unchanged.
        fragment.photoIds[fragment.photoCount - 1] = "photo" + MainActivity.currentUserId + "_" + fragment.photoId;
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.TotalSelected) + " " + fragment.photoCount + " " + fragment.getString(R.string.photos), Toast.LENGTH_SHORT).show();
        fragment.postButton.setVisibility(View.VISIBLE);
    }
}
