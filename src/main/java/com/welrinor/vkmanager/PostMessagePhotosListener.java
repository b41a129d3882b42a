/*
 * Result listener for a post with text and pictures. On error or success it closes the post dialog
 * held by DatePickerClickListener, and on success it also clears the message field.
 */
package com.welrinor.vkmanager;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

class PostMessagePhotosListener
    extends VKRequest.VKRequestListener {

    final PostSubmitListener owner;

    PostMessagePhotosListener(PostSubmitListener listener) {
        owner = listener;
    }

    @Override
    public void onError(VKError error) {
        owner.parent.parent.dialog.dismiss();
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        owner.parent.parent.dialog.dismiss();
        owner.parent.parent.editText.setText("");

    }
}
