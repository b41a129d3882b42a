package com.welrinor.vkmanager;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Handles an upload that replaces a photo. It overwrites the last filled slot instead of adding
 * one, so selectedCount stays the same.
 */
class PhotoUploadCallback2 extends com.vk.sdk.a.j.a_2 {
    final NewPostFragment owner;
    PhotoUploadCallback2(NewPostFragment _owner) {
        owner = _owner;
    }
    @Override
    public void a(com.vk.sdk.a.c_2 VkError) {
        Toast.makeText(owner.j(), owner.a(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
        owner.publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(com.vk.sdk.a.k response) {
        super.a(response);
        try {
            String photoIDS = new JSONObject(response.b.toString()).getString("response");
            // The "response" value is read as array text. Dropping its first and last characters
            // leaves the single object inside.
            photoIDS = photoIDS.substring(1, photoIDS.length() - 1);
            JSONObject resp = new JSONObject(photoIDS);
            owner.uploadedPhotoId = resp.getString("id");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // If parsing failed, uploadedPhotoId keeps its previous value. Slot format is "photo", the
        // user id, "_" and the photo id, e.g. photo12_34.
        owner.photoIds[owner.selectedCount - 1] = "photo" + MainActivity.currentUserId + "_" + owner.uploadedPhotoId;
        Toast.makeText(owner.j(), owner.a(R.string.TotalSelected) + " " + owner.selectedCount + " " + owner.a(R.string.photos), Toast.LENGTH_SHORT).show();
        owner.publishButton.setVisibility(View.VISIBLE);
    }
}
