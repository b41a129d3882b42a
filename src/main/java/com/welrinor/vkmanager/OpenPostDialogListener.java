/*
 * Opens the group-picking dialog for a new multi-group post. Each click builds a fresh dialog,
 * resets the fragment's group index and selection flag, and copies the three option switches into
 * the fragment's 0/1 flag fields for later publishing code. It then asks VK for the user's groups
 * with extended data, which GroupsLoadListener fills into the dialog's list. The dialog button is
 * wired to PublishDialogClickListener, which continues to the time dialog.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

class OpenPostDialogListener implements View.OnClickListener {
    final PostGroupsFragment postGroupsFragment;
    final View view;

    OpenPostDialogListener(PostGroupsFragment fragment, View view) {
        this.postGroupsFragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Каждый раз создание нового диалога
        final Dialog dialogGroupPost = new Dialog(view.getContext());
        // Создание диалогового окна
        dialogGroupPost.setContentView(R.layout.activity_check_groups_post);
        // Обнуление счетчика и флага выбора
        postGroupsFragment.groupIndex = 0;
        // Reset on every opening so a new selection starts from index 0.
        postGroupsFragment.groupsSelectionActive = false;
        // Установка списка диалога
        final ListView listGroups = (ListView) dialogGroupPost.findViewById(R.id.listPostGroups);
        final Button buttonGoEdit = (Button) dialogGroupPost.findViewById(R.id.buttonGoToPostGroups);

        // Определить значения флагов
        postGroupsFragment.adsSwitch = (Switch) view.findViewById(R.id.switchAdsPostGroups);
        postGroupsFragment.signedSwitch = (Switch) view.findViewById(R.id.switchSignedPostGroups);
        postGroupsFragment.closeCommentsSwitch = (Switch) view.findViewById(R.id.switchCloseCommentsPostGroups);
        // The switches are looked up in the fragment's own view, not the dialog, so they reflect
        // its state at click time; checked gives 1, unchecked 0.
        if (postGroupsFragment.adsSwitch.isChecked()) {
            postGroupsFragment.adsFlag = 1;
        } else {
            postGroupsFragment.adsFlag = 0;
        }
        if (postGroupsFragment.signedSwitch.isChecked()) {
            postGroupsFragment.signedFlag = 1;
        } else {
            postGroupsFragment.signedFlag = 0;
        }
        if (postGroupsFragment.closeCommentsSwitch.isChecked()) {
            postGroupsFragment.closeCommentsFlag = 1;
        } else {
            postGroupsFragment.closeCommentsFlag = 0;
        }

        // Получение списка всех доступных групп пользователя
        VKRequest r3 = VKApi.groups().get(VKParameters.from("access_token", MainActivity.accessToken, "extended", 1));

        try {
            // Failures thrown while starting the request are only logged; the dialog still opens
            // with an empty list.
            r3.executeWithListener(new GroupsLoadListener(this, listGroups));
        } catch (Exception e) {
            e.printStackTrace();
        }

        buttonGoEdit.setOnClickListener(new PublishDialogClickListener(this, dialogGroupPost));

        dialogGroupPost.setCancelable(true);
        dialogGroupPost.setTitle(postGroupsFragment.getString(R.string.Publish));
        dialogGroupPost.show();
    }
}
