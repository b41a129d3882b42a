package com.welrinor.vkmanager;

/**
 * Handles the reply to a text-only wall post: an error just dismisses the dialog, while success
 * dismisses it and empties the input field.
 */
class PostMessageListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final PostClickListener owner;

    PostMessageListener(PostClickListener postClickListener) {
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
