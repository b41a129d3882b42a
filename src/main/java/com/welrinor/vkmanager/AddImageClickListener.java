package com.welrinor.vkmanager;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens the image picker from the fragment. The picked image comes back to the fragment's
 * onActivityResult with request code 1.
 */
class AddImageClickListener implements View.OnClickListener {
    final Fragment fragment;

    AddImageClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(pickIntent, 1);
    }
}
