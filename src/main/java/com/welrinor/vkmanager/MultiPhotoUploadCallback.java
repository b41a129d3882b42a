/*
 * Finishes adding one photo to a new post after it is uploaded to the wall. It takes the photo id
 * from the reply, records the attachment string in the fragment's photoIds at selectedCount and
 * advances the count, up to 10. Every outcome shows a toast and makes the publish button visible
 * again, undoing the hiding done in onActivityResult.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class MultiPhotoUploadCallback extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final NewPostFragment owner;
    MultiPhotoUploadCallback(NewPostFragment _owner) {
        owner = _owner;
    }
    @Override
    public void onError(com.vk.sdk.api.VKError VkError) {
        System.out.println(VkError);
        Toast.makeText(owner.getContext(), owner.getString(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
        owner.publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        try {
            String photoIDS = new JSONObject(response.json.toString()).getString("response");
            // The response is a JSON array; dropping its first and last characters leaves the
            // single object inside. A reply holding more than one photo therefore fails to parse
            // and is handled as an error.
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
        String toastText;
        // There are ten slots; once all are used, a new upload is not recorded and only the limit
        // message shows. Example: with 2 photos stored, slot 2 is filled and the toast counts 3.
        if (owner.selectedCount < 10){
            owner.photoIds[owner.selectedCount] = "photo" + MainActivity.currentUserId + "_" + owner.uploadedPhotoId;
            owner.selectedCount++;
            toastText = owner.getString(R.string.TotalSelected) + " " + owner.selectedCount + " " + owner.getString(R.string.photos);
        }
        else{
            toastText = owner.getString(R.string.MaxPic);
        }
        Toast.makeText(owner.getContext(), toastText, Toast.LENGTH_SHORT).show();
        owner.publishButton.setVisibility(View.VISIBLE);
    }
}
