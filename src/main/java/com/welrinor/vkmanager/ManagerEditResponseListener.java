package com.welrinor.vkmanager;

import android.widget.Toast;

/**
 * Reports the groups.editManager result as a toast only; the manage screen stays open with its
 * current choices.
 */
class ManagerEditResponseListener extends com.vk.sdk.a.j.a_2 {
    final SaveManagerClickListener owner;

    ManagerEditResponseListener(SaveManagerClickListener saveManagerClickListener) {
        this.owner = saveManagerClickListener;
    }

    @Override
    public void a(com.vk.sdk.a.c_2 error) {
        super.a(error);
        Toast.makeText(owner.fragment.j(), owner.fragment.a(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.vk.sdk.a.k response) {
        super.a(response);
        Toast.makeText(owner.fragment.j(), owner.fragment.a(R.string.SuccSave), Toast.LENGTH_SHORT).show();
    }
}
