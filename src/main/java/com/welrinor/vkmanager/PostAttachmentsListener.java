package com.welrinor.vkmanager;

class PostAttachmentsListener extends com.vk.sdk.a.j.a_2 {
    final PostClickListener owner;

    PostAttachmentsListener(PostClickListener postClickListener) {
        super();
        owner = postClickListener;
    }

    @Override
    public void a(com.vk.sdk.a.c_2 error) {
        owner.dialog.dismiss();
    }

    @Override
    public void a(com.vk.sdk.a.k postResponse) {
        super.a(postResponse);
        owner.dialog.dismiss();
        owner.input.setText("");
    }
}
