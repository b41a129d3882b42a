/*
 * Drawer toggle that refreshes the drawer's contents each time it opens. When the second menu item
 * still shows the login title, it requests the current user's name; when a group is chosen, it
 * requests the group's info and its settings. The requests use MainActivity's static session
 * fields, and their listeners receive this toggle to reach the activity and navigation view.
 */
package com.welrinor.vkmanager;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity mainActivity;
    final NavigationView navigationView;

    MainDrawerToggle(MainActivity activity, Activity sA, DrawerLayout dL, Toolbar tB, int opD, int clD,
                     NavigationView nV) {
        super(sA, dL, tB, opD, clD);
        mainActivity = activity;
        navigationView = nV;
    }

    @Override
    public void onDrawerOpened(View drawerView) {

        super.onDrawerOpened(drawerView);
        // Проверка на отображение подключения аккаунта или не отображение
        if (navigationView.getMenu().getItem(1).getTitle().toString().equals(mainActivity.getString(R.string.AuthVK))) {
            // Получение информации о текущем аккаунте
            VKRequest r = new VKRequest("users.get",
                    VKParameters.from("access_token", MainActivity.accessToken, "user_ids", MainActivity.currentUserId));
            // Runs only while item 1 still has the AuthVK title; once that title is replaced by a
            // name, as UserNameCallback does, later openings skip this request.
            r.executeWithListener(new DrawerUserNameListener(this));
        }

        if (MainActivity.hasGroup) {
            VKRequest r2 = new VKRequest("groups.getById",
                    VKParameters.from("access_token", MainActivity.accessToken,
                            "group_id", MainActivity.groupId));
            r2.executeWithListener(new GroupInfoListener(this));

            // Состояние сообщений группы
            VKRequest r3 = new VKRequest("groups.getSettings",
                    VKParameters.from("access_token", MainActivity.accessToken,
                            "group_id", MainActivity.groupId));
            r3.executeWithListener(new MessagesCountListener(this));
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

    }
}
