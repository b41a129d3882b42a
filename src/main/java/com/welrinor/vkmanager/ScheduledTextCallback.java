package com.welrinor.vkmanager;

import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest.VKRequestListener;
import com.vk.sdk.api.VKResponse;

/**
 * Ends the scheduled text-only post. The date dialog found at parent.holder.holder.dialogDate
 * closes in both cases. On success the post text is cleared with a success toast; on any error the
 * editor-or-admin toast is shown.
 */
class ScheduledTextCallback extends VKRequestListener {
    final ScheduleConfirmListener parent;
    ScheduledTextCallback(ScheduleConfirmListener parentin) {
        super();
        parent=parentin;
    }

    @Override
    public void onError(VKError error) {
        parent.holder.holder.dialogDate.dismiss();
        Toast.makeText(parent.holder.holder.owner.owner.getContext(),
                parent.holder.holder.owner.owner.getString(R.string.YouNeedEditorOrAdmin),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        parent.holder.holder.dialogDate.dismiss();
        parent.holder.holder.owner.owner.postEditText.setText("");
        Toast.makeText(parent.holder.holder.owner.owner.getContext(),
                parent.holder.holder.owner.owner.getString(R.string.SuccSend),Toast.LENGTH_SHORT).show();
    }
}
