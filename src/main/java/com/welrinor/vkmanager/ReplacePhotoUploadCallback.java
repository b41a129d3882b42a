/*
 * Finishes replacing a photo after a new pick: the uploaded photo's id overwrites the last used
 * slot of the fragment's photoIds, so the photo count stays the same. Errors, including a reply
 * that cannot be parsed, show a toast. Every outcome makes the publish button visible again.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class ReplacePhotoUploadCallback extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final NewPostFragment owner;
    ReplacePhotoUploadCallback(NewPostFragment _owner) {
        owner = _owner;
    }
    @Override
    public void onError(com.vk.sdk.api.VKError VkError) {
        Toast.makeText(owner.getContext(), owner.getString(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
        owner.publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        try {
            String photoIDS = new JSONObject(response.json.toString()).getString("response");
            // Strips the array brackets around the single photo object in the reply.
            photoIDS = photoIDS.substring(1, photoIDS.length() - 1);
            JSONObject resp = new JSONObject(photoIDS);
            owner.uploadedPhotoId = resp.getString("id");
        }
        catch (Exception e){
            e.printStackTrace();
            // A reply without the photo id attaches nothing and is reported as a failed upload.
            onError(new com.vk.sdk.api.VKError(com.vk.sdk.api.VKError.VK_JSON_FAILED));
            return;
        }
        // Slot format is "photo", the user id, "_" and the photo id, e.g. photo12_34.
        owner.photoIds[owner.selectedCount - 1] = "photo" + MainActivity.currentUserId + "_" + owner.uploadedPhotoId;
        Toast.makeText(owner.getContext(), owner.getString(R.string.TotalSelected) + " " + owner.selectedCount + " " + owner.getString(R.string.photos), Toast.LENGTH_SHORT).show();
        owner.publishButton.setVisibility(View.VISIBLE);
    }
}
