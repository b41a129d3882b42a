/*
 * Ends the immediate post that carries both text and photos, started by PostSendClickListener. The
 * dialog is dismissed either way. Success clears the text and toasts success; any error toasts the
 * editor-or-admin message.
 */
package com.welrinor.vkmanager;

import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest.VKRequestListener;
import com.vk.sdk.api.VKResponse;

class PostSendCallback extends VKRequestListener {
    final PostSendClickListener parent;

    PostSendCallback(PostSendClickListener parentin) {
        super();
        this.parent = parentin;
    }

    @Override
    public void onError(VKError error) {
        parent.dialog.dismiss();
        Toast.makeText(parent.activity.owner.getContext(),
                parent.activity.owner.getString(R.string.YouNeedEditorOrAdmin),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        parent.dialog.dismiss();
        parent.activity.owner.postEditText.setText("");
        Toast.makeText(parent.activity.owner.getContext(),
                parent.activity.owner.getString(R.string.SuccSend),Toast.LENGTH_SHORT).show();
    }
}
