package com.welrinor.vkmanager;

import android.view.View;

/**
 * A tap on the picture: when a photo is already held, the next picked image replaces the last one.
 */
class ImageClickListener implements View.OnClickListener {
    final PostGroupsFragment fragment;

    ImageClickListener(PostGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.photoCount > 0) {
            fragment.singlePhotoMode = true;
        }
        new AddImageClickListener(fragment).onClick(view);
    }
}
