package com.welrinor.vkmanager;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Handles an upload that adds a photo. It appends the photo at selectedCount, within the ten slots
 * of photoIds.
 */
class MultiPhotoUploadCallback extends com.vk.sdk.a.j.a_2 {
    final NewPostFragment owner;
    MultiPhotoUploadCallback(NewPostFragment _owner) {
        owner = _owner;
    }
    @Override
    public void a(com.vk.sdk.a.c_2 VkError) {
        System.out.println(VkError);
        Toast.makeText(owner.j(), owner.a(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
        owner.publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(com.vk.sdk.a.k response) {
        super.a(response);
        try {
            String photoIDS = new JSONObject(response.b.toString()).getString("response");
            // Strips the surrounding brackets of the one-element array text so the object can be
            // parsed.
            photoIDS = photoIDS.substring(1, photoIDS.length() - 1);
            JSONObject resp = new JSONObject(photoIDS);
            owner.uploadedPhotoId = resp.getString("id");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        String toastText;
        // At 10 the photo has been uploaded but is not recorded, and only the limit message is
        // shown.
        if (owner.selectedCount < 10){
            owner.photoIds[owner.selectedCount] = "photo" + MainActivity.currentUserId + "_" + owner.uploadedPhotoId;
            owner.selectedCount++;
            toastText = owner.a(R.string.TotalSelected) + " " + owner.selectedCount + " " + owner.a(R.string.photos);
        }
        else{
            toastText = owner.a(R.string.MaxPic);
        }
        Toast.makeText(owner.j(), toastText, Toast.LENGTH_SHORT).show();
        // The button was hidden while the upload ran and is shown again on every outcome.
        owner.publishButton.setVisibility(View.VISIBLE);
    }
}
