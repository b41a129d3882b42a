/*
 * Handles the reply to a wall post carrying both text and photos: the dialog is dismissed in both
 * outcomes, and success also empties the input field.
 */
package com.welrinor.vkmanager;

class PostMessageAndAttachmentsListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final PostClickListener owner;

    PostMessageAndAttachmentsListener(PostClickListener postClickListener) {
        super();
        owner = postClickListener;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        owner.dialog.dismiss();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        owner.dialog.dismiss();
        owner.input.setText("");
    }
}
