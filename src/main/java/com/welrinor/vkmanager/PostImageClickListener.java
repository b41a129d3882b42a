package com.welrinor.vkmanager;

import android.view.View;

/**
 * A tap on the picture: when a photo is already held, the next picked image replaces the last one.
 */
class PostImageClickListener implements View.OnClickListener {
    final NewPostFragment owner;

    PostImageClickListener(NewPostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectedCount > 0) {
            owner.pickingImage = true;
        }
        new AddImageClickListener(owner).onClick(view);
    }
}
