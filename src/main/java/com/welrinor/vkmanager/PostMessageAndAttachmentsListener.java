package com.welrinor.vkmanager;

/**
 * Closes the dialog either way. The input is cleared only after a successful post.
 */
class PostMessageAndAttachmentsListener extends com.vk.sdk.a.j.a_2 {
    final PostClickListener owner;

    PostMessageAndAttachmentsListener(PostClickListener postClickListener) {
        super();
        owner = postClickListener;
    }

    @Override
    public void a(com.vk.sdk.a.c_2 error) {
        owner.dialog.dismiss();
    }

    @Override
    public void a(com.vk.sdk.a.k response) {
        super.a(response);
        owner.dialog.dismiss();
        owner.input.setText("");
    }
}
