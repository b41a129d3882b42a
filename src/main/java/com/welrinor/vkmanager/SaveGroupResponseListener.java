package com.welrinor.vkmanager;

import android.widget.Toast;

/**
 * Reports the groups.edit outcome as a toast only; the form keeps the entered values either way.
 */
class SaveGroupResponseListener extends com.vk.sdk.a.j.a_2 {
    final SaveGroupClickListener clickListener;

    SaveGroupResponseListener(SaveGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(com.vk.sdk.a.c_2 error) {
        Toast.makeText(clickListener.fragment.j(), clickListener.fragment.a(R.string.ErrorOccurredSaving), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.vk.sdk.a.k response) {
        super.a(response);
        Toast.makeText(clickListener.fragment.j(), clickListener.fragment.a(R.string.SuccSave), Toast.LENGTH_SHORT).show();
    }
}
