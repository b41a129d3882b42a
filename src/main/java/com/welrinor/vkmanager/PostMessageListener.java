package com.welrinor.vkmanager;

class PostMessageListener extends com.vk.sdk.a.j.a_2 {
    final PostClickListener owner;

    PostMessageListener(PostClickListener postClickListener) {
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
