/*
 * Handles the reply to a wall post sent with photos and no text: either outcome dismisses the
 * dialog, and success also empties the input.
 */
package com.welrinor.vkmanager;

class PostAttachmentsListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final PostClickListener owner;

    PostAttachmentsListener(PostClickListener postClickListener) {
        super();
        owner = postClickListener;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        owner.dialog.dismiss();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse postResponse) {
        super.onComplete(postResponse);
        owner.dialog.dismiss();
        owner.input.setText("");
    }
}
